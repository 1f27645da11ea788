/*
 * Clears a text value by sending an empty string to its callback.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

internal class ClearTextAction(
    private val onValueChange: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onValueChange("")
    }
}
