/*
 * The one- and two-argument constructors chain to the three-argument one with the platform's
 * progressBarStyle, and it forces indeterminate mode, so the bar spins whether it is made in code
 * or inflated from layout XML.
 */
package com.alvilin.eBenefit.util.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The app's spinning progress indicator: an indeterminate ProgressBar. */
public class MaterialProgressBar extends ProgressBar {

    public MaterialProgressBar(Context context) {
        this(context, null);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
