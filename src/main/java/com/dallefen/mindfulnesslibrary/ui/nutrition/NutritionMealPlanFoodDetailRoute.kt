package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.FoodData
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import org.koin.androidx.compose.koinViewModel

// Resolves the nutrition view model and passes everything on to the detail screen.
@Composable
fun NutritionMealPlanFoodDetailRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    foodItem: FoodData,
    typeCode: String,
    dayIndex: Int,
    viewModel: NutritionViewModel = koinViewModel()
){
    // Arguments go by position, so they must follow the screen's parameter order; the view model
    // is Koin-resolved unless a caller passes one.
    NutritionMealPlanFoodDetailScreen(composeNavigator, scaffoldState, foodItem, typeCode, dayIndex, viewModel)
}
