package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryBean
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUserInfo
import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import org.koin.android.annotation.KoinViewModel

/**
 * Each public method starts a new coroutine in viewModelScope without cancelling earlier ones, so
 * repeated calls run side by side and may deliver results out of order. All of them stop when the
 * view model is cleared.
 */
@KoinViewModel
class NutritionViewModel : BaseAppViewModel() {

    fun searchFoodFromSdk(
        resultId: String,
        labelId: String,
        type: String,
        scanType: String,
        outUnitBean: UnitBean
    ) {
        viewModelScope.launch() {
            // onStart sits above catch here, so a failure in searchFoodOnStart also reaches
            // searchFoodOnError. In the other methods onStart comes after catch, so its failures
            // are not caught.
            callbackFlow { searchFoodCallback(resultId, type, labelId) }
                .map { it.toSearchFoodNutritionUiState(outUnitBean) }
                .onStart { searchFoodOnStart() }
                .catch { e: Throwable -> searchFoodOnError(e) }
                .collect(searchFoodCollector())
        }
    }

    fun searchHistory() {
        viewModelScope.launch {
            // catch handles failures from the request and the mapping only. An exception thrown
            // inside the collector escapes it.
            flow { emit(fetchSearchHistory()) }
                .map { it.toFoodHistoryListStateUiState() }
                .catch { e -> searchHistoryOnError(e) }
                .onStart { searchHistoryOnStart() }.collect(searchHistoryCollector())
        }
    }

    fun saveHistory(foodHistoryBean: FoodHistoryBean) {
        viewModelScope.launch {
            flow { emit(requestSaveHistory(foodHistoryBean)) }
                .map { Unit }
                .catch { e -> saveHistoryOnError(e) }
                .onStart { saveHistoryOnStart() }.collect(saveHistoryCollector)
        }
    }

    fun checkSimilar(keyWord: String, foodName: String) {
        viewModelScope.launch {
            flow { emit(requestCheckSimilar(keyWord, foodName)) }
                .map { it.toCheckFoodSimilarStateUiState() }
                .catch { e -> checkSimilarOnError(e) }
                .onStart { checkSimilarOnStart() }.collect(checkSimilarCollector())
        }
    }

    fun getDailyIntakeDetail(
        day: String,
    ) {
        // This runs on Dispatchers.IO, so the onStart hook and the collector also run off the main
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            flow { emit(requestDailyIntakeDetail(day)) }
                .map { it.toNutritionDailyDetailStateUiState() }
                .catch { e -> dailyIntakeDetailOnError(e) }
                .onStart { dailyIntakeDetailOnStart() }.collect(dailyIntakeDetailCollector())
        }
    }

    fun deleteFoodByDaily(
        id: Int,
    ) {
        viewModelScope.launch {
            flow { emit(requestDeleteFood(id)) }
                .map { it.toUiState() }
                .catch { e: Throwable -> deleteFoodOnError(e) }
                .onStart { deleteFoodOnStart() }.collect(deleteFoodCollector())
        }
    }

    fun addPassioUserInfo(
        request: NutritionUserInfo
    ) {
        viewModelScope.launch {
            flow { emit(requestAddPassioUserInfo(request)) }
                .map { it.toUiState() }
                .catch { e -> addPassioUserInfoOnError(e) }
                .onStart { addPassioUserInfoOnStart() }.collect(addPassioUserInfoCollector())
        }
    }
}
