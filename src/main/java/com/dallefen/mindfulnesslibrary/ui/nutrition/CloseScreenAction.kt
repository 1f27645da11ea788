/*
 * Finishes the activity behind the given context, and does nothing when findActivity returns null.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context

import com.dallefen.cvandroid.utils.findActivity

internal class CloseScreenAction(
    private val ctx: Context
) : () -> Unit {
    override fun invoke() {
        ctx.findActivity()?.finish()
    }
}
