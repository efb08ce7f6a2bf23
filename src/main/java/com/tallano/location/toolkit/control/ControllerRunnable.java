/*
 * Wraps a BaseController as its scheduled task. Each run installs the shared uncaught-exception
 * handler, calls beforeProcess and then process, and catches any Throwable, because a task that
 * throws would stop its later scheduled runs.
 */
package com.tallano.location.toolkit.control;

import com.tallano.location.toolkit.util.ExceptionHandlers;

/**
 * 定时执行控制器业务的Runnable
 */
public class ControllerRunnable implements Runnable {
    /**
     * 业务类
     */
    public final BaseController controller;

    public ControllerRunnable(BaseController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Thread.currentThread().setUncaughtExceptionHandler(ExceptionHandlers.EXCEPTION_HANDLER);
        try {

            controller.beforeProcess();
            controller.process();
        } catch (Throwable th) {
        }
    }

}
