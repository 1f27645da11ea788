/*
 * A stateless no-argument callback whose invoke has an empty body.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

object CommonRadioButtonItem1Click : () -> Unit {
    override fun invoke() {
    }
}
