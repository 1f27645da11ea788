package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.dallefen.cvandroid.utils.isNotNull
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.network.entity.DisplayNutrition
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem

// Bottom dialog for logging a food item: keeps the entered quantity, unit and meal type,
// recomputes the nutrition values and shows the serving-unit picker.
@Composable
fun showLogFoodDialog(
    foodItem: PassioFoodItem, bean: UnitBean?, quality: String,
    scanType: String,
    selectType: String,
    type: Int = 1,
    onCloseAction: () -> Unit, confirmAction: (SaveFoodRequest) -> Unit
) {
    val context = LocalContext.current
    val list = arrayListOf("breakfast", "lunch", "dinner", "snacks")

    // True only when the bean's unit is one of the food's serving sizes; with no bean this
    // compares each unit name against null.
    val isServingUnitMatched = foodItem.amount.servingSizes.any { it.unitName == bean?.servingUnit }
    val expandState = remember { mutableStateOf(false) }
    val foodQuantity = remember {
        mutableStateOf(
            if (isServingUnitMatched) {
                NumberUtils.formatIntOrOrigin(bean?.servingQuantity ?: 0.0)
            } else {
                bean?.let {
                    // An unmatched unit is converted to grams: 2 servings of weight "30" give 60.
                    // A weight that does not parse counts as 0.
                    NumberUtils.formatIntOrOrigin(it.servingQuantity * (it.servingWeight?.toDoubleOrNull() ?: 0.0))
                } ?: NumberUtils.formatIntOrOrigin(foodItem.amount.selectedQuantity)
            }
        )
    }

    // This also runs on first composition, so the quantity computed above is replaced by quality
    // straight away.
    LaunchedEffect(quality) {
        foodQuantity.value = quality
    }

    val selectedType = remember() { mutableStateOf(selectType) }

    val isEnable = remember(foodQuantity.value, selectedType.value) {
        // Enabled only for a parsable, non-zero quantity and a non-empty meal type.
        mutableStateOf(foodQuantity.value.toDoubleOrNull().isNotNull() && !selectedType.value.isNullOrEmpty() && foodQuantity.value.toDoubleOrNull() != 0.0)
    }
    val selectUnit = remember {
        // The default unit follows the quantity choice above: the bean's own unit, "gram" when the
        // quantity was converted, or the food's selected unit with no bean.
        val defaultUnit = if (isServingUnitMatched) {
            bean?.servingUnit ?: ""
        } else {
            bean?.let {
                "gram"
            } ?: foodItem.amount.selectedUnit
        }
        mutableStateOf(defaultUnit)
    }
    val displayNutrition: MutableState<DisplayNutrition> =
        remember { mutableStateOf(DisplayNutrition()) }
    val uploadNutrition: MutableState<DisplayNutrition> =
        remember { mutableStateOf(DisplayNutrition()) }

    // Restarts on every quantity or unit change; the previous run is cancelled.
    LaunchedEffect(foodQuantity.value, selectUnit.value) {
        var protein = 0.0
        var carbs = 0.0
        var fiber = 0.0
        var sugars = 0.0
        var sugarsAdded = 0.0
        var sugarAlcohol = 0.0
        var fat = 0.0
        var monounsaturatedFat = 0.0
        var monounsaturatedFat2 = 0.0
        var transFat = 0.0
        var polyunsaturatedFat = 0.0
        var calories = 0.0
        var cholesterol = 0.0

        // Sum of each ingredient's weight in its own selected unit. A unit with no weight counts
        // as 1 per unit.
        var totalWeight = 0.0
        foodItem.ingredients.forEach { ingredient ->
            val quantity = ingredient.amount.selectedQuantity
            var unitWeight = 1.0
            val unit = ingredient.amount.servingUnits.firstOrNull {
                it.unitName == ingredient.amount.selectedUnit
            }
            unit?.weight?.let {
                unitWeight = it.value
            }
            totalWeight += (quantity * unitWeight)
        }
        // Entered quantity times the weight of the chosen unit, or times 1 if that unit is not
        // found. This is null when the text is not a number.
        var weightInGrams: Double? = foodQuantity.value.toDoubleOrNull()?.let {
            var unitWeight = 1.0
            foodItem.amount.servingUnits.firstOrNull {
                it.unitName == selectUnit.value
            }?.weight?.let { unitWeight = it.value }
            it * unitWeight
        }
        foodItem.ingredients.forEach { ingredient ->
            val referenceWeight = ingredient?.referenceNutrients?.referenceWeight?.value
            val selectedUnit = ingredient?.amount?.selectedUnit
            val selectedQuantity = ingredient?.amount?.selectedQuantity
            // Share scales each ingredient to the entered amount. With ingredients of 100 g and 50
            // g (total 150) and 300 g entered, the share is 2, so the first ingredient becomes 200
            // g.
            val share = weightInGrams?.let { it / totalWeight }
            // Weight of this ingredient in the chosen amount of food
            val ingredientWeight = ingredient?.amount?.servingUnits?.firstOrNull {
                it.unitName == selectedUnit
            }?.weight?.let {
                (selectedQuantity?.toFloat() ?: 0f) * it.value * (share ?: 0.0)
            }
            // Factor that scales the reference nutrients to that weight
            val ratio = referenceWeight?.let { weight -> ingredientWeight?.let { it / weight } }
            // An ingredient with no reference weight or no matching serving unit adds nothing to
            // any total.
            if (ratio != null) {
                protein += ingredient.referenceNutrients?.protein()?.let { it.value * ratio } ?: 0.0 //蛋白质
                carbs += ingredient.referenceNutrients?.carbs()?.let { it.value * ratio } ?: 0.0 //碳水化合物
                fiber += ingredient.referenceNutrients?.fibers()?.let { it.value * ratio } ?: 0.0 //纤维
                sugars += ingredient.referenceNutrients?.sugars()?.let { it.value * ratio } ?: 0.0 //糖
                fat += ingredient.referenceNutrients?.fat()?.let { it.value * ratio } ?: 0.0 //总脂肪
                monounsaturatedFat += ingredient.referenceNutrients?.monounsaturatedFat()
                    ?.let { it.value * ratio } ?: 0.0 //单不饱和脂肪
                transFat += ingredient.referenceNutrients?.transFat()?.let { it.value * ratio } ?: 0.0 //反式脂肪
                polyunsaturatedFat += ingredient.referenceNutrients?.polyunsaturatedFat()
                    ?.let { it.value * ratio } ?: 0.0 //多不饱和脂肪
                calories += ingredient.referenceNutrients?.calories()?.let { it.value * ratio } ?: 0.0
                sugarsAdded += ingredient.referenceNutrients?.sugarsAdded()?.let { it.value * ratio } ?: 0.0 //添加糖
                sugarAlcohol += ingredient.referenceNutrients?.sugarAlcohol()?.let { it.value * ratio } ?: 0.0 //糖醇
                monounsaturatedFat2 += ingredient.referenceNutrients?.monounsaturatedFat()
                    ?.let { it.value * ratio } ?: 0.0 //单不饱和脂肪
                cholesterol += ingredient.referenceNutrients?.cholesterol()?.let { it.value * ratio } ?: 0.0 //胆固醇
            }
        }

        // These values are shown in the dialog.
        val nutritionsNew = DisplayNutrition(
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(protein),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(carbs),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(fiber),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(sugars),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(fat),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(monounsaturatedFat),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(transFat),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(polyunsaturatedFat),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(sugarsAdded),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(sugarAlcohol),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(monounsaturatedFat2),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling(cholesterol),
            NumberUtils.kcalRoundToCeiling(calories).toString()
        )
        displayNutrition.value = nutritionsNew

        // These use the "2" formatters and are kept in a separate state, so the saved values can
        // round differently from the shown ones.
        val nutritionsNew1 = DisplayNutrition(
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling2(protein),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling2(carbs),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling2(fiber),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling2(sugars),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling2(fat),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling2(monounsaturatedFat),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling2(transFat),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling2(polyunsaturatedFat),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling2(sugarsAdded),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling2(sugarAlcohol),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling2(monounsaturatedFat2),
            "" + NumberUtils.formatDoubleToOneDecimalPlaceWithCeiling2(cholesterol),
            NumberUtils.kcalRoundToCeiling2(calories).toString()
        )
        uploadNutrition.value = nutritionsNew1
    }
    // Two thirds of the screen height, so 900dp gives 600dp.
    var boxHeight = LocalConfiguration.current.screenHeightDp.dp.times(2).div(3)

    Dialog(
        onDismissRequest = {
            onCloseAction()
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
    ) {
        // The box fills the screen so that a tap on the backdrop closes the dialog.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .onClick {
                    onCloseAction()
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The sheet sits at the bottom of the full-screen box.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                contentColor = Color.White,
            ) {
                LogFoodDialogContent(
                    boxHeight,
                    onCloseAction,
                    type,
                    foodItem,
                    expandState,
                    foodQuantity,
                    selectUnit,
                    displayNutrition,
                    list,
                    selectedType,
                    isEnable,
                    scanType,
                    bean,
                    confirmAction,
                    uploadNutrition
                )
            }
        }
    }

    // The unit picker is shown while expanded. Choosing a unit sets selectUnit, which restarts the
    // nutrition calculation.
    if (expandState.value) {
        // The picker lists servingSizes, but the weight above is looked up in servingUnits.
        val servingSizes = foodItem.amount.servingSizes
        showSelectDialog(servingSizes, selectUnit.value, {
            expandState.value = false
        }, {
            selectUnit.value = it
            expandState.value = false
        })
    }
}
