/*
 * Turns a flow of NutritionUser responses into a flow of user UI states. Nothing runs until
 * collect is called, and each call collects the source again through a new
 * NutritionUserInfoMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUser
import com.dallefen.mindfulnesslibrary.uistate.NutritionUserStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NutritionUserInfoMapFlow(private val source: Flow<BaseResponse<NutritionUser>>) :
    Flow<NutritionUserStateUiState> {
    override suspend fun collect(collector: FlowCollector<NutritionUserStateUiState>) {
        source.collect(NutritionUserInfoMapCollector(collector))
    }
}
