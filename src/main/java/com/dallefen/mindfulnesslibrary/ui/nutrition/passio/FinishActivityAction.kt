/*
 * Closes the activity behind the given context when invoked, and does nothing if no activity is
 * found.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.passio

import android.content.Context

import com.dallefen.cvandroid.utils.findActivity

internal class FinishActivityAction(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        context.findActivity()?.finish()
    }
}
