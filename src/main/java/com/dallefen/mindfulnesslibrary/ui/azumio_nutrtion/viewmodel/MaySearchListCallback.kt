/*
 * Turns a food-search callback result into a single UI state on a producer channel. An empty food
 * list sends Empty; otherwise Success wraps the foods and the string list. The channel is then
 * closed so the waiting producer finishes.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchDataInfoResult
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo
import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import kotlinx.coroutines.channels.ProducerScope

class MaySearchListCallback(private val scope: ProducerScope<FoodSearchDataInfoUiState>) :
    (List<PassioFoodDataInfo>, List<String>?) -> Unit {

    override fun invoke(result: List<PassioFoodDataInfo>, list: List<String>?) {
        result.let { foodList ->
            if (foodList.isEmpty()) {
                scope.trySend(FoodSearchDataInfoUiState.Empty)
                scope.close()
                return
            }
            // A null string list becomes an empty list, so Success never carries a null second
            // list.
            scope.trySend(
                FoodSearchDataInfoUiState.Success(
                    FoodSearchDataInfoResult(
                        result.toMutableList(), list ?: listOf()
                    )
                )
            )
            scope.close()

        }
    }
}
