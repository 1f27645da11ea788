/*
 * Wraps android.util.Log and Toast. Each message is prefixed with "", so a null message is shown
 * as the text "null". toast does nothing without a context.
 */
package com.alvilin.eBenefit.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Log and toast shortcuts. Logs go under Cons.TAG unless a tag is given.
 */
public class See {

    public static void log(String tag, String message) {
        Log.d(tag, "" + message);
    }

    public static void log(String message) {
        log(Cons.TAG, message);
    }

    public static void logE(String tag, String message) {
        Log.e(tag, "" + message);
    }

    public static void logE(String message) {
        logE(Cons.TAG, message);
    }

    public static void toast(Context context, String message) {
        if (context == null) return;
        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
    }
}
