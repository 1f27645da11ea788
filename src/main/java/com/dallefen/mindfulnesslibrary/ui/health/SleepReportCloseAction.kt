/*
 * Finishes the activity found from the context; if none is found, nothing happens.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import android.content.Context

import com.dallefen.cvandroid.utils.findActivity

internal class SleepReportCloseAction(private val ctx: Context) : () -> Unit {

    override fun invoke() {
        ctx.findActivity()?.finish()
    }
}
