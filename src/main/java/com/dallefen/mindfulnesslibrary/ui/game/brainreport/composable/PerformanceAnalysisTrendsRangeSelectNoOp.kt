/*
 * Callback object of type (TrendsRangeType) -> Unit that ignores the range it receives; as an
 * object, every reference shares one instance.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsRangeType

/**
 * Stable no-op callback taking a [TrendsRangeType].
 */
internal object PerformanceAnalysisTrendsRangeSelectNoOp : (TrendsRangeType) -> Unit {
    override fun invoke(range: TrendsRangeType) {
    }
}
