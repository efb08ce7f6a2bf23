/*
 * NavigationBaseDialog subclass whose setup hook does nothing, leaving the content to be supplied
 * by whoever creates it.
 */
package app.ui.dialog.navigation;

import android.content.Context;

/**
 * 自定义Dialog
 */
public class NavigationDialog extends NavigationBaseDialog {
    public NavigationDialog(Context context) {
        super(context);
    }

    @Override
    public void setup() {

    }
}
