/*
 * Another string callback that discards its argument and has no effect.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

internal object OverviewStringCallbackSecond : (String) -> Unit {
    override fun invoke(it: String) {}
}
