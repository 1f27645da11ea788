/*
 * Finishes the activity reached from the held context when invoked, doing nothing if none is
 * found.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.detail

import android.content.Context
import com.dallefen.cvandroid.utils.findActivity

class CloseVoucherAction(
    private val ctx: Context,
) : () -> Unit {
    override fun invoke() {
        val activity = ctx.findActivity()
        activity?.finish()
    }
}
