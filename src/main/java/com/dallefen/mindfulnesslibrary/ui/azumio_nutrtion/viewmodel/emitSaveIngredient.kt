/*
 * Calls the view model's api to save an ingredient under the given id and emits the response; if
 * the call throws, nothing is emitted and the exception propagates.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.IngredientReq

import kotlinx.coroutines.flow.FlowCollector

//保存
private suspend fun FlowCollector<BaseResponse<FoodDetailData>>.emitSaveIngredient(viewModel: AzumioNutritionViewModel,
                                   id: String, data: IngredientReq) {
    emit(viewModel.api.saveIngredient(id, data))
}
