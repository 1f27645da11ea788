package com.dallefen.mindfulnesslibrary.ui.nutrition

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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.roundToCeiling
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.SimilarFoodData
import com.dallefen.mindfulnesslibrary.network.entity.SwepItem
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import kotlin.text.toDoubleOrNull

// Similar-food section: a list of alternative ingredients, each tappable to open a swap dialog.
@Composable
fun ShowSimilarFood(
    viewModel: NutritionViewModel,
    foodData: FoodDetailData,
    similarFood: SimilarFoodData,
    swapItem: (SwepItem) -> Unit
) {
    // Each dialog's state is a visibility flag paired with its payload. Closing only flips the
    // flag, so the last payload stays readable.
    var showDialog by remember { mutableStateOf(Pair(false, Ingredient())) }
    var showSwepDialog by remember { mutableStateOf(Pair(false, SwepItem())) }
    Column(modifier = Modifier.fillMaxWidth()) {
        VerticalSpacer(32.dp)
        Text(
            "Don\u2019t like this item? Swap for something else...",
            color = CommonTheme.color.textColorTextSecondary,
            style = CommonTheme.typography.textXsRegular
        )
        VerticalSpacer(6.dp)
        Column(modifier = Modifier.fillMaxWidth()) {
            similarFood.list.forEachIndexed { index, ingredient ->
                Column(modifier = Modifier) {
                    // Only the outer corners of the grouped list are rounded
                    val shape = if (similarFood.list.isEmpty() || similarFood.list.size == 1) {
                        RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                    } else {
                        when (index) {
                            0 -> RoundedCornerShape(
                                CommonTheme.spacing.radiusRadius2Xl,
                                CommonTheme.spacing.radiusRadius2Xl,
                                0.dp,
                                0.dp
                            )

                            // RoundedCornerShape takes corners as topStart, topEnd, bottomEnd,
                            // bottomStart. Here only the bottom pair is rounded.
                            similarFood.list.size - 1 -> RoundedCornerShape(
                                0.dp,
                                0.dp,
                                CommonTheme.spacing.radiusRadius2Xl,
                                CommonTheme.spacing.radiusRadius2Xl
                            )

                            else -> RoundedCornerShape(0.dp)
                        }
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(CommonTheme.color.backgroundColorBgSecondary, shape)
                            .onClick {
                                // Tapping a row opens the first dialog with that row's ingredient.
                                showDialog = Pair(true, ingredient)
                            }
                            .padding(bottom = if (index == similarFood.list.size - 1) 0.dp else 1.dp)
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 12.dp)
                        ) {
                            Row(
                                modifier = Modifier,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Column(
                                    modifier = Modifier.weight(1f),
                                    verticalArrangement = Arrangement.Center
                                ) {
                                    Text(
                                        ingredient.name ?: "",
                                        color = CommonTheme.color.textColorTextPrimary,
                                        style = CommonTheme.typography.textSmBold
                                    )
                                    Text(
                                        "${ingredient.kcal?.let { kcal -> roundToCeiling(kcal) }} kcal / ${ingredient.quantity} ${ingredient.servingName}",
                                        color = CommonTheme.color.textColorTextTertiary,
                                        style = CommonTheme.typography.textXsRegular
                                    )
                                }
                                Icon(
                                    painterResource(R.drawable.icon_nutrition_shuffle),
                                    "",
                                    modifier = Modifier.size(24.dp),
                                    tint = CommonTheme.color.foregroundColorFgSecondary
                                )
                            }
                        }
                    }
                    // A 1dp divider is drawn under the first row only.
                    if (index == 0) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(CommonTheme.color.backgroundColorBgTertiary)
                                .height(1.dp)
                        )
                    }
                }
            }
        }
    }
    if (showDialog.first) {
        showSwepFoodDialog(
            viewModel,
            showDialog.second,
            foodData,
            1,
            {
                showDialog = Pair(false, showDialog.second)
            }
        ) { unit, quality, _ ->
            val second = showDialog.second
            val item = SwepItem(
                second.code ?: "",
                second.foodId ?: "",
                quality.toDoubleOrNull(),
                unit,
                second.type ?: ""
            )
            // Both state writes happen in the same callback, so the swap dialog takes over from
            // this one rather than stacking on top of it.
            showSwepDialog = Pair(true, item)
            // The flag is cleared but the ingredient is kept, because the second dialog below
            // still reads showDialog.second after this one has closed.
            showDialog = Pair(false, showDialog.second)
        }
    }
    if (showSwepDialog.first) {
        SwepFoodDialog(
            0,
            foodData,
            showDialog.second,
            {
                // Confirm hands the prepared item to the caller and then hides the dialog. Cancel
                // below only hides it.
                swapItem(showSwepDialog.second)
                showSwepDialog = Pair(false, showSwepDialog.second)
            }
        ) {
            showSwepDialog = Pair(false, showSwepDialog.second)
        }
    }
}
