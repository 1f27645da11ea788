package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context

import com.dallefen.cvandroid.utils.findActivity

/**
 * Finishes the activity that hosts the given context, if there is one.
 */
private class FinishScreenActivity(private val ctx: Context) : () -> Unit {
    override fun invoke() {
        // When findActivity returns null, finish is skipped and nothing happens.
        ctx.findActivity().let { it?.finish() }
    }
}
