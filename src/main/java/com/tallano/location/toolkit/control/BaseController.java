/*
 * Base for periodic location workers. start schedules a ControllerRunnable on a new single-thread
 * scheduled executor, which calls beforeProcess and then process on each tick. stop cancels that
 * task and shuts the executor down. The running flag turns a repeated start or stop into a no-op.
 * init sets config, but start does not store its request argument, so subclasses assign request
 * themselves. Before scheduling, start may register the controller with ScreenStateReceiver, and
 * it schedules nothing while the screen is off.
 */
package com.tallano.location.toolkit.control;

import com.tallano.location.toolkit.model.DeviceInfo2;
import com.tallano.location.toolkit.model.LocationConfig;
import com.tallano.location.toolkit.util.NetworkUtils;

import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 定位控制类基类
 */

public abstract class BaseController implements Controller {


    public LocationConfig request;
    public DeviceInfo2 config;

    /**
     * Set only after the task is scheduled, so it stays false when the screen-off check returns
     * early.
     */
    public volatile boolean running = false;

    private ScheduledExecutorService executor;

    private volatile Timer timer = new Timer();


    @Override
    public void init(DeviceInfo2 config) {
        this.config = config;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start(int delay, int fixedRate, LocationConfig request) {

        // interval becomes the period between runs of the scheduled task.
        int interval = NetworkUtils.getValidValue(delay, 2000, Integer.MAX_VALUE);

        // 当前已在执行服务
        if (running) {
            return;
        }

        // 单次定位不拦截亮屏
        if (!(this instanceof SensorLocationController && request != null && request.isLocateOnce)) {
            if (request != null && !request.isCanLockLocation) {
                ScreenStateReceiver.getInstance().addController(this, interval, fixedRate);
            }
        }
        if (!ScreenStateReceiver.getInstance().isScreenOn()) {
            running = false;
            return;
        }

        executor = Executors.newSingleThreadScheduledExecutor();
        // The fixedRate argument is used as the initial delay and interval as the period, both in
        // milliseconds.
        scheduledTask = executor.scheduleAtFixedRate(
                new ControllerRunnable(this),
                fixedRate, interval, TimeUnit.MILLISECONDS);
        running = true;

    }

    private ScheduledFuture<?> scheduledTask;

    @Override
    public void stop() {
        if (!running) {
            return;
        }

        if (scheduledTask != null) {
            // cancel(true) also interrupts a run that is in progress.
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        executor = null;
        running = false;
    }

    public abstract void beforeProcess();

}
