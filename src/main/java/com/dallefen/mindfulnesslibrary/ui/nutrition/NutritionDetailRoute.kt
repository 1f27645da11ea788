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
 * Resolves the unit for key, records detected scans in history, checks similarity against
 * tempSearch, and renders the screen.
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
    // May be null; history fields then fall back to an empty unit and zero amounts.
    val unitBean: UnitBean? = NutritionUtil.getUnitBean(key)
    //获取提交参数
    var code: String? = null

    // Barcode and packaged scans both take the first ingredient's barcode; code stays null when
    // there are no ingredients.
    if (scanType == "barcode") {
        code = foodItem.ingredients?.getOrNull(0)?.metadata?.barcode
    } else if (scanType == "packaged") {
        code = foodItem.ingredients?.getOrNull(0)?.metadata?.barcode
    } else {
        // Any other scan type, including empty, uses the first ingredient's id instead.
        code = foodItem.ingredients?.getOrNull(0)?.id
    }
    //扫描记录上传
    if (scanType == "detected" || scanType.isEmpty()) {
        // A null code is stored as the text "null", since toString() on a null String? returns
        // that.
        viewModel.saveHistory(
            FoodHistoryBean(
                tcomId = foodItem.name.ifEmpty { foodItem.details },
                name = code.toString(),
                kcal = foodItem.id,
                servingUnit = unitBean?.servingUnit ?: "",
                foodViewName = "",
                servingWeight = unitBean?.servingWeight?.toCvDouble() ?: 0.0,
                servingQuantity = unitBean?.servingQuantity ?: 0.0,
                kcalCount = unitBean?.kcal ?: 0.0,
                foodImageUri = "synonym",
                barCode = foodItem.refCode,
            ),
        )
    }
    //相似行为对比上传
    viewModel.checkSimilar(name = foodItem.name.ifEmpty { foodItem.details }, key = tempSearch)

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

    // Keyed on Unit, so the reset runs once, when this route leaves composition, and the next
    // entry does not start from the previous save result.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.resetSaveFoodState()
        }
    }
}
