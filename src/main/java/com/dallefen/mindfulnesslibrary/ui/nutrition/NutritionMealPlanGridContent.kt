/*
 * Builds a lambda that fills a lazy staggered grid with one cell per meal plan entry. Each entry
 * with an empty title becomes a centered page title. Every other entry becomes a WaterfallItem
 * card, and clicking a card opens the join-meal-plan screen.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.navigation.NutritionViewScreens
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanList
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Returns the grid content for the caller to pass to a staggered grid. type goes unchanged to each
 * card, and journeyViewCode goes into every navigation route.
 */
internal fun nutritionMealPlanGridContent(
    list: List<MealPlanList>,
    type: Int,
    composeNavigator: AppComposeNavigator,
    journeyViewCode: String
): LazyStaggeredGridScope.() -> Unit = {
    items(
        count = list.size,
        key = null,
        contentType = { null }
    ) { index ->
        // An entry with an empty title stands for the page header
        if(list[index].mealPlanTitle?.length==0){
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            )
            {   Text(
                text = cvStringResource(id = R.string.nutrition_mealplanpage_title),
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textXlBold
            )}
        }else{
            // A null title gives null for the length check, not 0, so such entries render as cards
            // and not as the header.
            WaterfallItem(list[index], type = type) {
                    // The card supplies rId and mealPlanListUid, and these are combined with
                    // journeyViewCode to build the join screen's route.
                    rId, mealPlanListUid ->
                composeNavigator.navigate(NutritionViewScreens.NutritionJoinMealPlanViewScreens.createRoute(rId,mealPlanListUid,journeyViewCode))
            }

        }

    }
}
