/*
 * Text-field callback that passes the raw input through NumberUtils.getValidatedNumber and stores
 * the result in the shared quantity state.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import com.dallefen.healthdemo.utils.NumberUtils

internal class FoodQuantityChangeHandler(private val foodQuantity: MutableState<String>) : (String) -> Unit {
    override fun invoke(input: String) {
        foodQuantity.value = NumberUtils.getValidatedNumber(input)
    }
}
