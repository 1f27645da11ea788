/*
 * No-argument callback that finishes the Activity reached from the given Context.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context
import com.dallefen.cvandroid.utils.findActivity

class FinishHostAction(private val ctx: Context) : () -> Unit {
    override fun invoke() {
        // Nothing happens when findActivity returns null.
        ctx.findActivity()?.finish()
    }
}
