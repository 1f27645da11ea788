/*
 * Sends the given user info through the view model's api and emits the untyped response
 * downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUserInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<Any>>.emitAddPassioUserInfo(
    viewModel: NutritionViewModel,
    info: NutritionUserInfo,
) {
    emit(viewModel.api.addPassioUserInfo(info))
}
