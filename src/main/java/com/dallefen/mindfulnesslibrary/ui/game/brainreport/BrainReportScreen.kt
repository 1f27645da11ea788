/*
 * Renders the brain report page as a brand-colored header with a back action over a vertically
 * scrolling stack of report sections, all driven by one BrainReportUiState. Loading and error are
 * folded into a single flag that swaps the training balance card for a skeleton and hides
 * recommendations and achievements. PerformanceAnalysis stays on screen in every state and gets
 * the error flag itself. Every user action is forwarded out through a callback parameter, so state
 * changes happen in the caller, which then supplies a new state.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.R
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.mindfulnesslibrary.designsystem.CommonColumnLayout
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable.Achievements
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable.PerformanceAnalysis
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable.Recommendations
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable.TrainingBalanceCard
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable.TrainingBalanceSkeletonCard
import com.dallefen.mindfulnesslibrary.ui.hub.FullScreenHalfCircle

/**
 * Stateless screen: it reads only from state and never changes it, so whatever the callbacks do
 * must come back as a new BrainReportUiState to be seen here.
 */
@Composable
fun BrainReportScreen(
    title: String,
    state: BrainReportUiState,
    onBackClick: () -> Unit,
    onRetry: () -> Unit,
    onPerformanceAnalysisTypeChange: (PerformanceAnalysisType) -> Unit,
    onToggleOverviewCategory: (String) -> Unit,
    onTrendsCategorySelect: (String) -> Unit,
    onTrendsRangeSelect: (TrendsRangeType) -> Unit,
    onOverviewGameClick: (String) -> Unit,
    onRecommendationActionClick: (RecommendationUiModel) -> Unit
) {
    // The status bar and the app bar box both use the brand solid color, while the page body uses
    // the tertiary background.
    CommonColumnLayout(
        modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
        containStatusBar = true,
        statusBarColor = CommonTheme.color.backgroundColorBgBrandSolid,
        appBar = {
            Box(
                modifier = Modifier.background(CommonTheme.color.backgroundColorBgBrandSolid),
                contentAlignment = Alignment.TopStart
            ) {
                CVPageHeader(
                    titleName = title,
                    titleColor = CommonTheme.color.textColorTextPrimaryOnBrand,
                    leftIcon = painterResource(R.drawable.icon_rollback),
                    leftIconColor = CommonTheme.color.foregroundColorFgWhite,
                    leftAction = onBackClick
                )
            }
        },
        content = {
            Box(contentAlignment = Alignment.TopStart) {
                // The whole body scrolls as one column, so every section below is laid out at full
                // height with no lazy loading.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Box stacks its children in order, so FullScreenHalfCircle is drawn first and
                    // the transparent column is painted over it.
                    Box(contentAlignment = Alignment.TopStart) {
                        FullScreenHalfCircle()

                        Column(
                            modifier = Modifier.background(Color.Transparent),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(horizontal = 16.dp, vertical = 12.dp),
                                verticalArrangement = Arrangement.spacedBy(12.dp),
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // Any non-null error counts the same as loading, even when
                                // isLoading is false.
                                val isLoadingOrError = state.isLoading || state.error != null
                                if (isLoadingOrError) {
                                    TrainingBalanceSkeletonCard()
                                } else {
                                    // With no loading or error but a null trainingBalance, the
                                    // skeleton is still shown. For example, isLoading = false,
                                    // error = null, trainingBalance = null gives the skeleton,
                                    // while isLoading = true gives the skeleton even when a
                                    // balance is present.
                                    state.trainingBalance?.let {
                                        TrainingBalanceCard(it)
                                    } ?: TrainingBalanceSkeletonCard()
                                }
                                // This 16.dp spacer adds to the 12.dp spacedBy gaps on both sides
                                // of it, so the gap before PerformanceAnalysis is larger than
                                // between other sections.
                                Spacer(Modifier.height(16.dp))
                                // Unlike the cards around it, this section is rendered in loading
                                // and error states too; it receives hasError and its three
                                // sub-states to decide what to show.
                                PerformanceAnalysis(
                                    selectedType = state.performanceAnalysisType,
                                    overviewState = state.overview,
                                    trendsState = state.trends,
                                    compareState = state.compare,
                                    hasError = state.error != null,
                                    onTypeChange = onPerformanceAnalysisTypeChange,
                                    onToggleOverviewCategory = onToggleOverviewCategory,
                                    onTrendsCategorySelect = onTrendsCategorySelect,
                                    onTrendsRangeSelect = onTrendsRangeSelect,
                                    onOverviewGameClick = onOverviewGameClick
                                )
                                // When loading or errored, these two sections are left out of
                                // composition entirely rather than shown as placeholders.
                                if (!isLoadingOrError) {
                                    Recommendations(
                                        state.recommendations,
                                        onActionClick = onRecommendationActionClick
                                    )
                                    Achievements(state.achievements)
                                }
                            }
                            Spacer(Modifier.height(40.dp)) // 预留底部空间
                        }
                    }
                }
            }
        }
    )
}

/**
 * Shows the error state with no other data: isLoadingOrError is true, so only the skeleton card
 * and PerformanceAnalysis with hasError = true appear.
 */
@Composable
private fun BrainReportScreenErrorPreview() {
    CommonTheme {
        BrainReportScreen(
            title = "Brain Report",
            state = BrainReportUiState(error = RuntimeException("Network error")),
            onBackClick = {},
            onRetry = {},
            onPerformanceAnalysisTypeChange = {},
            onToggleOverviewCategory = {},
            onTrendsCategorySelect = {},
            onTrendsRangeSelect = {},
            onOverviewGameClick = {},
            onRecommendationActionClick = {}
        )
    }
}
