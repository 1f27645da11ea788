/*
 * Invoking it passes the country and city held in nested mutable states to the apply callback,
 * then dismisses.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.runtime.MutableState

import kotlin.Unit

internal class ApplySelectionLambda(
    private val onApply: (Country: String, City: String) -> Unit,
    private val onDismiss: () -> Unit,
    private val checkCountryDelegate: MutableState<MutableState<String>>,
    private val checkCityDelegate: MutableState<MutableState<String>>
) : () -> Unit {
    override fun invoke() {
        // Both state levels are read on each call, so the latest selection is sent.
        onApply(
            checkCountryDelegate.value.value,
            checkCityDelegate.value.value
        )
        onDismiss()
    }
}
