package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import com.dallefen.healthdemo.utils.NumberUtils

/** Quantity input handler that passes the input, validated by NumberUtils.getValidatedNumber,
    to onQuantityChange. */
private class QuantityInputHandler(
    private val onQuantityChange: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        // onQuantityChange gets the result of getValidatedNumber, never the raw input text.
        onQuantityChange.invoke(NumberUtils.getValidatedNumber(it))
    }
}
