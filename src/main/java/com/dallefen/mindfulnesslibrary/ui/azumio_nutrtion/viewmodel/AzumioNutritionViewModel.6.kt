package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.NutritionCalculate
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import com.dallefen.mindfulnesslibrary.uistate.MealPlanFoodDaysStateUiState
import com.dallefen.mindfulnesslibrary.uistate.MealPlanListResponseUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

/**
 * Each public call launches an independent coroutine in viewModelScope, so work is cancelled when
 * the view model is cleared. Repeated calls are not deduplicated, and their results may land in
 * any order.
 */
@KoinViewModel
class AzumioNutritionViewModel(
) : BaseAppViewModel() {
    private var deleteMealPlan:
        StateFlow<NutritionMealPlanStateUiState>? = null

    fun saveMealPlanFood(id: String, it: FoodDetailData){
        viewModelScope.launch {
            flow{
                emit(repository.saveMealPlanFood(id, it))
            }.map {
                UiState.Success(it.data)
            }.catch {
                // A null exception message becomes the literal text "null" through toString().
                emit(UiState.Error(it.message.toString()))
            }.onStart {
                emit(UiState.Loading)
            }.collect {
                when(it){
                    is UiState.Error -> {}
                    is UiState.Loading -> {}
                    is UiState.Success -> {}
                }
            }
        }
    }

    fun joinMealPlan(label: String, replace: Boolean = false){
        viewModelScope.launch {
            flow{
                emit(repository.joinMealPlan(label, replace))
            }.map {

                NutritionMealPlanStateUiState.Success(it.data)

            }.catch {
                // Exceptions thrown by the repository become an Error state instead of cancelling
                // the coroutine.
                emit(NutritionMealPlanStateUiState.Error(it.message.toString()))
            }.onStart {
                emit(NutritionMealPlanStateUiState.Loading)
            }.collect {
                when(it){
                    is NutritionMealPlanStateUiState.Success ->{
                        // A successful join replaces the whole log with the returned data.
                        _mealPlanLog.value = it.data
                    }
                    is NutritionMealPlanStateUiState.Error ->{
                        // The log is cleared before the toast is emitted, so observers never keep
                        // a stale plan beside an error message.
                        _mealPlanLog.value = null
                        _toastUiEvent.emit(it.errMsg)
                    }
                    is NutritionMealPlanStateUiState.Loading ->{
                    }
                }
            }

        }
    }

    fun getMealPlanList2_2(){
        viewModelScope.launch {
            flow{
                emit(repository.getMealPlanList2())
            }.map {
                // Only the inner list is kept. On Error the previous list stays in place, and only
                // a toast is shown.
                MealPlanListResponseUiState.Success(it.data.data)
            }.catch {
                emit(MealPlanListResponseUiState.Error(it.message.toString()))
            }.onStart {
                emit(MealPlanListResponseUiState.Loading)
            }.collect {
                when(it){
                    is MealPlanListResponseUiState.Success -> _mealPlanList.value = it.mealPlanList
                    is MealPlanListResponseUiState.Error -> _toastUiEvent.emit(it.errMsg)
                    is MealPlanListResponseUiState.Loading -> {}
                }
            }

        }
    }

    fun getDailyFoodDetail(id: String){
        viewModelScope.launch {
            flow {
                emit(repository.getDailyFoodDetail(id))
            }.map {
                 IngredientStateUiState.Success(it.data)
            }.onStart {
                emit(IngredientStateUiState.Loading)
            }.catch {
                emit(IngredientStateUiState.Error(it.message.toString()))
            }.collect {
                when (it){
                    is IngredientStateUiState.Error -> _toastUiEvent.emit(it.errMsg)
                    is IngredientStateUiState.Loading -> {}
                    is IngredientStateUiState.Success -> {}
                }
            }
        }
    }

    fun calculateDailyFoodDetail(id: String, res:  NutritionCalculate){
        viewModelScope.launch {
            flow {
                emit(repository.calculateDailyFoodDetail(id, res))
            }.map {
                IngredientStateUiState.Success(it.data)
            }.onStart {
                emit(IngredientStateUiState.Loading)
            }.catch {
                emit(IngredientStateUiState.Error(it.message.toString()))
            }.collect {
                when (it){
                    is IngredientStateUiState.Error -> {}
                    is IngredientStateUiState.Loading -> {}
                    is IngredientStateUiState.Success -> {}
                }
            }
        }
    }

    fun getMealPlan(){
        // Dispatchers.IO covers the whole pipeline, including collect, so state written in these
        // branches would be written off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            flow{
                emit(repository.getMealPlan())
            }.map {
                NutritionMealPlanStateUiState.Success(it.data)
            }.onStart {
                emit(NutritionMealPlanStateUiState.Loading)
            }.catch {
                emit(NutritionMealPlanStateUiState.Error(it.message.toString()))
            }.collect {
                when(it){
                    is NutritionMealPlanStateUiState.Error -> {}
                    is NutritionMealPlanStateUiState.Loading -> {}
                    is NutritionMealPlanStateUiState.Success -> {}
                }
            }
        }
    }

    fun deleteMealPlan(){
        viewModelScope.launch {
            flow {
                emit(repository.deleteMealPlan())
            }.map {
                // A completed call counts as Success even when the code is not 200. The value is
                // true only for code 200, so a non-200 reply gives false, not Error.
                NutritionMealPlanStateUiState.Success(it.code == 200)
            }.onStart {
                emit(NutritionMealPlanStateUiState.Loading)
            }.catch {
                emit(NutritionMealPlanStateUiState.Error(it.message.toString()))
            }.collect {
                when (it){
                    is NutritionMealPlanStateUiState.Error ->{
                        // Null marks a thrown failure and is kept apart from the false result of a
                        // non-200 reply.
                        _deleteMealPlan.value = null
                    }
                    is NutritionMealPlanStateUiState.Loading -> {
                    }
                    is NutritionMealPlanStateUiState.Success ->{
                        _deleteMealPlan.value = it.data
                    }
                }
            }
        }
    }

    fun getMealPlanLogDays(){
        viewModelScope.launch {
            flow{
                emit(repository.getMealPlanLogDays())
            }.map {
                MealPlanFoodDaysStateUiState.Success(it.data)
            }.onStart {
                emit(MealPlanFoodDaysStateUiState.Loading)
            }.catch {
                emit(MealPlanFoodDaysStateUiState.Error(it.message.toString()))
            }.collect {
                when(it){
                    is MealPlanFoodDaysStateUiState.Error -> {}
                    is MealPlanFoodDaysStateUiState.Loading -> {}
                    is MealPlanFoodDaysStateUiState.Success -> {}
                }
            }
        }
    }
}
