/*
 * Records the chosen Food in shared state, so readers of showEditFoodDialogDelegate pick it up.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.network.entity.Food

class EditFoodSelectedAction(
    private val showEditFoodDialogDelegate: MutableState<Food>
) : (Food) -> Unit {
    override fun invoke(food: Food) {
        showEditFoodDialogDelegate.value = food
    }
}
