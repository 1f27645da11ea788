package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import com.dallefen.healthdemo.utils.NumberUtils

// QuantityInputCallback: stores the validated input text as the food quantity.
internal class QuantityInputCallback(
    private val foodQuantity: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(inputStr: String) {
        // Stores the validator's result rather than inputStr, so the saved quantity may differ
        // from the typed text.
        foodQuantity.value = NumberUtils.getValidatedNumber(inputStr)
    }
}
