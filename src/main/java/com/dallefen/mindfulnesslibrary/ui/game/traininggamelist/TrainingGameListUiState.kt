/*
 * Screen state for the game list; the defaults mean not loading, no search text, no category
 * selected, no data and no error.
 */
package com.dallefen.mindfulnesslibrary.ui.game.traininggamelist

data class TrainingGameListUiState(
    val isLoading: Boolean = false,
    val searchText: String = "",
    val selectedCategoryCode: String? = null,
    val categories: List<TrainingGameCategoryUiModel> = emptyList(),
    val games: List<TrainingGameUiModel> = emptyList(),
    val error: Throwable? = null,
)
