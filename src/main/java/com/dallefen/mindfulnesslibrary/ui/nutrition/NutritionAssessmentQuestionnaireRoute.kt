package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.NutritionUserStateUiState
import org.koin.androidx.compose.koinViewModel

// Route composable that resolves the view model and user info, then hands the state to the assessment screen.
@Composable
fun NutritionAssessmentQuestionnaireRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    userInfo: String = "",
    viewModel: NutritionViewModel = koinViewModel(),
) {
    val userInfoState by viewModel.userInfoState.collectAsStateWithLifecycle()
    // Keyed on userInfo, so parsing reruns only when the argument changes.
    val userFromNavigation = remember(userInfo) { parseNutritionUser(userInfo) }
    // Any state other than Success gives null here.
    val userFromState = (userInfoState as? NutritionUserStateUiState.Success)?.data
    // Keyed on Unit, so the fetch runs once each time this route enters composition, not on
    // recomposition, and it runs even when navigation already supplied a user.
    LaunchedEffect(Unit) {
        viewModel.getPassioUserInfo()
    }
    // The flag is set only when the user comes from the view model rather than from navigation.
    NutritionAssessment2Screen(
        composeNavigator,
        scaffoldState,
        viewModel,
        userFromNavigation ?: userFromState,
        userFromNavigation == null && userFromState != null,
    )
}
