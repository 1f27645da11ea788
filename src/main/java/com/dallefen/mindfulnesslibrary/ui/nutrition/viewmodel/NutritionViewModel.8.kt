package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.IngredientReq
import com.dallefen.mindfulnesslibrary.network.entity.LogMealPlanData
import com.dallefen.mindfulnesslibrary.network.entity.NutritionCalculate
import com.dallefen.mindfulnesslibrary.network.entity.SaveIngredients
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import com.dallefen.mindfulnesslibrary.uistate.SaveIngredientStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

// Launches the coroutines that log meal plan food, load and calculate food
// data, and add, save and delete ingredients, each feeding a UI state flow.
@KoinViewModel
class NutritionViewModel : BaseAppViewModel() {

    private lateinit var saveIngredient: StateFlow<SaveIngredientStateUiState>


    fun logFoodMealPlan(data: LogMealPlanData){
        viewModelScope.launch {
            // The server call runs only once collect starts, inside viewModelScope, so it is
            // cancelled when the ViewModel is cleared. Each call launches its own coroutine, so
            // overlapping calls race and the last to finish sets the state.
            flow { emit(Server.logFoodMealPlan(data)) }
                .map {
                    // fold turns both outcomes of the Result into one UI state. A failure whose
                    // message is null gets the fixed text instead.
                    it.fold(
                        onSuccess = { logFoodMealPlan -> UiState.Success(logFoodMealPlan) },
                        onFailure = {throwable -> UiState.Error(throwable.message ?:"Unable to log meal plan food") }
                    )
                }
                .onStart {
                    UiState.Loading
                }
                .catch {
                    UiState.Error(it.message ?: "An unexpected error occurred")
                }
                .collect{ state ->
                    _logFoodMealPlanUiState.value = state
                }
        }
    }

    /**
     * Loads one food's details into _foodDataUiState. A failure carries the exception message, or
     * "Unknown error" when that is null.
     */
    fun getFoodData(id :String){

        viewModelScope.launch {
            // The id is passed on as given. Empty or blank ids are not checked here and reach the
            // server unchanged.
            flow { emit(Server.getFoodData(id)) }
                .map { result ->
                    result
                        .fold(
                            onSuccess = { info ->
                                FoodDetailDataStateUiState.Success(info)
                            },
                            onFailure = { throwable ->
                                FoodDetailDataStateUiState.Error(throwable.message ?: "Unknown error")
                            }
                        )
                }
                .onStart { FoodDetailDataStateUiState.Loading }
                .catch{ FoodDetailDataStateUiState.Error(it.message ?: "Unknown error") }
                .collect{ state ->
                    _foodDataUiState.value = state
                }
        }
    }

    /**
     * Only this call uses IngredientStateUiState, so its result is kept apart from the food detail
     * states.
     */
    fun calculateIngredient(id: String, data: IngredientReq){
        viewModelScope.launch {
            flow { emit(Server.calculateIngredient(id, data)) }
                .map{
                    it.fold(
                        onSuccess = { calculateIngredient -> IngredientStateUiState.Success(calculateIngredient) },
                        onFailure = { throwable -> IngredientStateUiState.Error(throwable.message ?: "Unable to calculate food ingredient") }
                    )
                }
                .onStart { IngredientStateUiState.Loading }
                .catch { IngredientStateUiState.Error(it.message ?: "An unexpected error occured") }
                .collect{ state ->
                    _ingredientUiState.value = state
                }
        }
    }

    /**
     * The result has the same type as getFoodData's, but lands in _calculateUiState, so a
     * calculation never overwrites the loaded food detail.
     */
    fun calculateFood(id: String, data: NutritionCalculate){
        viewModelScope.launch {
            flow { emit(Server.calculateFood(id, data)) }
                .map {
                    it.fold(
                        onSuccess = { calculateFood -> FoodDetailDataStateUiState.Success(calculateFood) },
                        onFailure = {throwable -> FoodDetailDataStateUiState.Error((throwable.message ?:"Unable to calculate food")) }
                    )
                }
                .onStart {
                    FoodDetailDataStateUiState.Loading
                }
                .catch {
                    FoodDetailDataStateUiState.Error(it.message ?: "An unexpected error occurred")
                }
                .collect{ state ->
                    _calculateUiState.value = state
                }
        }
    }

    fun addIngredient(mealPlanFoodId: String, save: SaveIngredients){
        viewModelScope.launch {
            // Add, save and delete all publish to _saveIngredientUiState, so its observer sees
            // whichever request finished last and cannot tell which of the three produced it.
            flow { emit(Server.addIngredient(mealPlanFoodId, save)) }
                .map {
                    it.fold(
                        onSuccess = { addIngredient -> FoodDetailDataStateUiState.Success(addIngredient) },
                        onFailure = {throwable -> FoodDetailDataStateUiState.Error(throwable.message ?:"Unable to add Food Ingredient") }
                    )
                }
                .onStart {
                    FoodDetailDataStateUiState.Loading
                }
                .catch {
                    FoodDetailDataStateUiState.Error(it.message ?: "An unexpected error occurred")
                }
                .collect{ state ->
                    _saveIngredientUiState.value = state
                }
        }
    }

    fun saveIngredient(id: String, data: IngredientReq){
        viewModelScope.launch {
            // Shares _saveIngredientUiState with addIngredient and deleteIngredient.
            flow { emit(Server.saveIngredient(id,data)) }
                .map {
                    it.fold(
                        onSuccess = { saveIngredient -> FoodDetailDataStateUiState.Success(saveIngredient) },
                        onFailure = {throwable -> FoodDetailDataStateUiState.Error(throwable.message ?:"Unable to save Food Ingredient") }
                    )
                }
                .onStart {
                    FoodDetailDataStateUiState.Loading
                }
                .catch {
                    FoodDetailDataStateUiState.Error(it.message ?: "An unexpected error occurred")
                }
                .collect{ state ->
                    _saveIngredientUiState.value = state
                }
        }
    }

    /**
     * Both ids go to the server as given. The food whose ingredient is removed is named by id.
     */
    fun deleteIngredient(id: String, ingredientId: String){
        viewModelScope.launch {
            // Shares _saveIngredientUiState with addIngredient and saveIngredient.
            flow { emit(Server.deleteIngredient(id, ingredientId)) }
                .map {
                    it.fold(
                        onSuccess = { deleteIngredient -> FoodDetailDataStateUiState.Success(deleteIngredient) },
                        onFailure = {throwable -> FoodDetailDataStateUiState.Error(throwable.message ?:"Unable to delete Food Ingredient") }
                    )
                }
                .onStart {
                    FoodDetailDataStateUiState.Loading
                }
                .catch {
                    FoodDetailDataStateUiState.Error(it.message ?: "An unexpected error occurred")
                }
                .collect{ state ->
                    _saveIngredientUiState.value = state
                }
        }
    }


}
