/*
 * Pairs a Controller with its start delay, repeat interval and a flag saying whether it keeps
 * running after the screen turns on. Two slots count as equal when their controllers share the
 * same class simple name, so a collection of slots holds at most one slot per controller class.
 */
package com.tallano.location.toolkit.model;

import com.tallano.location.toolkit.control.Controller;
import com.tallano.location.toolkit.util.Logger;

/**
 * Used to add controllers to the control group and mark the delay and interval.
 */

public class ControllerSlot {
    public Controller controller;
    public int delay;
    public boolean isControllerNeedToContinueAfterScreenOn = false;
    public int interval = 0;

    @Override
    public boolean equals(Object o) {
        // A slot without a controller, or a null argument, never equals anything.
        if (controller == null || o == null) {
            return false;
        }
        String component1 = controller.getClass().getSimpleName();
        String component2 = ((ControllerSlot) o).controller.getClass().getSimpleName();
        Logger.e("CONTROL_SERVICE", "[screen]" + "s1:" + component1 + "  s2:" + component2);
        if (component1.equals(component2)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash comes from the controller instance, or is 0 when there is none.
        return controller != null ? controller.hashCode() : 0;
    }
}
