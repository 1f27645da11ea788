/*
 * Turns the view model's callback-based food search into a producer that sends one state and then
 * closes.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchDataInfoResult
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo
import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

// 调用搜索并包装结果
internal suspend fun ProducerScope<FoodSearchDataInfoUiState>.searchFood(viewModel: AzumioNutritionViewModel, key:String) {
    viewModel.getFoodSearch(key) { results: List<PassioFoodDataInfo>, dataInfoList: List<String>? ->
        if (results.isEmpty()){
            // Empty results send Empty and close early, so Success is never sent.
            trySend(FoodSearchDataInfoUiState.Empty)
            close()
            return@getFoodSearch
        }
        // Wraps a mutable copy of the results, and a null info list becomes an empty list.
        trySend(
            FoodSearchDataInfoUiState.Success(
                FoodSearchDataInfoResult(
                    results.toMutableList(),
                    dataInfoList ?: listOf()
                )
            )
        )
        close()
    }
    // Suspends until the callback closes the channel or collection is cancelled.
    awaitClose{
    }
}
