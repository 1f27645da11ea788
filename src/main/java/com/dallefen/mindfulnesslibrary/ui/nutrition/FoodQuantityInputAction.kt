/*
 * Returns an input handler that stores each typed value only after NumberUtils.getValidatedNumber
 * processes it.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

import com.dallefen.healthdemo.utils.NumberUtils

    internal fun FoodQuantityInputAction(foodQuantity: MutableState<String>): (String) -> Unit {
        return {
            foodQuantity.value = NumberUtils.getValidatedNumber(it)
        }
    }
