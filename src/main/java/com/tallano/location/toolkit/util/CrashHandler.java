package com.tallano.location.toolkit.util;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ExceptionHandlers.handleUncaughtException(ex);
    }
}
