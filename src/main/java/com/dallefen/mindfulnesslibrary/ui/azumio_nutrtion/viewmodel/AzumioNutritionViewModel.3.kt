package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import androidx.lifecycle.viewModelScope
import com.dallefen.cvandroid.utils.isNotNull
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import com.dallefen.mindfulnesslibrary.passio.PassioSearchNutritionPreview
import com.dallefen.mindfulnesslibrary.passio.ResponseFood
import com.dallefen.mindfulnesslibrary.uistate.AzumioNutritionDetailUiState
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import com.dallefen.mindfulnesslibrary.uistate.LoginUiState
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

@KoinViewModel
class AzumioNutritionViewModel(private val api: AppService) : BaseAppViewModel() {

    /**
     * These lateinit flows have no initial value; their getters throw until the matching field is
     * assigned.
     */
    private lateinit var checkFood: StateFlow<LoginUiState>
    internal lateinit var _foodIngredientState: MutableStateFlow<IngredientStateUiState>
    private lateinit var _foodCalculateDetailState: MutableStateFlow<AzumioNutritionDetailUiState>
    private lateinit var _similarIngredientData: MutableStateFlow<SimilarFoodDataStateUiState>
    private lateinit var _swepIngredientState: MutableStateFlow<UiState>
    private var foodSearchJob1: Job? = null

    private lateinit var consentState: StateFlow<ConsentCodeStateUiState>
    private lateinit var postConsent: StateFlow<CommonUiState>
    private lateinit var postFoodSearchState: StateFlow<SearchFoodBeanListUiState>
    private lateinit var searchFoodState: StateFlow<FoodSearchDataInfoUiState>
    private lateinit var mayFoodSearchState: StateFlow<SearchFoodBeanListUiState>
    private lateinit var foodInfoItem: StateFlow<CommonUiState>

    fun getCheckFood(): StateFlow<LoginUiState> {
        return checkFood
    }

    fun setCheckFood(checkFood: StateFlow<LoginUiState>) {
        this.checkFood = checkFood
    }

    fun getConsentState(): StateFlow<ConsentCodeStateUiState> {
        return consentState
    }

    fun getPostConsent(): StateFlow<CommonUiState> {
        return postConsent
    }

    fun getPostFoodSearchState(): StateFlow<SearchFoodBeanListUiState> {
        return postFoodSearchState
    }

    fun getSearchFoodState(): StateFlow<FoodSearchDataInfoUiState> {
        return searchFoodState
    }

    fun getMayFoodSearchState(): StateFlow<SearchFoodBeanListUiState> {
        return mayFoodSearchState
    }

    /**
     * Each lateinit state here must be assigned before this runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    fun clearIngredient() {
        _foodIngredientState.value = IngredientStateUiState.Idle
        _similarIngredientData.value = SimilarFoodDataStateUiState.Idle
        _swepIngredientState.value = UiState.Idle
    }

    fun getFoodInfoItem(): StateFlow<CommonUiState> {
        return foodInfoItem
    }

    fun getFoodForDetail(
        foodId: String, type: String, code: String, refCode: String,
        callback: (PassioFoodItem?) -> Unit
    ) {
        viewModelScope.launch {
            try {
                // When the response has no results the callback is never called; it gets null only
                // when an exception is thrown.
                val response = api.getFood(foodId, type, code, refCode, "am")
                val responseData = response.data
                // The response payload is re-serialized so ResponseFood can parse it
                val jsonString = Gson().toJson(responseData)
                val foodResponse = ResponseFood(jsonString)
                if (foodResponse.results.isNotEmpty()) {
                    // Only the first result is turned into an item; any further results are
                    // dropped.
                    val passioItem = PassioFoodItem.fromSearchResponse(foodResponse.results[0], false)
                    callback(passioItem)
                }
            } catch (e: Exception) {
                callback(null)
            }
        }
    }

    fun getFoodCalculate(displayName: String, refCode: String, quantity: String, weight: String) {
        viewModelScope.launch {
            try {
                // 调用 getFoodCalculate API
                val response = api.getFoodCalculate(displayName, refCode, weight, quantity, "am")

                // 检查响应数据
                if (isNotNull(response.data)) {
                    // 更新状态为成功，传递数据
                    _foodCalculateDetailState.value = AzumioNutritionDetailUiState.Success(response.data!!)
                } else {
                    // 如果当前状态不是成功，则置为空状态
                    if (_foodCalculateDetailState.value !is AzumioNutritionDetailUiState.Success) {
                        _foodCalculateDetailState.value = AzumioNutritionDetailUiState.Empty
                    }
                }
            } catch (e: Exception) {
                // Unlike a null response, which keeps an earlier Success on screen, any exception
                // replaces even a Success with Empty.
                e.printStackTrace()
                // 捕获异常并更新状态为空
                _foodCalculateDetailState.value = AzumioNutritionDetailUiState.Empty
            }
        }
    }

    fun getFoodSearchJob1(): Job? {
        return foodSearchJob1
    }

    fun setFoodSearchJob1(job: Job?) {
        foodSearchJob1 = job
    }

    // Cancels any running search before starting a new one; on any failure the callback gets empty lists
    fun getFoodSearch1(name: String, callback: (List<PassioFoodDataInfo>, List<String>) -> Unit) {
        foodSearchJob1?.cancel()
        // The job is kept so the next call can cancel it; setFoodSearchJob1 can replace it, and a
        // replaced job is then no longer cancelled here.
        foodSearchJob1 = viewModelScope.launch {
            try {
                val response = api.getFoodSearch(name, "am")
                // A null data throws here and lands in the catch, so the callback receives two
                // empty lists, the same as a failed request.
                val dataResult = response.data!!
                val results = dataResult.results
                if (results.isNullOrEmpty()) {
                    callback(emptyList(), emptyList())
                } else {
                    val localList = results.map { item ->
                        val np = item.nutritionPreview
                        // Missing nutrition fields default to 0.0 or an empty string, so a real
                        // zero cannot be told apart from an absent value.
                        val nutritionPreview = PassioSearchNutritionPreview(
                            calories = np?.calories ?: 0.0,
                            carbs = np?.carbs ?: 0.0,
                            protein = np?.protein ?: 0.0,
                            fat = np?.fat ?: 0.0,
                            fiber = np?.fiber ?: 0.0,
                            portionName = np?.portion?.name ?: "",
                            portionQuantity = np?.portion?.quantity ?: 0.0,
                            portionWeightUnit = np?.portion?.weight?.unit ?: "",
                            portionWeightValue = np?.portion?.weight?.value ?: 0.0
                        )
                        // foodName and displayName both come from displayName, and every search
                        // result is marked as a custom food.
                        PassioFoodDataInfo(
                            refCode = item.refCode ?: "",
                            foodName = item.displayName ?: "",
                            brandName = item.brandName ?: "",
                            displayName = item.displayName ?: "",
                            shortName = item.shortName ?: "",
                            iconId = item.iconId ?: "",
                            score = item.score ?: 0.0,
                            scoredName = item.scoredName ?: "",
                            labelId = item.labelId ?: "",
                            type = item.type ?: "",
                            resultId = item.resultId ?: "",
                            isCustomFood = true,
                            nutritionPreview = nutritionPreview,
                            tags = item.tags
                        )
                    }
                    // A null alternateNames is passed on as an empty list, so the callback never
                    // receives null.
                    callback(localList, dataResult.alternateNames ?: emptyList())
                }
            } catch (e: Throwable) {
                callback(emptyList(), emptyList())
            }
        }
    }

}
