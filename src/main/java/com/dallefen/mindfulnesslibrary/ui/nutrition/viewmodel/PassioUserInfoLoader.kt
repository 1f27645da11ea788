/*
 * Requests the nutrition user info through the view model's api and emits the raw response to the
 * collector without mapping; exceptions from the call propagate out of invoke.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUser
import kotlinx.coroutines.flow.FlowCollector

class PassioUserInfoLoader {
    suspend fun NutritionViewModel.invoke(collector: FlowCollector<BaseResponse<NutritionUser>>){
        val userinfoResponse: BaseResponse<NutritionUser> = api.getPassioUserInfo("");
        collector.emit(userinfoResponse);
    }
}
