/*
 * Handles quantity edits by passing the typed text through number validation before storing it.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import com.dallefen.healthdemo.utils.NumberUtils

class NutritionFoodDetailQuantityChange(private val foodQuantity: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        // The state holds what getValidatedNumber returns, which may differ from the raw input.
        this.foodQuantity.value = NumberUtils.getValidatedNumber(it)
    }
}
