/*
 * Report screen state, which starts loading with no error and no game data yet.
 */
package com.dallefen.mindfulnesslibrary.ui.game.gamereport

import com.dallefen.mindfulnesslibrary.network.entity.CognitiveReportGameData

data class GameReportUiState(
    val isLoading: Boolean = true,
    val error: Throwable? = null,
    val data: CognitiveReportGameData? = null
)
