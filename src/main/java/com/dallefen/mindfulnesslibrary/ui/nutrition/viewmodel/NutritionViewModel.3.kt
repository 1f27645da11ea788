package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import com.dallefen.mindfulnesslibrary.passio.PassioSearchNutritionPreview
import com.dallefen.mindfulnesslibrary.passio.ResponseFood
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import com.dallefen.mindfulnesslibrary.uistate.LoginUiState
import com.dallefen.mindfulnesslibrary.uistate.MealPlanFoodDaysStateUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import com.dallefen.mindfulnesslibrary.uistate.SearchFoodBeanListUiState
import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

/**
 * The public state flows are read-only views whose mutable backing flows are assigned elsewhere.
 * Reading any lateinit property before assignment throws.
 */
@KoinViewModel
class NutritionViewModel : BaseAppViewModel() {
    var foodSearchJob: Job? = null
    var foodSearchJob1: Job? = null


    internal lateinit var api: AppService
    private lateinit var _swepIngredientState: MutableStateFlow<UiState>

    internal lateinit var _foodIngredientState: MutableStateFlow<IngredientStateUiState>
    private lateinit var _similarIngredientData: MutableStateFlow<SimilarFoodDataStateUiState>
    lateinit var consentState: StateFlow<ConsentCodeStateUiState>
        private set

    lateinit var postConsent: StateFlow<CommonUiState>
        private set
    lateinit var postFoodSearchState: StateFlow<SearchFoodBeanListUiState>
        private set
    lateinit var mayFoodSearchState: StateFlow<SearchFoodBeanListUiState>
        private set
    lateinit var foodInfoItem: StateFlow<CommonUiState>
        private set
    lateinit var _joinMealPlanData: MutableStateFlow<NutritionMealPlanStateUiState>
    lateinit var joinMealPlanData: StateFlow<NutritionMealPlanStateUiState>
    lateinit var _loggedDays: MutableStateFlow<MealPlanFoodDaysStateUiState>
    lateinit var loggedDays: StateFlow<MealPlanFoodDaysStateUiState>
    lateinit var _checkFood: MutableStateFlow<LoginUiState>
    lateinit var checkFood: StateFlow<LoginUiState>
    /**
     * Resets the ingredient, similar-food and swap flows to Idle together. All three are lateinit,
     * so calling this before they are assigned throws UninitializedPropertyAccessException.
     */
    fun clearIngredient() {
        _foodIngredientState.value = IngredientStateUiState.Idle
        _similarIngredientData.value = SimilarFoodDataStateUiState.Idle
        _swepIngredientState.value = UiState.Idle
    }

    fun getFoodForDetail(
        foodId: String,
        type: String,
        code: String,
        refCode: String,
        callback: (PassioFoodItem?) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val result = api.getFood(foodId, type, code, refCode)
                val responseBody = result.data
                // The response data is serialized back to JSON so that ResponseFood can parse it
                // from a string.
                val json = Gson().toJson(responseBody).toString()
                val responseFood = ResponseFood(json)
                // With no results the callback is never invoked, so callers get neither an item
                // nor null in that case.
                if (responseFood.results.isNotEmpty()) {
                    callback(
                        PassioFoodItem.fromSearchResponse(
                            responseFood.results.first(),
                            false
                        )
                    )
                }
            } catch (ex: Exception) {
                // A failed request or parse reports null. Callbacks here run in viewModelScope,
                // which dispatches on the main thread.
                callback(null)
            }
        }
    }
    fun getFoodSearch1(name: String,callback: (foodSearchList: List<PassioFoodDataInfo>, originalKeyWords: List<String>) -> Unit) {
        // Cancel any search still running before starting a new one
        foodSearchJob1?.cancel()
        // The job is kept so the next call can cancel it. Only the latest search is meant to run
        // at a time.
        foodSearchJob1 = viewModelScope.launch {
            try {
                val result = api.getFoodSearch(name)
                val responseBody = result.data
                // A null body throws here, and the catch below turns that into two empty lists.
                val apiData = responseBody!!
                // Null or empty results end the search early, and any alternate names are dropped
                // with them.
                if (apiData.results.isNullOrEmpty()) {
                    callback(emptyList(), emptyList())
                    return@launch
                }

                // Missing fields fall back to "" or 0.0, so each PassioFoodDataInfo is built
                // without nulls. isAIEligible is always set to true.
                val foodSearchList = ArrayList<PassioFoodDataInfo>().apply {
                    apiData.results?.forEach { food ->
                        add(
                            PassioFoodDataInfo(
                                refCode = food.refCode ?: "",
                                name = food.displayName ?: "",
                                brandName = food.brandName ?: "",
                                foodName = food.displayName ?: "",
                                shortName = food.shortName ?: "",
                                iconID = food.iconId ?: "",
                                score = food.score ?: 0.0,
                                scoredName = food.scoredName ?: "",
                                labelId = food.labelId ?: "",
                                type = food.type ?: "",
                                resultId = food.resultId ?: "",
                                isAIEligible = true,
                                nutritionPreview = PassioSearchNutritionPreview(
                                    calories = food.nutritionPreview?.calories ?: 0.0,
                                    carbs = food.nutritionPreview?.carbs ?: 0.0,
                                    protein = food.nutritionPreview?.protein ?: 0.0,
                                    fat = food.nutritionPreview?.fat ?: 0.0,
                                    fiber = food.nutritionPreview?.fiber ?: 0.0,
                                    portionName = food.nutritionPreview?.portion?.name ?: "",
                                    portionQuantity = food.nutritionPreview?.portion?.quantity
                                        ?: 0.0,
                                    weightUnit = food.nutritionPreview?.portion?.weight?.unit ?: "",
                                    weightValue = food.nutritionPreview?.portion?.weight?.value
                                        ?: 0.0
                                ),
                                tags = food.tags
                            )
                        )
                    }
                }

                // When alternateNames is absent the callback still receives an empty list, never
                // null.
                val originalKeyWords = ArrayList<String>().apply {
                    if (apiData.alternateNames != null) {
                        addAll(apiData.alternateNames)
                    }
                }
                callback(foodSearchList, originalKeyWords)
            } catch (e: Throwable) {

                callback(emptyList(), emptyList())
            }

        }
    }
   }
