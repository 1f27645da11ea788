package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

/**
 * Stable no-op callback taking a String.
 */
internal object PerformanceAnalysisOverviewCategoryToggleNoOp : (String) -> Unit {
    /**
     * Discards the string; passing this makes the event have no effect.
     */
    override fun invoke(value: String) {
    }
}
