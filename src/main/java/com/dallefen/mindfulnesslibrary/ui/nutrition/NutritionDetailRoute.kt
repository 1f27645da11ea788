/*
 * Compose routes and dialogs for showing a food's nutrition, logging it and listing similar foods.
 * NutritionDetailRoute passes everything to NutritionContentRoute, which works out a code from the
 * first ingredient, records history and a similarity check in a LaunchedEffect, renders
 * NutritionContentScreen and clears the view model's save state on dispose. showLogFoodDialog
 * keeps quantity, unit and meal type in remembered state and recomputes display and upload
 * nutrition whenever quantity or unit changes. It also opens showSelectDialog so the user can pick
 * a serving unit. showFoodSearchList loads similar foods through the view model, shows up to three
 * of them and tells the caller through changeExpand whether any exist.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.toCvDouble
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryBean
import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import org.koin.androidx.compose.koinViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.passio.PassioServingSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dallefen.cvandroid.utils.isNotNull
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.mindfulnesslibrary.network.entity.DisplayNutrition
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import com.dallefen.cvdesign.designsystem.BackPageLoadingDialog
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo
import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import com.ralravio.cvresource.compose.cvStringResource

// Entry route: always shows the item as a detected food, whatever scanType is passed in.
@Composable
fun NutritionDetailRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    foodItem: PassioFoodItem,
    key: String,
    tempSearch: String,
    scanType: String,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String,
    viewModel: NutritionViewModel = koinViewModel(),
) {
    // The same view model instance is handed on, so the content route and the screen read and
    // reset one shared save state.
    NutritionContentRoute(
        composeNavigator = composeNavigator,
        scaffoldState = scaffoldState,
        foodItem = foodItem,
        scanType = "detected",
        key = key,
        tempSearch = tempSearch,
        typeCode = typeCode,
        groupCode = groupCode,
        journeyViewCode = journeyViewCode,
        viewModel = viewModel,
    )
}

/**
 * Reads the save state from the view model, derives the submit code and runs the upload effects
 * before drawing the screen; its save callback goes straight to viewModel.saveFood.
 */
@Composable
fun NutritionContentRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    foodItem: PassioFoodItem,
    scanType: String,
    key: String,
    tempSearch: String,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String,
    viewModel: NutritionViewModel,
) {
    //入口数据
    val state by viewModel.saveFoodstate.collectAsStateWithLifecycle()
    // Looked up again on each recomposition; a null result makes the history entry below use an
    // empty serving unit and zero weight, quantity and kcal.
    val unitBean: UnitBean? = NutritionUtil.getUnitBean(key)
    //获取提交参数
    var code: String? = null

    // Barcode and packaged scans take the first ingredient's metadata barcode, and every other
    // type takes the first ingredient's id; with no ingredients, getOrNull gives a null code.
    if (scanType == "barcode") {
        code = foodItem.ingredients?.getOrNull(0)?.metadata?.barcode
    } else if (scanType == "packaged") {
        code = foodItem.ingredients?.getOrNull(0)?.metadata?.barcode
    } else {
        code = foodItem.ingredients?.getOrNull(0)?.id
    }
    //扫描记录上传
    LaunchedEffect(foodItem, scanType, key, tempSearch) {
    // The effect reruns only when foodItem, scanType, key or tempSearch changes, since code is not
    // one of its keys. History is saved only for "detected" or an empty scan type, which covers
    // every call from NutritionDetailRoute, while checkSimilar runs for every scan type.
    if (scanType == "detected" || scanType.isEmpty()) {
        // A null code is stored as an empty code.
        viewModel.saveHistory(
            FoodHistoryBean(
                name = foodItem.name.ifEmpty { foodItem.details },
                code = code.orEmpty(),
                foodId = foodItem.id,
                servingSize = unitBean?.servingUnit ?: "",
                group = "",
                weight = unitBean?.servingWeight?.toCvDouble() ?: 0.0,
                quantity = unitBean?.servingQuantity ?: 0.0,
                kcal = unitBean?.kcal ?: 0.0,
                type = "synonym",
                refCode = foodItem.refCode,
            ),
        )
    }
    //相似行为对比上传
    viewModel.checkSimilar(name = foodItem.name.ifEmpty { foodItem.details }, key = tempSearch)
    }

    // The trailing lambda is the screen's save action; it gets a SaveFoodRequest and passes it to
    // the view model unchanged.
    NutritionContentScreen(
        passioFoodItem = foodItem,
        unitBean = unitBean,
        homeWord = tempSearch,
        method = scanType,
        typeCode = typeCode,
        saveFoodstate = state,
        scaffoldState = scaffoldState,
        viewModel = viewModel,
        groupCode = groupCode,
        journeyViewCode = journeyViewCode,
    ) {
        viewModel.saveFood(it)
    }

    // Keyed on Unit, so the effect registers once while the route stays in composition; leaving it
    // resets the save state, which otherwise keeps whatever the last save set.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.resetSaveFoodState()
        }
    }
}

/**
 * Unit picker sheet; row taps change only the local selection, and confirmAction receives that
 * selection when the OK row is tapped.
 */
@Composable
fun showSelectDialog(
    list: List<PassioServingSize>,
    current: String,
    onCloseAction: () -> Unit,
    confirmAction: (String) -> Unit
) {
    val context = LocalContext.current
    // The remember has no key, so a new current value passed while the sheet is open does not
    // replace the user's pick.
    var selectUnit by remember { mutableStateOf(current) }
    // The close callback is remembered per onCloseAction so the same lambda instance is reused
    // across recompositions.
    CVBottomSheet(
        "",
        remember(onCloseAction) { { onCloseAction() } },
        true,
        true,
        true
    ) {
        // Tapping the area around the sheet content closes the dialog.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .onClick(onClick = remember(onCloseAction) { { onCloseAction() } })
        ) {
            // The Surface is anchored to the bottom of the full-width Box, so the area above it is
            // the tappable outside region.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                color = CommonTheme.color.backgroundColorBgPrimary
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // One row per serving size, labelled by unitName, which is also the value
                    // handed back on confirm.
                    list.forEach { servingSize ->
                        Text(
                            text = servingSize.unitName,
                            modifier = Modifier
                                .fillMaxWidth()
                                .onClick { selectUnit = servingSize.unitName }
                        )
                    }
                    // Uses the platform's OK string and confirms the current selection even if no
                    // row was tapped, returning the original current value.
                    Text(
                        text = stringResource(android.R.string.ok),
                        modifier = Modifier
                            .fillMaxWidth()
                            .onClick { confirmAction(selectUnit) }
                    )
                }
            }
        }
    }
}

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
    // Meal types in the order they are passed to the dialog content.
    val list = arrayListOf("breakfast", "lunch", "dinner", "snacks")

    // True when the bean's serving unit is one of the food's serving sizes; with a null bean the
    // comparison is against null.
    val isServingUnitMatched = foodItem.amount.servingSizes.any { it.unitName == bean?.servingUnit }
    val expandState = remember { mutableStateOf(false) }
    // Initial quantity text: the bean's serving quantity when its unit matches; otherwise, with a
    // bean, quantity times serving weight, for example 2 × 50 gives 100 to pair with the "gram"
    // unit below; without a bean, the food's own selected quantity.
    val foodQuantity = remember {
        mutableStateOf(
            if (isServingUnitMatched) {
                NumberUtils.formatIntOrOrigin(bean?.servingQuantity ?: 0.0)
            } else {
                bean?.let {
                    NumberUtils.formatIntOrOrigin(it.servingQuantity * (it.servingWeight?.toDoubleOrNull() ?: 0.0))
                } ?: NumberUtils.formatIntOrOrigin(foodItem.amount.selectedQuantity)
            }
        )
    }

    // LaunchedEffect also runs on first composition, so quality replaces the initial value above
    // right away and again each time quality changes.
    LaunchedEffect(quality) {
        foodQuantity.value = quality
    }

    // Remembered without a key, so a later selectType argument does not reset the user's choice.
    val selectedType = remember() { mutableStateOf(selectType) }

    // Recomputed when quantity or meal type changes; enabled only if the text parses to a number
    // other than 0.0 and a type is chosen, so "0" or "abc" disables it and "1.5" with "lunch"
    // enables it.
    val isEnable = remember(foodQuantity.value, selectedType.value) {
        mutableStateOf(foodQuantity.value.toDoubleOrNull().isNotNull() && !selectedType.value.isNullOrEmpty() && foodQuantity.value.toDoubleOrNull() != 0.0)
    }
    // The default unit follows the same three cases as the quantity: bean unit when matched,
    // "gram" when a bean exists but does not match, and the food's selected unit when there is no
    // bean.
    val selectUnit = remember {
        val defaultUnit = if (isServingUnitMatched) {
            bean?.servingUnit ?: ""
        } else {
            bean?.let {
                "gram"
            } ?: foodItem.amount.selectedUnit
        }
        mutableStateOf(defaultUnit)
    }
    // Display values use the formatDoubleToOneDecimalPlaceWithCeiling and kcalRoundToCeiling
    // helpers, while the upload copy uses their "2" variants; both are rebuilt by the effect
    // below.
    val displayNutrition: MutableState<DisplayNutrition> =
        remember { mutableStateOf(DisplayNutrition()) }
    val uploadNutrition: MutableState<DisplayNutrition> =
        remember { mutableStateOf(DisplayNutrition()) }

    // Runs again whenever the quantity text or the chosen unit changes, starting every total from
    // zero.
    LaunchedEffect(foodQuantity.value, selectUnit.value) {
        var protein = 0.0
        var carbs = 0.0
        var fiber = 0.0
        var sugars = 0.0
        var sugarsAdded = 0.0
        var sugarAlcohol = 0.0
        var fat = 0.0
        var monounsaturatedFat = 0.0
        // Accumulates the same monounsaturated fat value as monounsaturatedFat, so the two totals
        // are always equal.
        var monounsaturatedFat2 = 0.0
        var transFat = 0.0
        var polyunsaturatedFat = 0.0
        var calories = 0.0
        var cholesterol = 0.0

        // Sum over ingredients of selected quantity times the weight of the selected unit, with
        // weight 1.0 when that unit is not listed; for example 2 × 30 g plus one unmatched unit
        // gives 61.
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
        // The entered amount converted with the chosen unit's weight in the food's serving units,
        // or 1.0 if that unit is not listed; "1.5" of a 240 g unit gives 360, and non-numeric text
        // gives null.
        var weightInGrams: Double? = foodQuantity.value.toDoubleOrNull()?.let {
            var unitWeight = 1.0
            foodItem.amount.servingUnits.firstOrNull {
                it.unitName == selectUnit.value
            }?.weight?.let { unitWeight = it.value }
            it * unitWeight
        }
        // Each ingredient gets the share weightInGrams / totalWeight of its own selected weight,
        // and its reference nutrients are scaled by that weight over the reference weight. For one
        // ingredient of 1 × 100 g with a 100 g reference, entering 200 g gives share 2, weight 200
        // and ratio 2, so 5 g protein becomes 10 g.
        foodItem.ingredients.forEach { ingredient ->
            val referenceWeight = ingredient?.referenceNutrients?.referenceWeight?.value
            val selectedUnit = ingredient?.amount?.selectedUnit
            val selectedQuantity = ingredient?.amount?.selectedQuantity
            // With a null weightInGrams the share falls back to 0.0, which makes the ratio 0 and
            // adds nothing.
            val share = weightInGrams?.let { it / totalWeight }
            // Weight of this ingredient in the chosen amount of food
            val ingredientWeight = ingredient?.amount?.servingUnits?.firstOrNull {
                // Unlike the total above, an ingredient whose selected unit is missing from its
                // serving units gets no weight here, so its ratio is null and it is skipped.
                it.unitName == selectedUnit
            }?.weight?.let {
                (selectedQuantity?.toFloat() ?: 0f) * it.value * (share ?: 0.0)
            }
            // Factor that scales the reference nutrients to that weight
            val ratio = referenceWeight?.let { weight -> ingredientWeight?.let { it / weight } }
            // The ratio is null when the ingredient has no reference weight or no matching unit; a
            // missing single nutrient adds 0.0.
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

        // The arguments are positional, so this order must follow DisplayNutrition's constructor;
        // the upload copy below uses the same order with kcal last.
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
        // Assigning the state makes the dialog content recompose with the new figures.
        displayNutrition.value = nutritionsNew

        val nutritionsForUpload = DisplayNutrition(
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
        // This copy is kept apart from the displayed one and is passed to the content together
        // with confirmAction.
        uploadNutrition.value = nutritionsForUpload
    }
    // Two thirds of the screen height, for example 840 dp gives 560 dp, passed to the content as
    // its height.
    var boxHeight = LocalConfiguration.current.screenHeightDp.dp.times(2).div(3)

    // Platform default width is turned off so the Box inside can span the whole window; a dismiss
    // request closes through onCloseAction.
    Dialog(
        onDismissRequest = {
            onCloseAction()
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
    ) {
        // Full-window Box whose tap handler closes the dialog, so tapping above the bottom Surface
        // dismisses it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .onClick {
                    onCloseAction()
                },
            contentAlignment = Alignment.TopStart
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                contentColor = Color.White,
            ) {
                // The content gets the mutable state holders, so it can change quantity, unit,
                // meal type and the picker flag that this function reads.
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

    // While the flag is set the unit picker is shown; closing only clears the flag, and confirming
    // also sets the unit, which reruns the nutrition effect.
    if (expandState.value) {
        val servingSizes = foodItem.amount.servingSizes
        showSelectDialog(servingSizes, selectUnit.value, {
            expandState.value = false
        }, {
            selectUnit.value = it
            expandState.value = false
        })
    }
}

// Picks a smaller font when the longest label is longer than 6 characters.
@Composable
fun calculateMaxFontSize(items: List<Pair<String, String>>): TextUnit {
    // maxOf throws on an empty list, so items must not be empty; a longest label such as
    // "Carbohydrate" (12 characters) gives 12.sp.
    val maxTextLength = items.maxOf { it.first.length }

    return if (maxTextLength > 6) 12.sp else CommonTheme.textUnit.font.sizeTextMd.sp
}

/**
 * Loads foods similar to key, mirrors the view model's result into a local list, and shows a
 * loading dialog until the search callback or a dismiss clears the flag.
 */
@Composable
fun showFoodSearchList(
    key: String,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String,
    name: String,
    changeExpand: (Boolean) -> Unit,
    viewModel: NutritionViewModel,
) {
    // Starts true, so the loading dialog shows on first composition.
    var searchLoading by remember { mutableStateOf(true) }
    val searchFoodList =
        viewModel.maySearchUIState.collectAsState()

    // 搜索最相似的食物列表
    LaunchedEffect(Unit) {
        // Runs once per entry into composition; the callback ends the loading state.
        viewModel.getSearchMayList(key) {
            searchLoading = false
        }
    }

    val list = remember {
        mutableStateListOf<PassioFoodDataInfo>()
    }

    // A Success result replaces the list's contents, and any other state empties it.
    LaunchedEffect(searchFoodList.value) {
        when (val uiState = searchFoodList.value) {
            is FoodSearchDataInfoUiState.Success -> {
                list.clear()
                list.addAll(uiState.data.result)
            }
            else -> {
                list.clear()
            }
        }
    }

    when {
        // Only this branch draws anything; with an empty list the function renders nothing except
        // the loading dialog.
        list.isNotEmpty() -> {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                VerticalSpacer(height = 32.dp)
                Text(
                    text = cvStringResource(R.string.nutrition_detailpage_similar_food_tips),
                    color = CommonTheme.color.textColorTextSecondary,
                    style = CommonTheme.typography.textXsRegular,
                )
                VerticalSpacer(height = 6.dp)
                // Takes at most three items. With 5 results it shows 3, with 3 it shows 3, and
                // with 1 it shows 1. The toList copy keeps the
                // sublist from being a view over the state list.
                val subList = list.toList().subList(0, list.size.coerceAtMost(3))
                // The up to three items are shown through the search sub-content with the same
                // codes and view model.
                NutritionSearchSubContentRoute2(
                    viewModel,
                    key,
                    typeCode,
                    groupCode,
                    journeyViewCode,
                    subList)

                VerticalSpacer(height = 6.dp)
            }
            // An effect inside a when branch starts when that branch enters composition, so every
            // switch between the branches reports true or false again.
            LaunchedEffect(Unit) {
                changeExpand.invoke(true)
            }
        }
        else -> {
            LaunchedEffect(Unit) {
                changeExpand.invoke(false)
            }
        }
    }

    // 加载进度框
    when {
        // Dismissing the loading dialog also clears the flag, even if the search has not finished
        // yet.
        searchLoading -> {
            BackPageLoadingDialog {
                searchLoading = false
            }
        }
    }
}
