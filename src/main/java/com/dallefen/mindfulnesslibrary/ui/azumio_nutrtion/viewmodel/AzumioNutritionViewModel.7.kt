package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean
import com.dallefen.mindfulnesslibrary.network.entity.IngredientReq
import com.dallefen.mindfulnesslibrary.network.entity.LogMealPlanData
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.network.entity.Recipe
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import com.dallefen.mindfulnesslibrary.uistate.MealPlanDetailUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class AzumioNutritionViewModel() : BaseAppViewModel() {
    private val _doubleSearFoodList = MutableStateFlow<List<DoubleSearchBean>>( arrayListOf())
    fun getPersonalization(label:String){
        viewModelScope.launch {
            flow { emit(NutritionNetApi.featureApi(label)) }
                .map{ result: BooleanResult<Boolean> ->
                    val value2State = when(result){
                        is ApiResult.Loading -> BaseUiState.Loading
                        is ApiResult.Success  -> BaseUiState.Success(result.data)
                        is ApiResult.Error   -> {
                            val response = result.data
                            // A missing error body yields an empty message rather than null.
                            val message = response?.message ?: ""
                            BaseUiState.Error(message)
                        }
                    }
                    CogCommonBooleanUiState(value2State, NutritionMealPlan())
                }.onStart { emit(CogCommonBooleanUiState( BaseUiState.Loading, NutritionMealPlan())) }
                .catch { emit(CogCommonBooleanUiState( BaseUiState.ErrorHttpException(it.message), NutritionMealPlan())) }
                .collect {
                    // Only a successful result is acted on; the Loading from onStart and any Error
                    // or ErrorHttpException are dropped here.
                    if(it.data is BaseUiState.Success){
                        if(it.value.response.isNotEmpty())
                            // Chains the detail request using whatever list _mealPlanUiState holds
                            // at this moment; if that list is empty, getMealPlanDetail returns
                            // without a request.
                            getMealPlanDetail(it.value.response, it.value.title,_mealPlanUiState.value.list)
                    }
                }
        }
    }

    fun getMealPlanDetail3(label:Int){
        viewModelScope.launch {
            // Uses the first value of the pair from getCurrentTimePlus as the time argument.
            flow { emit(NutritionNetApi.nutritionPersonalizationMealPlan(label, 0,7, context.getCurrentTimePlus().first)) }
                .map{
                    val value2State = when(it) {
                        is ApiResult.Loading -> BaseUiState.Loading
                        is ApiResult.Success -> BaseUiState.Success(it.data)
                        is ApiResult.Error -> {
                            val response = it.data
                            val message = response?.message ?: ""
                            BaseUiState.Error(message)
                        }
                    }
                    // Stays empty unless the response has a non-null, non-empty meals list.
                    var list: MutableList<Recipe> = mutableListOf()
                    // The title becomes the message only when meals are present; an empty or
                    // missing meals list, or any non-success state, gives "".
                    val message = if(value2State is BaseUiState.Success)
                        if (value2State.data.data?.meals?.isEmpty() == true) {
                            ""
                        } else {
                            if(value2State.data?.data?.meals == null)
                                ""
                            else {
                                // Reached only after meals was checked as non-null and non-empty
                                // just above.
                                list = value2State.data.data?.meals?.toRecipePlan()!!
                                value2State.data.data?.title ?: ""
                            }
                        }
                    else ""
                    MealPlanDetailUiState(value2State, list, message)
                }.onStart { emit(MealPlanDetailUiState(BaseUiState.Loading, list = mutableListOf())) }
                    .catch { emit(MealPlanDetailUiState(BaseUiState.ErrorHttpException(it.message), list = mutableListOf())) }
                .collect {
                    _mealPlanDetail3UiState.value = it
                }
        }
    }

    fun getMealPlanDetail(meal:String, title:String, list:List<Recipe>){
        // Nothing to request for an empty recipe list
        if(list.isEmpty())
            return
        viewModelScope.launch {
            flow { emit(DoubleSearchNetApi.mealPlanDetail(meal, title, list.toReq())) }
                .onStart {  }
                .catch {   }
                .collect { }
        }
    }
    fun clearList(){
        // Replaces the list with a new empty one so collectors of the StateFlow see the change.
        _doubleSearFoodList.value = arrayListOf()
    }

    fun getDay(id: Int, day:Int){
        viewModelScope.launch {
            flow { emit(NutritionNetApi.nutritionPersonalizationMealPlanDetail(id, day)) }
                .map{
                    val value2State = when(it){
                        is ApiResult.Loading -> BaseUiState.Loading
                        is ApiResult.Success  -> BaseUiState.Success(it.data)
                        is ApiResult.Error   -> {
                            val response = it.data
                            val message = response?.message ?: ""
                            BaseUiState.Error(message)
                        }
                    }
                    // The list is always empty here; only the state carries the day's data.
                    NutritionMealPlanDataStateUiState(value2State, mutableListOf())
                }.onStart { emit(NutritionMealPlanDataStateUiState(BaseUiState.Loading, mutableListOf())) }
                .catch { emit(NutritionMealPlanDataStateUiState(BaseUiState.ErrorHttpException(it.message), mutableListOf())) }
                .collect {
                    _nutritionMealPlanDataStateUiState.value = it
                }
        }
    }

    fun logFoodMealPlan(data:LogMealPlanData){
        viewModelScope.launch {
            flow { emit(NutritionNetApi.logMealPlanDay(data)) }
                .map{ result ->
                    val value2State: UiState = when(result){
                        is ApiResult.Loading -> BaseUiState.Loading
                        is ApiResult.Success  -> BaseUiState.Success(result.data)
                        is ApiResult.Error   -> {
                            val response = result.data
                            val message = response?.message ?: ""
                            BaseUiState.Error(message)
                        }
                    }
                    // This flow emits the bare UiState, not a wrapper, so _logFoodUiState receives
                    // Loading, Success, Error or ErrorHttpException directly.
                    value2State
                }
                .onStart { emit(BaseUiState.Loading) }
                .catch { emit(BaseUiState.ErrorHttpException(it.message)) }
                .collect {
                    _logFoodUiState.value = it
                }
        }
    }

    fun getFoodData(id:String){
        viewModelScope.launch {
            flow { emit(NutritionNetApi.foodDetailApi(id)) }
                .map { result ->
                    val value2State = when(result){
                        is ApiResult.Loading -> BaseUiState.Loading
                        is ApiResult.Success  -> BaseUiState.Success(result.data)
                        is ApiResult.Error   -> {
                            val response = result.data
                            val message = response?.message ?: ""
                            BaseUiState.Error(message)
                        }
                    }
                    // Unit names are built from result.data for every outcome, so on an Error they
                    // come from the error payload, not from a food detail.
                    FoodDetailDataStateUiState(value2State, getUnitNameList(result.data))
                }
                .onStart { emit(FoodDetailDataStateUiState( BaseUiState.Loading)) }
                .catch { emit( FoodDetailDataStateUiState( BaseUiState.Error(it.message))) }
                .collect {
                    _foodDataUiState.value = it
                }

        }
    }

    fun calculateIngredient(id:String, data: IngredientReq){
        viewModelScope.launch {
            flow { emit(NutritionNetApi.calculateMealPlanIngredient(id, data)) }
                .map { result ->
                    val value2State = when(result){
                        is ApiResult.Loading -> BaseUiState.Loading
                        is ApiResult.Success  -> BaseUiState.Success(result.data)
                        is ApiResult.Error   -> {
                            val response = result.data
                            val message = response?.message ?: ""
                            BaseUiState.Error(message)
                        }
                    }
                    // The second field is always 0 in every state this method emits.
                    IngredientStateUiState(value2State, 0)
                }
                .onStart { emit(IngredientStateUiState( BaseUiState.Loading, 0)) }
                .catch { emit(IngredientStateUiState( BaseUiState.Error(it.message), 0)) }
                .collect {
                    _ingredientUiState.value = it
                }
        }
    }


}
