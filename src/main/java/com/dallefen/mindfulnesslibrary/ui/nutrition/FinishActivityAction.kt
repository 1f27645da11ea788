/*
 * Finishes the activity found from the given context when invoked, and does nothing if no activity
 * is found.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context
import com.dallefen.cvandroid.utils.findActivity

internal class FinishActivityAction(private val ctx: Context) : () -> Unit {
    override fun invoke() {
        (ctx.findActivity())?.finish()
    }
}
