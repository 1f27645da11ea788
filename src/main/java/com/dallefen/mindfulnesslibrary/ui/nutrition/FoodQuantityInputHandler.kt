/*
 * Text-change callback that passes each input through NumberUtils.getValidatedNumber and stores
 * that result, not the raw text, as the quantity.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

import com.dallefen.healthdemo.utils.NumberUtils

private class FoodQuantityInputHandler(
    private val foodQuantity: MutableState<String>
) : (String) -> Unit {
    override fun invoke(input: String) {
        val number = NumberUtils.getValidatedNumber(input)
        foodQuantity.value = number
    }
}
