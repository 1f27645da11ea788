/*
 * Works as a no-argument callback that copies a food result's nutrition preview into a UnitBean
 * and asks NutritionViewModel for that food's details. It hands the view model a
 * SearchListRoute2ItemSelected callback, which receives the lookup result together with the bean
 * and the navigation codes.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context
import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel

@Suppress("LambdaName")
internal class SearchListRoute2Detail(
    private val info: PassioFoodDataInfo,
    private val viewModel: NutritionViewModel,
    private val ctx: Context,
    private val key: String,
    private val typeCode: String,
    private val groupCode: String,
    private val journeyViewCode: String
) : Function0<Unit> {
    override fun invoke() {
        fetchDetail()
    }

    private fun fetchDetail() {
        // The weight quantity is converted to a string, while the other preview fields and ids go
        // in unchanged.
        val bean = UnitBean(
            info.nutritionPreview.servingQuantity,
            info.nutritionPreview.servingUnit,
            info.nutritionPreview.weightQuantity.toString(),
            info.nutritionPreview.calories,
            info.resultId,
            info.labelId,
            info.type
        )

        // A null refCode is sent as an empty string.
        viewModel.getFoodForDetail(
            info.resultId,
            info.type,
            info.labelId,
            info.refCode ?: "",
            SearchListRoute2ItemSelected(
                bean,
                ctx,
                key,
                typeCode,
                groupCode,
                journeyViewCode
            )
        )
    }
}
