/*
 * Sends the user info request through the view model's api and emits its response into the
 * collector. Any exception from addPassioUserInfo is not caught here.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUserInfo
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<BaseResponse<Any>>.emitPassioUserInfoResponse(
    viewModel: AzumioNutritionViewModel,
    request: NutritionUserInfo
) {
    emit(
        viewModel.api.addPassioUserInfo(
            request
        )
    )
}
