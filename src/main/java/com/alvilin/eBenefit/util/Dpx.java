/*
 * Converts between dp and px by the system display density, rounding the result; at density 2.0,
 * 10 dp gives 20 px.
 */
package com.alvilin.eBenefit.util;

import android.content.res.Resources;

/** dp/px conversion by the screen density. */
public class Dpx {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
