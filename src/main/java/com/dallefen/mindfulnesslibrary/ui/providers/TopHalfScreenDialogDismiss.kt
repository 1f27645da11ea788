/*
 * Dismiss action that only forwards to onDismiss and makes no view model call.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

internal class TopHalfScreenDialogDismiss(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() = onDismiss()
}
