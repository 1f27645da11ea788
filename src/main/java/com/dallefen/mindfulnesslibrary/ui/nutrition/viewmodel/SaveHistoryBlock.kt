/*
 * Calls saveHistory on the view model's api with the bean and emits that one response to the
 * receiving collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryBean
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<BaseResponse<Any>>.saveHistoryBlock(
    model: NutritionViewModel,
    bean: FoodHistoryBean
) {
    emit(model.api.saveHistory(bean))
}
