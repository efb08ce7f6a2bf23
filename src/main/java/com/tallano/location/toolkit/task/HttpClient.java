/*
 * Sends one HTTP request through HttpURLConnection and gathers the status and body into an
 * HttpResponse. request opens the connection and sets timeouts and headers. For POST only, it
 * writes the body, through writeGzip when isGzip is set. It then reads the status and the whole
 * response body as text. Any Throwable is logged, and the response comes back holding whatever was
 * filled in; finally disconnects and closes the streams.
 */
package com.tallano.location.toolkit.task;

import android.util.Log;

import com.tallano.location.toolkit.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

public class HttpClient {
	private static void writeGzip(byte[] data, OutputStream out){
		try {
			//write gzip
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			GZIPOutputStream  gout = new GZIPOutputStream(out);
			byte[] buffer = new byte[1024];
			int n;
			while ((n = bais.read(buffer)) != -1){
				gout.write(buffer, 0, n);
				}
			gout.flush();
			// Closing the GZIP stream writes the gzip trailer and also closes out, which is the
			// connection's output stream.
			gout.close();
			bais.close();
			} catch(Throwable tr){
				
			}
	}
	
	/**
	 * The timeout (milliseconds) applies separately to connecting and to each read. method must be
	 * exactly "POST" for a body to be sent, but post is logged for every method.
	 */
	public static HttpResponse request(String url, String method, int timeout, String post, boolean isGzip){
		InputStream is = null;
		OutputStream os = null;
		ByteArrayOutputStream baos = null;
		HttpURLConnection httpConn = null;
		HttpResponse mhttpResponse = new HttpResponse();
		// kept when the request fails before a response arrives
		mhttpResponse.code = 1009;
		try {
			Logger.e("HTTP","[请求]request:"+post);
			httpConn = (HttpURLConnection)(new URL(url)).openConnection();
			// setDoOutput must be set before getOutputStream, or writing the body fails.
			if (method.equals("POST")) {
				httpConn.setDoInput(true);
				httpConn.setDoOutput(true);
			}
			httpConn.setReadTimeout(timeout);
			httpConn.setConnectTimeout(timeout);
			httpConn.setUseCaches(false); 
			httpConn.setRequestMethod(method);
			Logger.e("HTTP", "isGzip:"+isGzip);
			if(isGzip){
				httpConn.setRequestProperty("Content-Encoding", "gzip");
			}
			httpConn.setRequestProperty("Content-Type", "application/json");
			if (method.equals("POST")) {
				os = httpConn.getOutputStream();
				// The body is encoded with the platform default charset.
				byte[] data = post.getBytes(Charset.defaultCharset());
				if(isGzip){
					writeGzip(data, os);
				}else{
					os.write(data);
					os.flush();
				}
			}
			// Code and message are stored before the body is read, so they remain if reading the
			// body throws.
			int statusCode = httpConn.getResponseCode();
			String statusMessage = httpConn.getResponseMessage();
			mhttpResponse.code = statusCode;
			mhttpResponse.message = statusMessage;
			Logger.e("HTTP","[请求]statusCode:"+statusCode+" statusMessage:"+statusMessage);
			is = httpConn.getInputStream();
			if (is != null) {
				baos = new ByteArrayOutputStream();
				byte[] bytes = new byte[1024];
				int len = -1;
				while ((len = is.read(bytes)) != -1) {
					baos.write(bytes, 0, len);
				}
				baos.flush();
				// Bytes are decoded with the platform default charset.
				String output = baos.toString();
				mhttpResponse.jsonData = output;
				Logger.e("HTTP","[请求]result:"+output);
			} 
		} catch (Throwable e) {
			Logger.e("HTTP", Log.getStackTraceString(e));
		} finally {
			try {
				if (httpConn != null) {
					httpConn.disconnect();
				}
				if (os != null) {
					os.close();
				}
				if (is != null) {
					is.close();
				}
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				Logger.e("HTTP",e.toString());
			}
		}
		return mhttpResponse;

	}

}
