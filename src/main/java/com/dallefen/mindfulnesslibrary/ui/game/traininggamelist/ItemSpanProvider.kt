/*
 * Maps a grid index to the span of the game at that index.
 */
package com.dallefen.mindfulnesslibrary.ui.game.traininggamelist

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan

internal class ItemSpanProvider(
    private val span: (TrainingGameUiModel) -> Any,
    private val items: List<TrainingGameUiModel>
) : (Int) -> StaggeredGridItemSpan {
    /**
     * If span returns anything other than a StaggeredGridItemSpan, the cast throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int) = span(items[index]) as StaggeredGridItemSpan
}
