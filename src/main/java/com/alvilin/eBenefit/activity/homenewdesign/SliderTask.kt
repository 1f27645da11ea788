/*
 * Timer task that runs the update lambda on the given handler's thread by posting it.
 */
package com.alvilin.eBenefit.activity.homenewdesign

import android.os.Handler
import java.util.TimerTask

class SliderTask(private val handler: Handler, private val update : () -> Unit) : TimerTask() {
    override fun run() {
        handler.post(update)
    }
}
