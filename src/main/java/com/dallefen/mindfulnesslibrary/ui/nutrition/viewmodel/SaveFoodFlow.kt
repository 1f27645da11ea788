/*
 * Builds a cold flow that calls saveFood with the given request each time it is collected,
 * emitting the single response.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse

import kotlinx.coroutines.flow.Flow

class SaveFoodFlow(private val model: NutritionViewModel, private val request: com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest) {
    fun toFlow(): Flow<BaseResponse<Any>> = kotlinx.coroutines.flow.flow {
        emit(model.api.saveFood(request))
    }
}
