/*
 * Builds the brain-report screen: it ties the Koin-supplied BrainReportViewModel's state to
 * BrainReportScreen, screen navigation and an error dialog. The view model's initial load starts
 * once when the route enters composition. Its uiState is collected on every recomposition and
 * passed to the screen. Errors found in that state are copied into a shared errorState, shown by
 * ErrorProcess, and then consumed. Screen callbacks either call view model methods or open other
 * pages, and groupCode is passed along to each of them.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import com.dallefen.cvdesign.ErrorProcess
import com.dallefen.cvdesign.rememberErrorState
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.vm.BrainReportViewModel
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel

@Composable
fun BrainReportRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    groupCode: String,
    brainReportViewModel: BrainReportViewModel = koinViewModel(),
) {
    val errorState = rememberErrorState()
    val uiState = brainReportViewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Keyed on Unit, so loadInitial runs once per entry into composition and not on each
    // recomposition.
    LaunchedEffect(Unit) { brainReportViewModel.loadInitial() }
    // Re-runs whenever the error value changes. A non-null error is handed to errorState and then
    // consumeError is called; when the error is null, nothing happens.
    LaunchedEffect(uiState.value.error) {
        val e = uiState.value.error
        if (e != null) {
            errorState.error = e
            brainReportViewModel.consumeError()
        }
    }
    // Any recommendation actionType other than 1 or 2 falls through the when without an else, so
    // the click does nothing.
    BrainReportScreen(
        title = cvStringResource(R.string.cognitive_report_title),
        state = uiState.value,
        onBackClick = { composeNavigator.popBackStack() },
        onRetry = { brainReportViewModel.reloadAll() },
        onPerformanceAnalysisTypeChange = brainReportViewModel::selectPerformanceAnalysisType,
        onToggleOverviewCategory = brainReportViewModel::toggleOverviewCategory,
        onTrendsCategorySelect = brainReportViewModel::selectTrendsCategory,
        onTrendsRangeSelect = brainReportViewModel::selectTrendsRange,
        onOverviewGameClick = { gameCode ->
            composeNavigator.navigate(
                HubViewScreens.GameReport.createRoute(
                    gameCode = gameCode,
                    groupCode = groupCode
                )
            )
        },
        onRecommendationActionClick = { rec ->
            when (rec.actionType) {
                // Opens the recommended game by its URL
                1 -> {
                    // A null or whitespace-only gameUrl ends up blank, so no page is started.
                    val url = rec.gameUrl.orEmpty().trim()
                    if (url.isNotBlank()) {
                        MainIndependentActivity.startComposePage(
                            context = context,
                            pageType = "702",
                            extras = mapOf(
                                "url" to url,
                                "groupCode" to groupCode
                            )
                        )
                    }
                }

                // Opens the page for the recommended category
                2 -> {
                    // A null categoryCode is sent as an empty string, so this page always opens.
                    MainIndependentActivity.startComposePage(
                        context = context,
                        pageType = "701",
                        extras = mapOf(
                            "groupCode" to groupCode,
                            "categoryCode" to rec.categoryCode.orEmpty()
                        )
                    )
                }
            }
        }
    )
    // Both buttons call restore before acting. Dismiss also calls consumeError, and apply calls
    // reloadAll.
    ErrorProcess(
        state = errorState,
        positiveButton = cvStringResource(R.string.loyalty_redeem_popup_button_retry),
        negativeButton = cvStringResource(R.string.goal_change_pop_cancel),
        onDismiss = { errorState.restore(); brainReportViewModel.consumeError() },
        onApply = { errorState.restore(); brainReportViewModel.reloadAll() }
    )
}
