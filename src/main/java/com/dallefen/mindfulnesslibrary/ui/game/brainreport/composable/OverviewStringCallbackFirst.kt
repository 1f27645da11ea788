/*
 * Ignores the string it receives and does nothing when called.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

internal object OverviewStringCallbackFirst : (String) -> Unit {
    override fun invoke(it: String) {}
}
