/*
 * Writes to Logcat only while the static enabled flag is true. It uses a fixed tag unless the
 * caller passes one, and the class variants put the class name in angle brackets before the
 * message.
 */
package app.util;

import android.util.Log;

public class TagLibLog {
    private static final String TAG = "TagLibUtil";
    /**
     * Defaults to false, so nothing is logged until a caller sets it.
     */
    public static boolean enabled;

    private TagLibLog(){}

    public static void debugWithClass(Class c, String s){
        if(enabled)

            Log.d(TAG, "<"+c.getName()+">" + "--" + s);
    }
    public static void debug(String msg){
        if(enabled) Log.d(TAG, msg);
    }

    public static void debugWithTag(String tag, String msg){
        if(enabled) Log.d(tag, msg);
    }


    public static void errorWithClass(Class c, String s){
        if(enabled) Log.e(TAG, "<"+c.getName()+">" + "--" + s);
    }

    public static void error(String msg){
        if(enabled) Log.e(TAG, msg);
    }


}
