package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context
import com.dallefen.cvandroid.utils.findActivity

private class CloseActivityAction(
    private val ctx: Context,
) : () -> Unit {
    override fun invoke() {
        // If no activity can be found from ctx, nothing is finished.
        ctx.findActivity()?.finish()
    }
}
