/*
 * Wraps a close callback as a function object and forwards each call unchanged.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

class ChargeWifiCloseAction(
    private val onCloseAction: () -> Unit,
) : () -> Unit {
    override fun invoke() = onCloseAction()
}
