/*
 * Turns request failures into user-facing text and reacts to login-expiry codes.
 * getNetErrorMessage maps an exception type to a string resource read through the application
 * instance. process passes that text, with the caller's class, to the view's showError.
 * processCodeLoginError relaunches LoginActivity, and isNetConnected asks ConnectivityManager
 * about the active network.
 */
package com.lanvalor.ywb.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.YwbApplication;
import com.lanvalor.ywb.network.view.IBaseView;
import com.lanvalor.ywb.ui.LoginActivity;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

public class NetErrorHandler {

    public static String getNetErrorMessage(Throwable ex) {
        ex.printStackTrace();
        if (ex instanceof UnknownHostException) {
            return YwbApplication.getInstance().getResources().getString(R.string.network_error);
        } else if (ex instanceof SocketTimeoutException) {
            return YwbApplication.getInstance().getResources().getString(R.string.network_timeout);
        } else if (ex instanceof JsonSyntaxException) {
            return YwbApplication.getInstance().getResources().getString(R.string.json_syntax_error);
        }else if (ex instanceof HttpException) {
            // The HTTP status is appended, e.g. a 404 gives the network_http_error text followed
            // by code:404.
            return YwbApplication.getInstance().getResources().getString(R.string.network_http_error) + "code:" + ((HttpException) ex).code();
        }else if (ex instanceof ConnectException) {
            return YwbApplication.getInstance().getResources().getString(R.string.service_error);
        } else {
            // Any unmatched exception type lands here, with the exception's own message appended
            // to the generic text.
            return YwbApplication.getInstance().getResources().getString(R.string.network_unknown_error) + ex.getMessage();
        }
    }

    public static boolean isNetConnected(Context mContext) {
        ConnectivityManager manager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // False when there is no active network (null from getActiveNetworkInfo) or when it is not
        // available.
        return (activeNetwork != null && activeNetwork.isAvailable());
    }

    public static void process(Throwable throwable, IBaseView view, Class clazz) {
        String message = NetErrorHandler.getNetErrorMessage(throwable);
        if (message != null) {
            view.showError(message, clazz);
        } else {
            boolean flag = isNetConnected(YwbApplication.getInstance());
            if (!flag) {
                view.showError(YwbApplication.getInstance().getResources().getString(R.string.network_lian),
                        clazz);
            }
        }
    }

    public static void processCodeLoginError(int code) {
        // Only 10401 and 401 redirect; other codes are left to the caller's showError.
        if (code == 10401||code == 401) {
            if (YwbApplication.getInstance() != null) {
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK;
                // CLEAR_TASK also removes the existing back stack, so the user cannot return to
                // earlier screens.
                YwbApplication.getInstance().startActivity(new Intent(YwbApplication.getInstance(), LoginActivity.class).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                ));
            }
        }
    }

}
