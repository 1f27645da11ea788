/*
 * Finishes the activity behind the context when called; does nothing if none is found.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import android.content.Context
import com.dallefen.cvandroid.utils.findActivity

internal class CloseScreenAction(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        context.findActivity()?.finish()
    }
}
