/*
 * Wraps a collector of boolean UI states so it can receive raw BaseResponse values. Each response
 * becomes exactly one state, Success or Empty, and is passed on to the wrapped collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import kotlinx.coroutines.flow.FlowCollector

class NutritionPersonalizationMapCollector(
    private val collector: FlowCollector<CogCommonBooleanUiState>
) : FlowCollector<BaseResponse<Boolean>> {
    override suspend fun emit(value: BaseResponse<Boolean>) {
        // A response without data is reported as empty rather than as success
        val state = value.data?.let { com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState.Success(
            it
        ) }
            ?: CogCommonBooleanUiState.Empty
        // Success or Empty is the only output here; Error and Loading come from the separate emit
        // helpers.
        collector.emit(state)
    }
}
