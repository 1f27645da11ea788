/*
 * Handles a food-detail lookup result in the same way as SearchListRoute2ItemSelected. A non-null
 * item and the stored UnitBean go to NutritionUtil.addFood, and then the nutrition detail screen
 * opens.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem

@Suppress("LambdaName")
internal class SearchListRouteItemSelected(
    private val outUnitBean: UnitBean,
    private val ctx: Context,
    private val key: String,
    private val typeCode: String,
    private val groupCode: String,
    private val journeyViewCode: String
) : Function1<PassioFoodItem?, Unit> {
    override fun invoke(item: PassioFoodItem?) {
        // A failed lookup reports null; nothing is opened then.
        if (item == null) return
        outUnitBean.let {
            NutritionUtil.addFood(it, item)
        }
        // The bean's labelId, together with the key and codes given at construction, tells the
        // detail screen which food to show.
        WellnessTool.startNutritionDetailActivity(
            ctx,
            outUnitBean.labelId,
            key,
            "",
            typeCode,
            groupCode,
            journeyViewCode
        )
    }
}
