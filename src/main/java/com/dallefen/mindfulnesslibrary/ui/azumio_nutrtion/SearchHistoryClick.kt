/*
 * Opens compose page "5011" through MainIndependentActivity. It passes the clicked history food's
 * details and the group and journey codes as a string map.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryBean

internal class SearchHistoryClick(
    private val ctx: Context,
    private val item: FoodHistoryBean,
    private val groupCode: String,
    private val journeyViewCode: String,
) : Function0<Unit> {

    override fun invoke() {
        // Numeric fields are converted with toString, and a null refCode is sent as an empty
        // string. displayName and servingUnit are passed unchanged.
        MainIndependentActivity.startComposePage(
            ctx, "5011",
            mapOf(
                "displayName" to item.name,
                "refCode" to (item.refCode ?: ""),
                "quantity" to item.quantity.toString(),
                "servingUnit" to item.servingSize,
                "servingWeight" to item.weight.toString(),
                "kcal" to item.kcal.toString(),
                "fat" to item.fat.toString(),
                "protein" to item.protein.toString(),
                "groupCode" to groupCode,
                "journeyViewCode" to journeyViewCode,
            )
        )
    }
}
