package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.cvdesign.designsystem.BackPageLoadingDialog
import com.dallefen.cvdesign.designsystem.ProcessError
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.DisplayNutrition
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Detail page of one found food: its name and the serving it was found with, and a "log food"
 * button that opens the log sheet (meal, quantity, unit). A saved food closes the page; the daily
 * intake refreshes itself from the save.
 */
@Composable
fun NutritionContentScreen(
    passioFoodItem: PassioFoodItem,
    unitBean: UnitBean?,
    homeWord: String,
    method: String,
    typeCode: String,
    saveFoodstate: CogCommonBooleanUiState,
    scaffoldState: ScaffoldState,
    viewModel: NutritionViewModel,
    groupCode: String,
    journeyViewCode: String,
    saveFood: (SaveFoodRequest) -> Unit,
) {
    val context = LocalContext.current
    val showLogFood = remember { mutableStateOf(false) }
    val isEnable = remember { mutableStateOf(true) }

    when (saveFoodstate) {
        is CogCommonBooleanUiState.Loading -> BackPageLoadingDialog()
        is CogCommonBooleanUiState.Error -> ProcessError(saveFoodstate, scaffoldState, saveFoodstate.exception)
        else -> Unit
    }
    LaunchedEffect(saveFoodstate) {
        if (saveFoodstate is CogCommonBooleanUiState.Success || saveFoodstate is CogCommonBooleanUiState.Empty) {
            showLogFood.value = false
            context.findActivity()?.finish()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgPrimary)
    ) {
        CVPageHeader(
            titleName = "",
            leftAction = { context.findActivity()?.finish() },
            modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars)
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp)
        ) {
            Text(
                text = passioFoodItem.details.ifEmpty { passioFoodItem.name },
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.displayXsBold
            )
            Spacer(modifier = Modifier.height(8.dp))
            if (unitBean != null) {
                Text(
                    text = "${unitBean.kcal} ${cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal)} / " +
                        "${unitBean.servingQuantity} ${unitBean.servingUnit}",
                    color = CommonTheme.color.textColorTextTertiary,
                    style = CommonTheme.typography.textSmRegular
                )
            }
        }
        Box(modifier = Modifier.padding(16.dp)) {
            LogFoodButton(showLogFood, isEnable)()
        }
    }

    if (showLogFood.value) {
        showLogFoodDialog(
            foodItem = passioFoodItem,
            bean = unitBean,
            quality = NumberUtils.formatIntOrOrigin(unitBean?.servingQuantity ?: passioFoodItem.amount.selectedQuantity),
            scanType = method,
            selectType = typeCode,
            onCloseAction = { showLogFood.value = false },
            confirmAction = saveFood
        )
    }
}

/**
 * Body of the log sheet: meal choice, quantity and unit, the nutrients of that amount, and the
 * confirm button, which sends the food as a SaveFoodRequest (ConfirmSaveAction).
 */
@Composable
fun LogFoodDialogContent(
    boxHeight: Dp,
    onCloseAction: () -> Unit,
    type: Int,
    foodItem: PassioFoodItem,
    expandState: MutableState<Boolean>,
    foodQuantity: MutableState<String>,
    selectUnit: MutableState<String>,
    displayNutrition: MutableState<DisplayNutrition>,
    list: List<String>,
    selectedType: MutableState<String>,
    isEnable: MutableState<Boolean>,
    scanType: String,
    bean: UnitBean?,
    confirmAction: (SaveFoodRequest) -> Unit,
    uploadNutrition: MutableState<DisplayNutrition>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(boxHeight)
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .onClick { }
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = foodItem.details.ifEmpty { foodItem.name },
                modifier = Modifier.weight(1f),
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textMdSemiBold
            )
            Text(
                text = "✕",
                modifier = Modifier.onClick(onClick = onCloseAction),
                color = CommonTheme.color.textColorTextSecondary,
                style = CommonTheme.typography.textMdSemiBold
            )
        }
        // Meal choice: one chip per meal code.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            list.forEach { meal ->
                val selected = selectedType.value == meal
                Text(
                    text = meal.replaceFirstChar { it.uppercase() },
                    modifier = Modifier
                        .background(
                            if (selected) CommonTheme.color.backgroundColorBgBrandPrimary else CommonTheme.color.backgroundColorBgSecondary,
                            RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                        )
                        .onClick(onClick = DailyIntakeSelectTypeAction(meal, selectedType))
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    color = if (selected) CommonTheme.color.textColorTextPrimaryOnBrand else CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textSmSemiBold
                )
            }
        }
        // Quantity and unit; tapping the unit opens the serving-unit picker.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            BasicTextField(
                value = foodQuantity.value,
                onValueChange = FoodQuantityInputAction(foodQuantity),
                modifier = Modifier
                    .weight(1f)
                    .background(CommonTheme.color.backgroundColorBgSecondary, RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault))
                    .padding(12.dp),
                textStyle = CommonTheme.typography.textMdSemiBold.copy(color = CommonTheme.color.textColorTextPrimary),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true
            )
            Text(
                text = selectUnit.value,
                modifier = Modifier
                    .weight(1f)
                    .background(CommonTheme.color.backgroundColorBgSecondary, RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault))
                    .onClick { expandState.value = true }
                    .padding(12.dp),
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textMdSemiBold
            )
        }
        val n = displayNutrition.value
        Text(
            text = "${n.calories} kcal · P ${n.protein} g · C ${n.carbs} g · F ${n.fat} g",
            color = CommonTheme.color.textColorTextSecondary,
            style = CommonTheme.typography.textSmRegular
        )
        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    if (isEnable.value) CommonTheme.color.backgroundColorBgBrandPrimary else CommonTheme.color.backgroundColorBgDisabled,
                    RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                )
                .onClick(
                    enabled = isEnable.value,
                    onClick = ConfirmSaveAction(foodItem, scanType, bean, confirmAction, selectUnit, uploadNutrition, foodQuantity, selectedType)
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = cvStringResource(R.string.nutrition_detailpage_button_log_food),
                color = if (isEnable.value) CommonTheme.color.textColorTextPrimaryOnBrand else CommonTheme.color.textColorTextPlaceholderSubtitle,
                style = CommonTheme.typography.textMdSemiBold
            )
        }
    }
}
