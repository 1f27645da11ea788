/*
 * A Boolean callback that does nothing with the value it receives.
 */
package com.dallefen.mindfulnesslibrary.ui.game.traininggamelist

internal object IgnoreBooleanChange: (Boolean) -> Unit {
    override fun invoke(it: Boolean) {}
}
