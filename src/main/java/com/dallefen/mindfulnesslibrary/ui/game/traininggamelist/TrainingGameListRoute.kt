/*
 * Connects the training game list screen to its view model. It collects the view model's UI state,
 * starts the first load when the initial category changes, and passes user actions on as view
 * model calls. Any error in that state is copied into a separate dialog state and cleared in the
 * view model, so the error is shown by the dialog and not by the screen. Tapping a game opens
 * another compose page through MainIndependentActivity, passing the game URL and the group code.
 */
package com.dallefen.mindfulnesslibrary.ui.game.traininggamelist

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import com.dallefen.cvdesign.ErrorProcess
import com.dallefen.cvdesign.rememberErrorState
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.ui.game.traininggamelist.vm.TrainingGameListViewModel
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel

@Composable
fun TrainingGameListRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    groupCode: String,
    initialCategoryCode: String? = null,
    trainingGameListViewModel: TrainingGameListViewModel = koinViewModel(),
) {
    // Search submit, clear and category clicks all clear focus before they call the view model, so
    // focus leaves the search field first.
    val focusManager = LocalFocusManager.current
    val errorState = rememberErrorState()
    val uiState = trainingGameListViewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Keyed on initialCategoryCode, so this runs on first composition and again whenever that code
    // changes. The category is set before the load is started.
    LaunchedEffect(initialCategoryCode) {
        trainingGameListViewModel.setInitialCategory(initialCategoryCode)
        trainingGameListViewModel.loadInitial()
    }

    // Hand a pending error over to the error dialog and mark it as consumed
    LaunchedEffect(uiState.value.error) {
        val error = uiState.value.error
        if (error != null) {
            errorState.error = error
            // Clearing the error right away resets the effect key. A later error equal to this one
            // then still changes the key and reaches the dialog.
            trainingGameListViewModel.consumeError()
        }
    }

    TrainingGameListScreen(
        title = cvStringResource(R.string.cognitive_widget_train_header),
        state = uiState.value,
        onBackClick = { composeNavigator.popBackStack() },
        onSearchTextChange = trainingGameListViewModel::updateSearchText,
        onSearchSubmit = {
            focusManager.clearFocus()
            trainingGameListViewModel.search()
        },
        onClearSearch = {
            focusManager.clearFocus()
            trainingGameListViewModel.clearSearch()
        },
        onCategoryClick = { category ->
            focusManager.clearFocus()
            trainingGameListViewModel.selectCategory(category)
        },
        onGameClick = { gameUrl ->
            MainIndependentActivity.startComposePage(
                context = context,
                pageType = "702",
                extras = mapOf("url" to gameUrl, "groupCode" to groupCode),
            )
        },
        onRetry = trainingGameListViewModel::reload,
    )

    // Both buttons reset the dialog state first. Only the apply button fetches again, through the
    // same reload that the screen's retry action uses.
    ErrorProcess(
        state = errorState,
        positiveButton = cvStringResource(R.string.loyalty_redeem_popup_button_retry),
        negativeButton = cvStringResource(R.string.goal_change_pop_cancel),
        onNegativeClick = {
            errorState.restore()
            trainingGameListViewModel.consumeError()
        },
        onApply = {
            errorState.restore()
            trainingGameListViewModel.reload()
        },
    )
}
