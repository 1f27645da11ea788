/*
 * Wraps a collector of user UI states so it can receive BaseResponse values carrying a
 * NutritionUser. Each response becomes exactly one state and is forwarded to the wrapped
 * collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUser
import com.dallefen.mindfulnesslibrary.uistate.NutritionUserStateUiState
import kotlinx.coroutines.flow.FlowCollector

class NutritionUserInfoMapCollector(
    private val collector: FlowCollector<NutritionUserStateUiState>
) : FlowCollector<BaseResponse<NutritionUser>> {
    override suspend fun emit(value: BaseResponse<NutritionUser>) {
        // A response without data is reported as empty rather than as success
        val nutritionUserStateUiState = value.data?.let { NutritionUserStateUiState.Success(it) }
            ?: NutritionUserStateUiState.Empty
        // Success or Empty is the only output here; Error and Loading come from the separate emit
        // helpers.
        collector.emit(nutritionUserStateUiState)
    }
}
