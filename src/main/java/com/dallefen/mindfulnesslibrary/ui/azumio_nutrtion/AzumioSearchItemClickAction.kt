/*
 * A callback with no arguments that, when invoked, opens a fixed compose page through
 * MainIndependentActivity.startComposePage. It passes the held food item's display name, reference
 * code and nutrition preview figures as strings, along with the group and journey codes it was
 * built with.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo

internal class AzumioSearchItemClickAction(
    private val ctx: Context,
    private val item: PassioFoodDataInfo,
    private val groupCode:String,
    private val journeyViewCode:String,
) : () -> Unit {
    override fun invoke() {
        // Each value is converted to a String, and a null refCode is sent as an empty string, so
        // the map holds no null values.
        MainIndependentActivity.startComposePage(
            ctx,
            "5011",
            mapOf(
                "displayName" to item.displayName,
                "refCode" to (item.refCode ?: ""),
                "quantity" to item.nutritionPreview.servingQuantity.toString(),
                "servingUnit" to item.nutritionPreview.weightUnit,
                "servingWeight" to item.nutritionPreview.weightQuantity.toString(),
                "kcal" to item.nutritionPreview.calories.toString(),
                "fat" to item.nutritionPreview.fat.toString(),
                "protein" to item.nutritionPreview.protein.toString(),
                "groupCode" to  groupCode,
                "journeyViewCode" to journeyViewCode
            )
        )
    }
}
