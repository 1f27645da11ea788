/*
 * Calls the model's api getPersonalization with the given label and emits the returned Boolean
 * BaseResponse to the collector unchanged.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<Boolean>>.emitPersonalization(
    model: NutritionViewModel,
    label: String
) {
    emit(model.api.getPersonalization(label))
}
