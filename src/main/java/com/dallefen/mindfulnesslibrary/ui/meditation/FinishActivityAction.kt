/*
 * Closes the Activity found from the given Context, doing nothing if none is found.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import android.content.Context
import com.dallefen.cvandroid.utils.findActivity

internal class FinishActivityAction(private val ctx: Context) : Function0<Unit> {
    override fun invoke() {
        ctx.findActivity()?.finish()
    }
}
