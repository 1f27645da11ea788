/*
 * Callback with no arguments that does nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

internal object TopHalfScreenDialogNoOp: () -> Unit {
    override fun invoke() = Unit
}
