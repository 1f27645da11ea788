/*
 * Finishes the activity found from the given context; when no activity is found, nothing happens.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context
import com.dallefen.cvandroid.utils.findActivity

class CloseScreenAction(private val ctx: Context) : () -> Unit {
    override fun invoke() {
        ctx.findActivity()?.finish()
    }
}
