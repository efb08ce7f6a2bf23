/*
 * Pauses and resumes registered controllers when the screen turns off and on, and tracks the
 * current screen state. One eagerly created instance is used. register() stores the location
 * config and subscribes to screen broadcasts, but only when no config is stored yet.
 * addController() records each controller along with the interval and delay used to restart it. A
 * broadcast is acted on only when a config is stored, that config does not allow locating while
 * locked, and at least one controller is recorded.
 */
package com.tallano.location.toolkit.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tallano.location.toolkit.model.ControllerSlot;
import com.tallano.location.toolkit.model.LocationConfig;
import com.tallano.location.toolkit.util.Logger;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ScreenStateReceiver extends BroadcastReceiver {
    private static ScreenStateReceiver instance;

    static {
        instance = new ScreenStateReceiver();
    }

    /**
     * Keyed by controller class name. A ConcurrentHashMap lets onReceive iterate while entries are
     * added, without a ConcurrentModificationException.
     */
    private Map<String, ControllerSlot> controllers;
    private LocationConfig profile;
    private volatile boolean screenOn;

    private ScreenStateReceiver() {
        controllers = new ConcurrentHashMap<>();
        // The screen is assumed to be on until the first screen-off broadcast is handled.
        screenOn = true;
    }

    public static ScreenStateReceiver getInstance() {
        return instance;
    }

    public boolean isScreenOn() {
        return screenOn;
    }



    @Override
    public void onReceive(Context context, Intent i) {

        if (i == null) {
            return;
        }
        try {
            if (i.getAction() == null) {
                return;
            }

            // When the config allows locating with the screen locked, controllers keep running and
            // screenOn is not updated either.
            if (profile == null || profile != null && profile.isCanLockLocation) {
                return;
            }

            if (controllers == null) {
                return;
            }
            if (controllers.size() == 0) {
                return;
            }

            switch (i.getAction()) {
                case Intent.ACTION_SCREEN_ON:
                    screenOn = true;
                    Logger.e("CONTROL_SERVICE", "[screen]screen on");
                    // Each controller restarts with its recorded interval and delay and with
                    // whatever config is current at broadcast time, which setProfile may have
                    // replaced.
                    Set<Entry<String, ControllerSlot>> set = controllers
                            .entrySet();
                    Controller controller = null;
                    ControllerSlot cs = null;
                    for (Entry<String, ControllerSlot> entry : set) {
                        cs = entry.getValue();
                        controller = cs.controller;
                        if (controller != null) {
                            controller.start(cs.interval, cs.delay,
                                    ScreenStateReceiver.this.profile);
                        }

                    }
                    screenOn = true;
                    break;
                // Screen off stops every recorded controller but keeps their slots, so the next
                // screen-on restarts them.
                case Intent.ACTION_SCREEN_OFF:
                    screenOn = false;
                    Logger.e("CONTROL_SERVICE", "[screen]screen off");
                    set = controllers.entrySet();
                    for (Entry<String, ControllerSlot> entry : set) {
                        cs = entry.getValue();
                        controller = cs.controller;
                        if (controller != null) {
                            controller.stop();
                        }

                    }

                    break;
                default:
                    break;
            }

        } catch (Throwable e) {
            // Any failure, including one thrown by a controller's start or stop, is logged and
            // ends handling of this broadcast, so controllers later in the loop are skipped.
            Logger.e("CONTROL_SERVICE", "[screen]screen " + e.toString());
        }
    }

    public void register(Context context, LocationConfig request) {
        // Only a call made while no config is stored subscribes. Later calls change nothing, and
        // setProfile replaces the config instead. With a null context the config is still stored,
        // but no receiver is registered.
        if (profile == null) {
            profile = request;
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                if (context != null) {
                    context.registerReceiver(this, filter);
                }
            } catch (Throwable e) {
            }
        }

    }

    /**
     * Null is ignored, so the stored config can't be cleared through this method.
     */
    public void setProfile(LocationConfig request) {
        if (request != null) {
            profile = request;
        }
    }

    /**
     * 解绑广播接收器
     * 如果不掉此方法，可能会
     * 抛出Caused by: android.app.IntentReceiverLeaked
     * 异常
     */
    public void unregister(Context context) {
        if (context != null) {
            try {
                // Throwables are swallowed, so unregistering a receiver that was never registered
                // doesn't propagate an error.
                context.unregisterReceiver(this);
            } catch (Throwable e) {
            }
        }

    }

    public void addController(Controller controller, int interval, int delay) {
        try {
            ControllerSlot slot = new ControllerSlot();
            slot.isControllerNeedToContinueAfterScreenOn = false;
            slot.controller = controller;
            slot.interval = interval;
            slot.delay = delay;
            // The first controller of a given class wins, and adding another instance of the same
            // class leaves the earlier slot and its timing in place. A null controller throws
            // inside the try and is silently dropped.
            if (controllers.get(controller.getClass().getName()) == null) {
                controllers.put(controller.getClass().getName(), slot);
            }
        } catch (Throwable e) {
        }

    }

}
