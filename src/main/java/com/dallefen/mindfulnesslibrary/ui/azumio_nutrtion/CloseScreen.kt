/*
 * Finishes the activity reached from the stored context when invoked, and does nothing if no
 * activity is found.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context
import com.dallefen.cvandroid.utils.findActivity

class CloseScreen(private val ctx: Context) : () -> Unit {
    override fun invoke() {
        ctx.findActivity()?.finish()
    }
}
