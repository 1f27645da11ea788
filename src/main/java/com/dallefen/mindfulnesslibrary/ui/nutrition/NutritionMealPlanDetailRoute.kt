package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Resolves the view model through Koin unless a caller supplies one, then hands all rendering to
 * the screen unchanged.
 */
@Composable
fun NutritionMealPlanDetailRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    groupCode: String,
    journeyViewCode: String,
    viewModel: NutritionViewModel = koinViewModel()
) {
    NutritionMealPlanDetailScreen(composeNavigator, scaffoldState, groupCode, journeyViewCode, viewModel)
}
