/*
 * A stateless no-argument callback whose invoke has an empty body.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

object BottomActionButtonsEmptyClick : () -> Unit {
    override fun invoke() {
    }
}
