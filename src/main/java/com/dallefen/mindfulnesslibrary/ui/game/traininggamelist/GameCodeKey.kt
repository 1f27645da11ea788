/*
 * Maps a game to its code for use as its item key.
 */
package com.dallefen.mindfulnesslibrary.ui.game.traininggamelist

internal object GameCodeKey : (TrainingGameUiModel) -> Any {
    override fun invoke(data: TrainingGameUiModel) = data.code
}
