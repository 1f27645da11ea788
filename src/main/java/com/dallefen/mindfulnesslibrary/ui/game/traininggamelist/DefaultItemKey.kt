package com.dallefen.mindfulnesslibrary.ui.game.traininggamelist

internal class DefaultItemKey(
    private val items: List<TrainingGameUiModel>
) : (Int) -> Any? {
    // Items have no content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? {
        items[index]
        // Every valid index yields null, whatever the item holds.
        return null
    }
}
