package com.dallefen.mindfulnesslibrary.ui.game.brainreport

import androidx.compose.runtime.Composable

/**
 * Preview content: the brain report screen in its error state, with no-op callbacks.
 */
internal val brainReportErrorPreviewContent: @Composable () -> Unit = {
    BrainReportScreen(
        "Brain Report",
        BrainReportUiState(
            isLoading = false,
            error = IllegalStateException("Network error")
        ),
        {},
        {},
        { _: PerformanceAnalysisType -> },
        { _: String -> },
        { _: String -> },
        { _: TrendsRangeType -> },
        { _: String -> },
        { _: RecommendationUiModel -> },
    )
}
