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
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel

@Composable
internal fun ShowSimilarIngredient(
    viewModel: NutritionViewModel,
    foodData: FoodDetailData,
    similarFood: SimilarFoodData,
    swapItem:(item: Ingredient )->Unit
) {
    // Whether the swap dialog is shown, and for which ingredient
    var showDialog by remember { mutableStateOf(Pair(false, Ingredient())) }

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)) {

        Text(
            text = "Don’t like this item? Swap for something else...",
            style = CommonTheme.typography.textXsRegular,
            color = CommonTheme.color.textColorTextSecondary
        )

        VerticalSpacer(height = 6.dp)

        // List
        Column(modifier = Modifier.fillMaxWidth()) {
            // Each row's index decides its corner shape, its divider and its bottom padding.
            similarFood.list.forEachIndexed { index, ingredient ->

                Column {
                    // A single row gets all four corners rounded. With two or more rows, the first
                    // rounds only its top, the last only its bottom, and middle rows stay square,
                    // so the list reads as one card. An empty list never reaches this point.
                    val shape = if (similarFood.list.isNotEmpty() && similarFood.list.size!=1){
                        when (index) {
                            0 -> {
                                RoundedCornerShape(
                                    topStart = CommonTheme.spacing.radiusRadius2Xl,
                                    topEnd = CommonTheme.spacing.radiusRadius2Xl,
                                    bottomStart = 0.dp,
                                    bottomEnd = 0.dp
                                )
                            }

                            // With exactly two rows, index 1 lands here, so the pair still forms
                            // one rounded card.
                            similarFood.list.size - 1 -> {
                                RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 0.dp,
                                    bottomStart = CommonTheme.spacing.radiusRadius2Xl,
                                    bottomEnd = CommonTheme.spacing.radiusRadius2Xl
                                )
                            }

                            else -> {
                                RoundedCornerShape(0.dp)
                            }
                        }
                    }else{
                        RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color = CommonTheme.color.backgroundColorBgSecondary, shape = shape)
                            .onClick {
                                // The tapped ingredient is stored together with the flag, so the
                                // dialog and apply act on that exact row. Assigning a new Pair,
                                // not mutating the old one, is what triggers recomposition.
                                showDialog = Pair(true, ingredient)
                            }
                            .padding(bottom = if(index == similarFood.list.size -1) 0.dp else 1.dp)

                    ) {
                        Column(modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // weight(1f) gives the text all remaining width, so the 24dp icon
                                // stays pinned at the row's end.
                                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                                    Text(
                                        text = ingredient.name?:"",
                                        style = CommonTheme.typography.textSmBold,
                                        color = CommonTheme.color.textColorTextPrimary
                                    )
                                    Text(
                                        text = "${ingredient.kcal?.toDouble()?.roundToCeiling()} kcal / ${ingredient.quantity} ${ingredient.servingName}",
                                        style = CommonTheme.typography.textXsRegular,
                                        color = CommonTheme.color.textColorTextTertiary
                                    )
                                }

                                Icon(
                                    painter = painterResource(id = R.drawable.icon_nutrition_shuffle),
                                    tint = CommonTheme.color.foregroundColorFgSecondary,
                                    contentDescription ="",
                                    modifier = Modifier.size(24.dp)
                                )
                            }

                        }
                    }

                    // The divider is drawn only below the first row.
                    if(index == 0){
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .background(color = CommonTheme.color.backgroundColorBgTertiary)
                            .height(1.dp))
                    }
                }
            }
        }
    }


    // Both callbacks clear only the flag and keep the last ingredient in the pair. The ingredient
    // is read only while the flag is true.
    if(showDialog.first) {
        // onApply hands the chosen ingredient to swapItem before hiding the dialog.
        SwepFoodDialog(
            1,
            foodItem = foodData,
            ingredient = showDialog.second,
            onApply = {
                swapItem(showDialog.second)
                showDialog = Pair(false, showDialog.second) },
            onDismiss = {
                showDialog = Pair(false, showDialog.second)
            }
        )
    }
}
