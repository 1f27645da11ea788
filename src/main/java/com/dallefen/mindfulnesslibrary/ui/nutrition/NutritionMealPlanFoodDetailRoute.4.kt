package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.IngredientReq
import com.dallefen.mindfulnesslibrary.passio.PassioIngredient
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.ralravio.cvresource.compose.cvStringResource
import kotlin.text.toDoubleOrNull

/**
 * Renders the ingredients card for one meal plan food: a header with the total kcal, a divider,
 * one row per ingredient, and a button that opens ingredient search. An empty ingredient list
 * still shows the header and the button.
 */
@Composable
fun ShowFoodIngredients(viewModel: NutritionViewModel,
                        foodItem: FoodDetailData,
                        totalKcal: String,
                        foodIngredients:MutableList<Ingredient>,
                        update:(MutableList<PassioIngredient>)->Unit ,
                        showSearch:(Boolean)->Unit){
    val context= LocalContext.current


    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = CommonTheme.color.backgroundColorBgPrimary,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
            )
    ) {
        Column(
            modifier = Modifier,
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_nutrition_ingredients),
                    contentDescription = "",
                    modifier = Modifier.size(18.dp)
                )
                HorizontalSpacer(spacing = 6.dp)
                Text(
                    text = "Ingredients",
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textMdBold
                )
                // This weighted empty Box takes up the leftover width, which pushes the total kcal
                // text to the end of the row.
                Box(modifier = Modifier.weight(1f))
                // totalKcal is shown exactly as the caller passed it, after the localized label.
                // Any rounding or units must be done by the caller.
                Text(
                    text = "${cvStringResource(R.string.nutrition_detailpage_total_kcal)}: ${totalKcal}",
                    color = CommonTheme.color.textColorTextTertiary,
                    style = CommonTheme.typography.textXsBold
                )

            }

            // A full-width 1dp line that separates the header from the ingredient rows.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = CommonTheme.color.backgroundColorBgTertiary)
                    .height(1.dp)
            )


            foodIngredients.forEach {
                // The onSave and onDelete lambdas name their parameter it, which shadows the
                // loop's it. Requests are built from the ingredient the row passes back, not from
                // the loop variable.
                IngredientsFoodLogItem(viewModel,it, foodItem,onSave = { unit: String, quality: String, kcal: String,it: Ingredient ->
                    viewModel.saveIngredient(foodItem.mealPlanFoodId?.toString() ?: "", IngredientReq(it.id,it.name,quality.toDoubleOrNull(),unit))
                },
                    onDelete= { it: Ingredient ->
                    viewModel.deleteIngredient(foodItem.mealPlanFoodId?.toString() ?: "", it.id?:"")
                })
            }


            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl), // 大圆角
                ) {
                    val canLog = true
                    val bgColor = if (canLog)
                        CommonTheme.color.backgroundColorBgBrandSolid
                    else
                        CommonTheme.color.backgroundColorBgDisabled

                    // Tapping anywhere in the 40dp bar calls showSearch(true). The background uses
                    // the same corner radius as the Surface so the rounded corners line up.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .background(
                                color = bgColor,
                                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                            )
                            .onClick { showSearch(true) },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.icon_nutrition_add),
                            contentDescription = "",
                            modifier = Modifier.size(24.dp),
                            tint = CommonTheme.color.foregroundColorFgWhiteAlt
                        )
                        HorizontalSpacer(spacing = 8.dp)
                        Text(
                            text = cvStringResource(R.string.nutrition_mealplan_button_add_ingredients),
                            color = CommonTheme.color.textColorTextPrimaryOnBrand,
                            style = CommonTheme.typography.textMdSemiBold
                        )
                    }
                }

            }
        }

    }


}
