/*
 * Draws one staggered-grid cell per index: the game at that index becomes a TrainingGameCard, and
 * clicking it passes the game's URL to onGameClick.
 */
package com.dallefen.mindfulnesslibrary.ui.game.traininggamelist

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable

internal class GameItemContent(
    private val items: List<TrainingGameUiModel>,
    private val onGameClick: (String) -> Unit
) {
    @Composable
    fun LazyStaggeredGridItemScope.ItemContent(index: Int) {
        // An index outside items throws here.
        val game = items[index]
        TrainingGameCard(
            model = game,
            onClick = GameClickAction(
                onGameClick = onGameClick,
                item = game
            )
        )
    }
}
