/*
 * Finishes the activity found from the given Context when invoked, and does nothing if
 * findActivity returns null.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import android.content.Context
import com.dallefen.cvandroid.utils.findActivity

private class CloseActivityAction(private val ctx: Context) : () -> Unit {

    override fun invoke() {
        ctx.findActivity()?.finish()
    }
}
