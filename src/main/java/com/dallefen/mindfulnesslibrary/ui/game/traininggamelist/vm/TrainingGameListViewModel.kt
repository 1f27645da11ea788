/*
 * Keeps the state of a training game list screen in one StateFlow, filled from a repository. A
 * full load fetches categories, picks a selected category from a remembered initial code, and then
 * fetches games filtered by the trimmed search text and that category. Each fetch started from a
 * public method runs in viewModelScope under one mutex, so reloads and searches never interleave
 * their state writes. Errors stay in the state until consumeError clears them. The extension
 * functions map network entities to UI models, turning null strings into empty ones.
 */
package com.dallefen.mindfulnesslibrary.ui.game.traininggamelist.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.repository.TrainingGameRepository
import com.dallefen.mindfulnesslibrary.ui.game.traininggamelist.TrainingGameListUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveCategory
import com.dallefen.mindfulnesslibrary.network.entity.CognitiveGame
import com.dallefen.mindfulnesslibrary.ui.game.traininggamelist.TrainingGameCategoryUiModel
import com.dallefen.mindfulnesslibrary.ui.game.traininggamelist.TrainingGameItemCategoryUiModel
import com.dallefen.mindfulnesslibrary.ui.game.traininggamelist.TrainingGameUiModel

class TrainingGameListViewModel(
    private val trainingGameRepository: TrainingGameRepository
) : ViewModel() {
    /**
     * Stored trimmed, or null when blank, so a later reload can still resolve it once categories
     * exist.
     */
    private var initialCategoryCode: String? = null
    /**
     * Starts as loading so the screen shows progress before the first fetch runs.
     */
    private val _uiState = MutableStateFlow(TrainingGameListUiState(isLoading = true))
    val uiState: StateFlow<TrainingGameListUiState> = _uiState
    private val loadMutex = Mutex()

    fun loadInitial() {
        viewModelScope.launch {
            loadMutex.withLock {
                val s = _uiState.value
                // A full reload runs only while either list is empty, so repeated calls after a
                // successful load do nothing. An empty game list from a filtered search also
                // counts as empty and triggers a full reload.
                if (s.categories.isEmpty() || s.games.isEmpty()) {
                    reloadInternal()
                }
            }
        }
    }

    fun setInitialCategory(categoryCode: String?) {
        val incoming = categoryCode?.trim()?.takeIf { it.isNotBlank() }
        // Equal codes after trimming do nothing; for example, " abc " after "abc" is ignored.
        if (initialCategoryCode == incoming) return
        initialCategoryCode = incoming

        val s = _uiState.value
        // Before categories load, the code is only remembered, and reloadInternal applies it.
        if (s.categories.isEmpty()) return
        // An existing selection wins over the initial one. This path changes the selection and
        // fetches games for it.
        if (!s.selectedCategoryCode.isNullOrBlank()) return

        // A code that matches no category leaves the selection and games unchanged.
        val resolved = incoming?.let { resolveInitialCategoryCode(s.categories, it) } ?: return
        _uiState.update { it.copy(selectedCategoryCode = resolved) }
        search()
    }

    /**
     * The text is only stored here; games are fetched when search is called.
     */
    fun updateSearchText(text: String) {
        _uiState.update { it.copy(searchText = text) }
    }

    fun clearSearch() {
        _uiState.update { it.copy(searchText = "") }
        search()
    }

    fun selectCategory(categoryCode: String?) {
        _uiState.update { it.copy(selectedCategoryCode = categoryCode) }
        search()
    }

    fun search() {
        viewModelScope.launch {
            loadMutex.withLock { fetchGameListInternal() }
        }
    }

    fun reload() {
        viewModelScope.launch {
            loadMutex.withLock { reloadInternal() }
        }
    }

    fun consumeError() {
        _uiState.update { it.copy(error = null) }
    }

    private suspend fun reloadInternal() {
        _uiState.update { it.copy(isLoading = true, error = null) }
        val categoryRes = trainingGameRepository.getCategoryList()
        // On failure the load stops with the error set, games are not fetched, and earlier
        // categories stay in the state.
        val categoryList = categoryRes.getOrElse { throwable ->
            _uiState.update { it.copy(isLoading = false, error = throwable) }
            return
        }.map { dto -> dto.toUiModel() }

        val resolvedSelectedCategoryCode = resolveInitialCategoryCode(categoryList, initialCategoryCode)
        // The initial category is applied only when nothing is selected yet, so a user's choice
        // survives a reload.
        _uiState.update { s ->
            if (s.selectedCategoryCode.isNullOrBlank() && !resolvedSelectedCategoryCode.isNullOrBlank()) {
                s.copy(categories = categoryList, selectedCategoryCode = resolvedSelectedCategoryCode)
            } else {
                s.copy(categories = categoryList)
            }
        }
        // This is called directly because the caller already holds the mutex, and kotlinx Mutex is
        // not reentrant.
        fetchGameListInternal()
    }

    private suspend fun fetchGameListInternal() {
        _uiState.update { it.copy(isLoading = true, error = null) }
        // Filters are read from the current state, and blank values become null.
        val name = _uiState.value.searchText.trim().ifBlank { null }
        val category = _uiState.value.selectedCategoryCode?.trim()?.takeIf { it.isNotBlank() }
        val gameRes = trainingGameRepository.getGameList(name, category)
        // On success the game list is replaced, and item category titles come from the loaded
        // categories. On failure the previous games stay and only the error is set.
        gameRes.fold(
            onSuccess = { list ->
                val categoryTitleMap = _uiState.value.categories
                    .associate { it.code to it.title }

                val uiList = list.map { dto -> dto.toUiModel(category, categoryTitleMap) }
                _uiState.update { it.copy(isLoading = false, games = uiList) }
            },
            onFailure = { throwable ->
                _uiState.update { it.copy(isLoading = false, error = throwable) }
            }
        )
    }
}

internal fun resolveInitialCategoryCode(
    categories: List<TrainingGameCategoryUiModel>,
    desiredCategory: String?,
): String? {
    val desired = desiredCategory?.trim()?.takeIf { it.isNotBlank() } ?: return null
    // An exact code match, ignoring case, is tried before a title match. For example, "memory"
    // matches the code "MEMORY" and returns "MEMORY".
    return categories.firstOrNull { it.code.equals(desired, ignoreCase = true) }?.code
        ?: categories.firstOrNull { it.title.equals(desired, ignoreCase = true) }?.code
}

internal fun CognitiveCategory.toUiModel(): TrainingGameCategoryUiModel =
    TrainingGameCategoryUiModel(
        code = code.orEmpty(),
        title = title.orEmpty(),
        icon = icon.orEmpty(),
    )

/**
 * Each item category takes its title from the map by code and falls back to the entity's own title
 * when the code is missing or unknown.
 */
internal fun CognitiveGame.toUiModel(
    selectedCategoryCode: String?,
    categoryTitleMap: Map<String, String>,
): TrainingGameUiModel =
    TrainingGameUiModel(
        code = code.orEmpty(),
        title = title.orEmpty(),
        description = description.orEmpty(),
        icon = icon.orEmpty().trim(),
        difficulty = difficulty.orEmpty(),
        gameUrl = gameUrl.orEmpty().trim(),
        rule = rule.orEmpty(),
        categories = (categories ?: emptyList()).map { category ->
            TrainingGameItemCategoryUiModel(
                code = category.code.orEmpty(),
                title = category.code?.let { code -> categoryTitleMap[code] } ?: category.title.orEmpty(),
                icon = category.icon.orEmpty().trim(),
            )
        },
    )
