package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.healthdemo.utils.roundToCeiling
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean
import com.dallefen.mindfulnesslibrary.network.entity.FoodData
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.SaveIngredients
import com.dallefen.mindfulnesslibrary.network.entity.SimilarFoodData
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Body of the meal-plan food detail page: the header (back closes the page), the food's totals,
 * its ingredients (edit, delete, add through the ingredient search) and similar foods to swap in,
 * then the save button, which calls saveFoodItem. A chosen search result is added through
 * addIngredient. saveRsp is the last save result; while it is Loading the button is disabled.
 */
@Composable
fun NutritionFoodDetailScreen(
    composeNavigator: AppComposeNavigator,
    foodDetail: FoodDetailData,
    saveRsp: CogCommonBooleanUiState,
    scaffoldState: ScaffoldState,
    foodItem: FoodData,
    ingredients: List<Ingredient>,
    similarFood: SimilarFoodData,
    dayIndex: Int,
    viewModel: NutritionViewModel,
    saveFoodItem: () -> Unit,
    addIngredient: (SaveIngredients) -> Unit,
) {
    val context = LocalContext.current
    var showSearch by remember { mutableStateOf(false) }
    val detail = foodDetail.detail
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgSecondary)
    ) {
        CVPageHeader(
            titleName = foodDetail.foodName ?: foodItem.foodName,
            leftAction = { context.findActivity()?.finish() },
            modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars)
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            NutrientSummary(detail?.kcal, detail?.protein, detail?.carbs, detail?.fat)
            Spacer(Modifier.height(16.dp))
            ShowFoodIngredients(
                viewModel,
                foodDetail,
                (detail?.kcal ?: 0.0).roundToCeiling(),
                ingredients.toMutableList(),
                {},
                { showSearch = it }
            )
            ShowSimilarFood(viewModel, foodDetail, similarFood, SwapFoodHandler(viewModel, foodDetail))
        }
        CVButton(
            hierarchy = CVButton.Hierarchy.PrimaryBrand,
            size = CVButton.Size.lg,
            text = cvStringResource(R.string.nutrition_mealplan_button_save_ingredients),
            status = if (saveRsp is CogCommonBooleanUiState.Loading) CVButton.Status.DISABLE else CVButton.Status.DEFAULT,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            onClick = saveFoodItem
        )
    }
    if (showSearch) {
        SearchFoodIngredients(composeNavigator, scaffoldState, viewModel, { showSearch = false }) { bean ->
            showSearch = false
            addIngredient(
                SaveIngredients(
                    code = bean.passioFoodItem?.refCode ?: bean.passioFoodDataInfo.refCode,
                    foodId = bean.passioFoodItem?.id,
                    type = bean.passioFoodDataInfo.type
                )
            )
        }
    }
}

/** kcal, protein, carbs and fat of a food or ingredient in one row; a missing value shows as 0. */
@Composable
private fun NutrientSummary(kcal: Double?, protein: Double?, carbs: Double?, fat: Double?) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        NutrientCell(cvStringResource(R.string.mindfuless_detailpage_calories_txt), (kcal ?: 0.0).roundToCeiling())
        NutrientCell(cvStringResource(R.string.mindfuless_detailpage_protein_txt), "${(protein ?: 0.0).roundDoubleToString()}g")
        NutrientCell(cvStringResource(R.string.mindfuless_detailpage_carbs_txt), "${(carbs ?: 0.0).roundDoubleToString()}g")
        NutrientCell(cvStringResource(R.string.mindfuless_detailpage_fat_txt), "${(fat ?: 0.0).roundDoubleToString()}g")
    }
}

@Composable
private fun NutrientCell(label: String, value: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, style = CommonTheme.typography.textXsRegular, color = CommonTheme.color.textColorTextTertiary)
        Text(value, style = CommonTheme.typography.textSmSemiBold, color = CommonTheme.color.textColorTextPrimary)
    }
}

/**
 * Quantity field and unit box of the edit and swap sheets. Typed text is validated
 * (NumberUtils.getValidatedNumber); tapping the unit opens the unit picker through expandState.
 */
@Composable
private fun QuantityAndUnitRow(
    foodQuantity: MutableState<String>,
    selectUnit: MutableState<String?>,
    expandState: MutableState<Boolean>,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        CVTextField(
            value = foodQuantity.value,
            modifier = Modifier.weight(1f).height(56.dp),
            hintTxt = cvStringResource(R.string.mindfuless_detailpage_item_serving_txt),
            onValueChange = DailyIntakeQuantityChange(foodQuantity),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        Spacer(Modifier.width(12.dp))
        Box(modifier = Modifier.weight(1f).height(56.dp).onClick { expandState.value = true }) {
            CVTextField(
                value = selectUnit.value ?: "",
                modifier = Modifier.fillMaxWidth(),
                enabled = false,
                hintTxt = cvStringResource(R.string.mindfuless_detailpage_item_unit_txt),
            )
            Icon(
                painter = painterResource(R.drawable.icon_nutrition_arrow_down),
                contentDescription = null,
                tint = CommonTheme.color.textColorTextSecondary,
                modifier = Modifier.align(Alignment.CenterEnd).padding(12.dp).size(12.dp)
            )
        }
    }
}

/** Title row of a sheet: the ingredient name and a close icon. */
@Composable
private fun SheetTitle(title: String, onCloseAction: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            title,
            modifier = Modifier.weight(1f),
            style = CommonTheme.typography.textLgBold,
            color = CommonTheme.color.textColorTextPrimary
        )
        Icon(
            painter = painterResource(R.drawable.icon_nutrition_close_icon),
            contentDescription = "close",
            tint = CommonTheme.color.foregroundColorFgSecondary,
            modifier = Modifier.size(24.dp).onClick { onCloseAction() }
        )
    }
}

/**
 * Ingredient edit sheet (showFoodDetailDialog): name, nutrients of the current foodItem, quantity
 * and unit, similar ingredients to swap in (a swap goes through FoodIngredientSwapAction and
 * closes the sheet), and the confirm button. Confirm passes unit, quantity and kcal text, and is
 * enabled by isEnable. type 0 saves the ingredient, any other type swaps it.
 */
@Composable
fun showFoodDetailDialogContent(
    boxHeight: Dp,
    onCloseAction: () -> Unit,
    type: Int,
    viewModel: NutritionViewModel,
    food: FoodDetailData,
    foodItem: MutableState<Ingredient>,
    expandState: MutableState<Boolean>,
    foodQuantity: MutableState<String>,
    selectUnit: MutableState<String?>,
    similarFood: MutableState<SimilarFoodData>,
    foodIngredient: Ingredient,
    confirmAction: (String, String, String) -> Unit,
    isEnable: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(boxHeight)
            .background(CommonTheme.color.backgroundColorBgPrimary, RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd))
            .onClick { }
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        SheetTitle(foodItem.value.name ?: "", onCloseAction)
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            NutrientSummary(foodItem.value.kcal, foodItem.value.protein, foodItem.value.carbs, foodItem.value.fat)
            QuantityAndUnitRow(foodQuantity, selectUnit, expandState)
            ShowSimilarIngredient(
                viewModel,
                food,
                similarFood.value,
                FoodIngredientSwapAction(viewModel, food, foodIngredient, onCloseAction)
            )
        }
        ConfirmButton(type, isEnable.value) {
            confirmAction(selectUnit.value ?: "", foodQuantity.value, foodItem.value.kcal.toString())
        }
    }
}

/**
 * Food swap sheet (showSwepFoodDialog): name, nutrients scaled to the typed quantity (tempFood),
 * quantity and unit, and the confirm button, which passes unit, quantity and kcal text.
 */
@Composable
fun showSwepFoodDialogContent(
    height: Dp,
    onCloseAction: () -> Unit,
    type: Int,
    tempFood: MutableState<Ingredient>,
    isExpand: MutableState<Boolean>,
    foodQuantity: MutableState<String>,
    selectUnit: MutableState<String?>,
    confirmAction: (String, String, String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(CommonTheme.color.backgroundColorBgPrimary, RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd))
            .onClick { }
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        SheetTitle(tempFood.value.name ?: "", onCloseAction)
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            NutrientSummary(tempFood.value.kcal, tempFood.value.protein, tempFood.value.carbs, tempFood.value.fat)
            QuantityAndUnitRow(foodQuantity, selectUnit, isExpand)
        }
        ConfirmButton(type, foodQuantity.value.toDoubleOrNull()?.let { it != 0.0 } == true) {
            confirmAction(selectUnit.value ?: "", foodQuantity.value, tempFood.value.kcal.toString())
        }
    }
}

/** type 0 saves ingredients, any other type swaps the item. */
@Composable
private fun ConfirmButton(type: Int, enabled: Boolean, onClick: () -> Unit) {
    CVButton(
        hierarchy = CVButton.Hierarchy.PrimaryBrand,
        size = CVButton.Size.lg,
        text = cvStringResource(
            if (type == 0) R.string.nutrition_mealplan_button_save_ingredients else R.string.nutrition_detailpage_swap_item
        ),
        status = if (enabled) CVButton.Status.DEFAULT else CVButton.Status.DISABLE,
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick
    )
}

/**
 * The ingredient search sheet of SearchFoodIngredients: the food search (SearchDialogRoute) held
 * to boxHeight; choosing a result reports it to confirmAction.
 */
@Composable
fun SearchFoodIngredientsContent(
    modifier: Modifier = Modifier,
    boxHeight: Dp,
    onCloseAction: () -> Unit,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: NutritionViewModel,
    confirmAction: (DoubleSearchBean) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(boxHeight)
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .onClick { }
    ) {
        SheetTitle(cvStringResource(R.string.nutrition_mealplan_button_add_ingredients), onCloseAction)
        SearchDialogRoute(composeNavigator, scaffoldState, viewModel, SearchFoodConfirmAction(confirmAction))
    }
}
