/*
 * Click callback for one game that passes that game's URL to onGameClick.
 */
package com.dallefen.mindfulnesslibrary.ui.game.traininggamelist

internal class GameClickAction(
    private val onGameClick: (String) -> Unit,
    private val item: TrainingGameUiModel
) : () -> Unit {
    override fun invoke() {
        onGameClick(item.gameUrl)
    }
}
