/*
 * Maps a grid index to the key of the game at that index.
 */
package com.dallefen.mindfulnesslibrary.ui.game.traininggamelist

internal class ItemKeyProvider(
    private val key: (TrainingGameUiModel) -> Any,
    private val items: List<TrainingGameUiModel>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
