/*
 * Builds a confirm handler that passes the selected unit, the quantity text and the item's kcal to
 * the callback, all as strings.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.network.entity.Ingredient

    internal fun FoodDetailConfirmAction(
        confirmAction: (String, String, String) -> Unit,
        selectUnit: MutableState<String?>,
        foodQuantity: MutableState<String>,
        foodItem: MutableState<Ingredient>
    ): () -> Unit {
        return {
            // The states are read when the handler runs, so later edits are seen; a null unit is
            // sent as an empty string.
            confirmAction(
                selectUnit.value ?: "",
                foodQuantity.value,
                foodItem.value.kcal.toString()
            )
        }
    }
