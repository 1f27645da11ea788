/*
 * Implements (PerformanceAnalysisType) -> Unit as a singleton that discards the type, so callers
 * can pass one shared instance where a handler is required.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceAnalysisType

/**
 * Stable no-op callback taking a [PerformanceAnalysisType].
 */
internal object PerformanceAnalysisTypeChangeNoOp : (PerformanceAnalysisType) -> Unit {
    override fun invoke(type: PerformanceAnalysisType) {
    }
}
