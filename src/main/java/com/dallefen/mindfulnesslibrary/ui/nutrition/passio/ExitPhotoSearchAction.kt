package com.dallefen.mindfulnesslibrary.ui.nutrition.passio

import android.content.Context

import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.lib_common.util.Flow.FlowBus

internal class ExitPhotoSearchAction(
    private val entryType: String,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Unless opened from the "camera1" entry, ask the caller to show the photo search sheet again
        if (entryType != "camera1") {
            // The event is posted before finish. Every entryType other than "camera1", including
            // an empty one, triggers it.
            FlowBus.withStick<String>("RESHOW_BOTTOM_SEARCH_BY_PHOTO").postMain("open")
        }
        context.findActivity()?.finish()
    }
}
