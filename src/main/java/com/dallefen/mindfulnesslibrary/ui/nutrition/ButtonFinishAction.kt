/*
 * When invoked, finishes the activity found from the stored context; if none is found, nothing
 * happens.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context

import com.dallefen.cvandroid.utils.findActivity

import kotlin.Unit

internal class ButtonFinishAction(private val ctx: Context) : Function0<Unit> {

    override fun invoke() {
        ctx.findActivity()?.finish()
    }
}
