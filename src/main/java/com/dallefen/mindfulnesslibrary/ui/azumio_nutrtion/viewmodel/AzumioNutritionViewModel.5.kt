package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryBean
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUserInfo
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import com.dallefen.mindfulnesslibrary.uistate.CheckFoodSimilarStateUiState
import com.dallefen.mindfulnesslibrary.uistate.FoodHistoryListStateUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionUserStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class AzumioNutritionViewModel : BaseAppViewModel() {

    fun searchHistory() {
        // Each call starts its own coroutine, cancelled when the ViewModel is cleared. Repeated
        // calls run concurrently, so their results can reach the state flow out of order.
        viewModelScope.launch {
            flow { emit(AzumioNutritionRepository.searchHistory()) }
                .map {
                    FoodHistoryListStateUiState(
                        isFinish = true,
                        foodHistoryList = it
                    )
                }.catch {
                    // catch sits after map, so a failure in either the repository call or the
                    // mapping becomes an error state on the same flow instead of failing the
                    // coroutine. It does not cover errors thrown inside collect.
                    emit(searchHistoryError(it))
                }.onStart {

                }.collect { uiState_.emit(it) }
        }
    }

    fun saveHistory(foodHistoryBean: FoodHistoryBean) {
        viewModelScope.launch {
            flow { emit(AzumioNutritionRepository.saveHistory(foodHistoryBean)) }
                .map {
                }.catch {
                }.onStart {

                }.collect { }
        }
    }

    fun checkSimilar(keyWord: String, foodName: String) {
        viewModelScope.launch {
            flow { emit(AzumioNutritionRepository.checkSimilar(keyWord, foodName)) }
                .map {
                    CheckFoodSimilarStateUiState(
                        isFinish = true, checkSimilarList = it
                    )
                }.catch {
                    emit(checkSimilarError(it))
                }.onStart {

                }.collect { uiCheckSimilarState.emit(it) }
        }
    }

    fun getDailyIntakeDetail(day: String) {
        // The request, mapping and emit into uiDailyIntakeDetailState all run on Dispatchers.IO,
        // not on the scope's default dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            flow { emit(AzumioNutritionRepository.dailyIntakeDetail(day)) }
                .map {
                    NutritionDailyDetailStateUiState(
                        isFinish = true, dailyIntakeDetail = it
                    )
                }.catch {
                    emit(dailyIntakeDetailError(it))
                }.onStart {

                }.collect { uiDailyIntakeDetailState.emit(it) }
        }
    }

    /**
     * Shares uiState2 with addPassioUserInfo and saveFood, so an observer can tell these results
     * apart only by their message.
     */
    fun deleteFoodByDaily(id: Int) {
        viewModelScope.launch {
            flow { emit(AzumioNutritionRepository.deleteFoodByDaily(id)) }
                .map {
                    UiState(
                        isFinish = true, message = it
                    )
                }.catch {
                    emit(uiStateError(it))
                }.onStart {

                }.collect { uiState2.emit(it) }
        }
    }

    /**
     * Success and failure both go to uiState2, the same flow used by deleteFoodByDaily and
     * saveFood.
     */
    fun addPassioUserInfo(request: NutritionUserInfo) {
        viewModelScope.launch {
            flow { emit(AzumioNutritionRepository.addPassioUserInfo(request)) }
                .map {
                    UiState(
                        isFinish = true, message = it
                    )
                }.catch {
                    emit(uiStateError(it))
                }.onStart {

                }.collect { uiState2.emit(it) }
        }
    }

    /**
     * Publishes on uiState1, separate from the uiState2 flow that addPassioUserInfo writes to.
     */
    fun getPassioUserInfo() {
        viewModelScope.launch {
            flow { emit(AzumioNutritionRepository.passioUserInfo()) }
                .map {
                    NutritionUserStateUiState(
                        isFinish = true, nutritionUserInfo = it
                    )
                }.catch {
                    emit(nutritionUserInfoError(it))
                }.onStart {

                }.collect { uiState1.emit(it) }
        }
    }

    fun saveFood(it: SaveFoodRequest) {
        viewModelScope.launch {
            flow { emit(AzumioNutritionRepository.saveFood(it)) }
                .map {
                    UiState(
                        isFinish = true, message = it
                    )
                }.catch {
                    emit(uiStateError(it))
                }.onStart {

                }.collect { uiState2.emit(it) }
        }
    }
}
