/*
 * Hides the given view by setting it to GONE when the animation ends. Start and repeat events are
 * ignored.
 */
package com.alvilin.eBenefit.activity.homenewdesign

import android.view.View
import android.view.animation.Animation

class SlideUpAnimationListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {

    }
}
