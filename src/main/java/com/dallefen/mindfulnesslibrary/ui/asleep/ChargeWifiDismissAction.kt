/*
 * Wraps a dismiss callback as a function object and forwards each call unchanged.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

class ChargeWifiDismissAction(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() = onDismiss()
}
