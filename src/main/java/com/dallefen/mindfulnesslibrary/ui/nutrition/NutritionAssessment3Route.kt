package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import org.koin.androidx.compose.koinViewModel

// Route composable: requests the passio user info once, then shows the screen.
@Composable
fun NutritionAssessment3Route(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    model: NutritionViewModel = koinViewModel()
) {
    // The Unit key keeps recompositions from refetching; the fetch runs again only when this route
    // re-enters composition.
    LaunchedEffect(Unit) {
        model.getPassioUserInfo()
    }
    // The screen renders without waiting for that fetch to finish.
    NutritionAssessment3Screen(composeNavigator, model)
}
