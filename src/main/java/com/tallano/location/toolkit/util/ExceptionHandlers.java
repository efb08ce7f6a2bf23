package com.tallano.location.toolkit.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.Date;

public final class ExceptionHandlers {

    public static final Thread.UncaughtExceptionHandler EXCEPTION_HANDLER = new CrashHandler();

    public static void handleUncaughtException(Throwable throwable) {
        writeException2File(throwable);
    }

    /**
     * 包装异常发生事的堆栈信息并保存到文件中.
     */
    public static void writeException2File(Throwable ex) {
        FileOutputStream out = null;
        try {
            StringBuilder sb = new StringBuilder();
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            printWriter.close();
            sb.append(writer.toString());
            String result = sb.toString();
            Logger.e("WzException", "unCaughtException: " + result);
            String timestamp = DateUtil.getFormattedEpoch(new Date());
            String fileName = "crash-" + timestamp + "-" + System.currentTimeMillis() + ".txt";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory() + "/crash/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                out = new FileOutputStream(path + fileName);
                out.write(result.getBytes(Charset.defaultCharset()));
                out.close();
            }
        } catch (Throwable e) {
            // ignore
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // ignore
                }
            }
        }

    }
}
