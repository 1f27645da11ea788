/*
 * Binds one game to a string callback, producing a no-argument action for clicks.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import com.dallefen.mindfulnesslibrary.ui.game.brainreport.OverviewGameUiModel

internal class GameClickAction(
    private val onGameClick: (String) -> Unit,
    private val game: OverviewGameUiModel
) : () -> Unit {
    override fun invoke() {
        // Only the game's code is passed on, not the model.
        onGameClick(game.code)
    }
}
