package com.dallefen.mindfulnesslibrary.ui.meditation

import android.content.Context
import com.dallefen.cvandroid.utils.findActivity

private class FinishActivityAction(private val ctx: Context) : () -> Unit {
    override fun invoke() {
        // When findActivity returns null, nothing is finished and no error is raised.
        findActivity(ctx)?.finish()
    }
}
