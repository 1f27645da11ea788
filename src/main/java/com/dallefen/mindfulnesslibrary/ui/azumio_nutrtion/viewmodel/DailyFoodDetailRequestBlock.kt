/*
 * Requests the daily food detail for the stored id from the view model's api and emits the
 * response as one value; exceptions are not caught here.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import kotlinx.coroutines.flow.FlowCollector

internal class DailyFoodDetailRequestBlock(
    private val viewModel: AzumioNutritionViewModel,
    private val id: String
) {

    suspend operator fun invoke(collector: FlowCollector<BaseResponse<Ingredient>>) {
        collector.emit(viewModel.api.getDailyFoodDetail(id))
    }
}
