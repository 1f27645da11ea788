/*
 * Fetches the game report for the "gameCode" saved-state entry and publishes loading, data or
 * error as one state flow. Loading starts on construction, and loadData can be called again to
 * retry against the same state.
 */
package com.dallefen.mindfulnesslibrary.ui.game.gamereport

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.repository.BrainReportRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GameReportViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val repository: BrainReportRepository
) : ViewModel() {

    /**
     * A missing entry becomes an empty string, which loadData treats as blank and turns into an
     * error without calling the repository.
     */
    private val gameCode: String = savedStateHandle["gameCode"] ?: ""

    private val _uiState = MutableStateFlow(GameReportUiState())
    val uiState: StateFlow<GameReportUiState> = _uiState

    init {
        loadData()
    }

    fun loadData() {
        if (gameCode.isBlank()) {
            _uiState.update { it.copy(isLoading = false, error = IllegalArgumentException("Game code is missing")) }
            return
        }

        viewModelScope.launch {
            // Clears any earlier error first; on failure, previously loaded data stays because
            // only isLoading and error change.
            _uiState.update { it.copy(isLoading = true, error = null) }
            repository.getGameReport(gameCode)
                .onSuccess { data ->
                    _uiState.update { it.copy(isLoading = false, data = data) }
                }
                .onFailure { err ->
                    _uiState.update { it.copy(isLoading = false, error = err) }
                }
        }
    }
}
