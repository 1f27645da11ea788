package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.SwepItem
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class NutritionViewModel(
) : BaseAppViewModel() {

    private val _similarFoodUIState = MutableStateFlow<SimilarFoodDataStateUiState>(SimilarFoodDataStateUiState.None)
    val similarFoodUIState: StateFlow<SimilarFoodDataStateUiState> = _similarFoodUIState

    private val _foodDetailUIState = MutableStateFlow<FoodDetailDataStateUiState>(FoodDetailDataStateUiState.None)
    val foodDetailUIState = _foodDetailUIState

    private val _similarIngredientUIState = MutableStateFlow<SimilarFoodDataStateUiState>(SimilarFoodDataStateUiState.None)
    val similarIngredientUIState = _similarIngredientUIState

    private val _swapFoodUIState = MutableStateFlow<UiState?>(null)

    fun getSimilarFood(foodName: String) {
        viewModelScope.launch {
            flow {
                emit(repository.getSimilarFood(foodName))
            }
                .map<_, SimilarFoodDataStateUiState> { SimilarFoodDataStateUiState.Success(it) }
                .onStart {
                    // Runs before the repository call, so observers see Loading first.
                    emit(SimilarFoodDataStateUiState.Loading)
                }
                .catch {
                    // Errors thrown by the repository call become an Error state. A null message
                    // becomes "unknown error".
                    emit(SimilarFoodDataStateUiState.Error(it.message ?: "unknown error"))
                }
                .collect {
                    _similarFoodUIState.value = it
                }
        }
    }

    fun swapFood(id: String, data: SwepItem) {
        viewModelScope.launch {
            flow {
                emit(repository.swapFood(id, data))
            }
                .map<_, UiState> { UiState.Success(it) }
                .onStart {
                    emit(UiState.Loading)
                }
                .catch {
                    emit(UiState.Error(it.message ?: "unknown error"))
                }
                .collect {
                    _swapFoodUIState.value = it
                }
        }
    }

    fun getSimilarIngredient(foodName: String) {
        viewModelScope.launch {
            flow {
                emit(repository.getSimilarIngredient(foodName))
            }
                .map<_, SimilarFoodDataStateUiState> { SimilarFoodDataStateUiState.Success(it) }
                .onStart {
                    emit(SimilarFoodDataStateUiState.Loading)
                }
                .catch {
                    emit(SimilarFoodDataStateUiState.Error(it.message ?: "unknown error"))
                }
                .collect {
                    _similarIngredientUIState.value = it
                }
        }
    }

    fun swapIngredient(id: String, ingredientId: String, data: Ingredient) {
        viewModelScope.launch {
            flow {
                emit(repository.swapIngredient(id, ingredientId, data))
            }
                .map<_, FoodDetailDataStateUiState> { FoodDetailDataStateUiState.Success(it) }
                .onStart {
                    emit(FoodDetailDataStateUiState.Loading)
                }
                .catch {
                    emit(FoodDetailDataStateUiState.Error(it.message ?: "unknown error"))
                }
                .collect {
                    _foodDetailUIState.value = it
                }
        }
    }

    private val _foodSearchUIState = MutableStateFlow<FoodSearchDataInfoUiState>(FoodSearchDataInfoUiState.None)
    val foodSearchUIState: StateFlow<FoodSearchDataInfoUiState> = _foodSearchUIState

    // search to get a foodname list
    fun getSearchList(key: String) {
        viewModelScope.launch {
            // The flow stays open after the first result, so every later callback from the
            // repository also reaches the state below.
            callbackFlow<FoodSearchDataInfoUiState> {
                repository.getSearchFoodList(key) {
                    // trySend does not suspend, so it can be called from a plain callback.
                    trySend(FoodSearchDataInfoUiState.Success(it))
                }
                // Suspends until collection is cancelled. Without it the producer block would
                // return at once and callbackFlow would fail.
                awaitClose()
            }
                .catch {
                    _foodSearchUIState.value = FoodSearchDataInfoUiState.Error(it.message ?: "unknown error")
                }
                .onStart {
                    _foodSearchUIState.value = FoodSearchDataInfoUiState.Loading
                }
                .collect {
                    _foodSearchUIState.value = it
                }
        }
    }

    private val _maySearchUIState = MutableStateFlow<FoodSearchDataInfoUiState>(FoodSearchDataInfoUiState.None)
    val maySearchUIState: StateFlow<FoodSearchDataInfoUiState> = _maySearchUIState

    // for may searching food list
    fun getSearchMayList(
        key: String,
        onLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            callbackFlow<FoodSearchDataInfoUiState> {
                repository.getSearchFoodList(key) {
                    trySend(FoodSearchDataInfoUiState.Success(it))
                }
                awaitClose()
            }
                .catch {
                    onLoading(false)
                    // The emitted error goes on to collect below, so it ends up in
                    // _maySearchUIState like a success.
                    emit(FoodSearchDataInfoUiState.Error(it.message ?: "unknown error"))
                }
                .onStart {
                    onLoading(true)
                    _maySearchUIState.value = FoodSearchDataInfoUiState.Loading
                }
                .collect {
                    onLoading(false)
                    _maySearchUIState.value = it
                }
        }
    }

    private val _searchListAndDetail = MutableStateFlow<List<DoubleSearchBean>>(emptyList())

    // search to get foodname list with detail
    fun getSearchListAndDetail(key: String, onLoading: (Boolean) -> Unit) {

        // A new list is made for each call, so results from an earlier search are not mixed into
        // this one.
        val resultList = ArrayList<DoubleSearchBean>()
        viewModelScope.launch {
            // results are gathered into resultList and sent as a whole
            callbackFlow<List<DoubleSearchBean>> {
                repository.getSearchFoodListWithDetail(key, resultList) {
                    // The same list instance is sent every time, holding everything gathered so
                    // far.
                    trySend(resultList)
                }
                awaitClose()
            }
                .onStart {
                    onLoading(true)
                }
                .onCompletion {
                    // This runs only when the flow ends or fails, which for this open flow means
                    // cancellation or an error.
                    onLoading(false)
                }
                .collect {
                    // Loading ends at the first result, because the flow itself does not complete
                    // after a result.
                    onLoading(false)
                    _searchListAndDetail.value = it
                }
        }
    }
}
