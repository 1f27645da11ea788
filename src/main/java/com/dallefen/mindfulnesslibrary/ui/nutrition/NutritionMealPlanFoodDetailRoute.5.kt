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
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.ralravio.cvresource.compose.cvStringResource

// Draws one ingredient row with its kcal and serving, plus edit and delete actions and their dialogs.
@Composable
private fun IngredientsFoodLogItem(
    model: NutritionViewModel,
    ingredient: Ingredient,
    data: FoodDetailData,
    addFoodLog: (weight:String,segue:String,kcal: String, ingredient: Ingredient) -> Unit,
    deleteFoodLog: (ingredient: Ingredient) -> Unit
) {
    // Seeded from the ingredient's quantity, with null shown as rounded 0.0; the key re-seeds it
    // only when a different ingredient value arrives, not after an edit here.
    val weight = remember(ingredient) { mutableStateOf<String>(roundDoubleToString(ingredient.quantity?:0.0)) }
    // Keyed on servingName alone, so the unit label follows the ingredient's serving even when
    // other fields change.
    val segue = remember(ingredient.servingName) { mutableStateOf<String>(ingredient.servingName) }
    // Dialog flags are not keyed, so an open dialog stays open if the ingredient changes.
    val isShowEditLog = remember { mutableStateOf<Boolean>(false) }
    val isShowDeleteLog = remember { mutableStateOf<Boolean>(false) }
    Column(
        modifier  = Modifier.fillMaxWidth().onClick {
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier  = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), contentAlignment = Alignment.TopStart) {
            Row( verticalAlignment = Alignment.CenterVertically) {
                Column(
                    modifier  = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(verticalAlignment = Alignment.Top){
                        // A null name shows as a single space.
                        Text("${ingredient.name ?:" "}", color = CommonTheme.color.textColorTextPrimary, style = CommonTheme.typography.textSmBold)
                    }
                    // For example, kcal_2 of 120, weight "150" and serving "g" read as "120 <kcal
                    // unit> / 150 g".
                    val kcalText = "${ingredient.kcal_2} ${cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal)} / ${weight.value} ${segue.value}"
                    VerticalSpacer(2.dp)
                    Row(verticalAlignment = Alignment.CenterVertically){
                        Icon(
                            painter = painterResource(R.drawable.icon_nutrition_fire),
                            contentDescription = "",
                            tint = CommonTheme.color.utilityError400
                        )
                        Text(
                            kcalText,
                            color = CommonTheme.color.textColorTextTertiary,
                            style = CommonTheme.typography.textXsRegular
                        )
                    }
                }
                Image(
                    painterResource(R.drawable.icon_nutrition_pen),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp).onClick {
                        isShowEditLog.value = true
                    },
                )
                HorizontalSpacer(12.dp)
                Image(
                    painterResource(R.drawable.icon_nutrition_trash),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp).onClick {
                        isShowDeleteLog.value = true
                    })
            }
        }

        // One-dp divider below each row.
        Box(modifier  = Modifier.fillMaxWidth().background(CommonTheme.color.backgroundColorBgTertiary).height(1.dp))
    }
    if (isShowEditLog.value) {
        // Both dismiss and confirm hide the dialog; confirm then passes the entered values back
        // with this row's ingredient.
        showFoodDetailDialog(model, ingredient, data, 0, {
            isShowEditLog.value = false
        }, { weight, segue,kcal ->
            isShowEditLog.value = false
            addFoodLog(weight, segue, kcal, ingredient)
        })
    }
    if (isShowDeleteLog.value) {
        DeleteFoodDetailDialog(
            {
                // The caller deletes before the dialog is hidden.
                deleteFoodLog(ingredient)
                isShowDeleteLog.value = false
            },
            {
                isShowDeleteLog.value = false
            }
        )
    }
}
