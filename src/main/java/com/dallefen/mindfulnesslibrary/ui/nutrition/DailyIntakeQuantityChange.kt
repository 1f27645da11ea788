package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import com.dallefen.healthdemo.utils.NumberUtils

internal class DailyIntakeQuantityChange(
    private val foodQuantity: MutableState<String>,
) : (String) -> Unit {
    /**
     * Invoked with the function's argument when the function is called.
     */
    override fun invoke(event: String) {
        // Raw input is never stored; only the validated form from NumberUtils reaches
        // foodQuantity.
        this.foodQuantity.value = NumberUtils.getValidatedNumber(event)
    }
}
