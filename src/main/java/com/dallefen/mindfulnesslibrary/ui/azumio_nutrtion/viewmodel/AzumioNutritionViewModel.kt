package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.passio.PassioMealPlanItem
import com.dallefen.mindfulnesslibrary.uistate.AzumioNutritionDetailUiState
import com.dallefen.mindfulnesslibrary.uistate.CheckFoodSimilarStateUiState
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import com.dallefen.mindfulnesslibrary.uistate.DailyIntakeDetailStateUiState
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.FoodHistoryListStateUiState
import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import com.dallefen.mindfulnesslibrary.uistate.FoodSearchUiState
import com.dallefen.mindfulnesslibrary.uistate.HubConfigureStateUiState
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import com.dallefen.mindfulnesslibrary.uistate.LoginUiState
import com.dallefen.mindfulnesslibrary.uistate.MealPlanDetailUiState
import com.dallefen.mindfulnesslibrary.uistate.MealPlanFoodDaysStateUiState
import com.dallefen.mindfulnesslibrary.uistate.MealPlanListResponseUiState
import com.dallefen.mindfulnesslibrary.uistate.NewFoodItemStateUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionUserStateUiState
import com.dallefen.mindfulnesslibrary.uistate.SaveIngredientStateUiState
import com.dallefen.mindfulnesslibrary.uistate.SearchFoodBeanListUiState
import com.dallefen.mindfulnesslibrary.uistate.SearchFoodNutritionUiState
import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get
import androidx.lifecycle.viewModelScope
import com.dallefen.cvandroid.utils.isNotNull
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import com.dallefen.mindfulnesslibrary.passio.PassioSearchNutritionPreview
import com.dallefen.mindfulnesslibrary.passio.ResponseFood
import com.google.gson.Gson
import kotlinx.coroutines.launch
import com.dallefen.mindfulnesslibrary.network.entity.PrivacyTerm
import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryBean
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUserInfo
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.NutritionCalculate
import com.dallefen.mindfulnesslibrary.network.entity.IngredientReq
import com.dallefen.mindfulnesslibrary.network.entity.LogMealPlanData
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.network.entity.Recipe
import com.dallefen.mindfulnesslibrary.network.entity.SaveIngredients
import com.dallefen.mindfulnesslibrary.network.entity.SwepItem
import android.util.Log
import com.dallefen.mindfulnesslibrary.network.NetWorkException
import com.dallefen.mindfulnesslibrary.network.callback.PlateRecognizeCallback
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.ResponsePlateRecognize
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.AzumioNutritionActivity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onCompletion

/**
 * Koin's annotation processor generates the viewModel definition from this class, so it must keep
 * a no-argument constructor.
 */
@KoinViewModel
class AzumioNutritionViewModel : BaseAppViewModel() {
    /**
     * Kept so a new search can cancel the previous one. The other launches here are not tracked,
     * so repeated calls to them run side by side.
     */
    var foodSearchJob: Job? = null

    private var foodSearchJob1: Job? = null

    /**
     * Resolved from Koin when the view model is built, so AppService must be registered before
     * this view model is first requested, or construction throws.
     */
    private val api: AppService = get()
    private val _hubConfigureState = MutableStateFlow<HubConfigureStateUiState>(HubConfigureStateUiState.Idle)
    val hubConfigureState : StateFlow<HubConfigureStateUiState> = _hubConfigureState
    /**
     * This property is a public var, and the read-only view below is bound to the flow that exists
     * at construction. Assigning a new flow here leaves doubleSearFoodList on the old one, so set
     * .value instead. The same holds for every var pair in this class.
     */
    var _doubleSearFoodList : MutableStateFlow<List<DoubleSearchBean>?> = MutableStateFlow(null)
    /**
     * Starts as null, not an empty list, so collectors can tell "nothing set yet" apart from an
     * empty result.
     */
    var doubleSearFoodList : StateFlow<List<DoubleSearchBean>?> = _doubleSearFoodList

    var _similarState = MutableStateFlow<CheckFoodSimilarStateUiState>(
        CheckFoodSimilarStateUiState.Idle
    )
    val similarState: StateFlow<CheckFoodSimilarStateUiState> = _similarState

    var _foodHistoryList = MutableStateFlow<FoodHistoryListStateUiState>(
        FoodHistoryListStateUiState.Idle
    )
    var foodHistoryList: StateFlow<FoodHistoryListStateUiState> = _foodHistoryList

    /**
     * Each action below keeps its own UiState flow. A result posted to one never replaces the
     * status shown for another.
     */
    var _logState = MutableStateFlow<UiState>(UiState.Idle)
    var logState: StateFlow<UiState> = _logState

    var _deleteState = MutableStateFlow<UiState>(UiState.Idle)
    var deleteState: StateFlow<UiState> = _deleteState

    var _swepState = MutableStateFlow<UiState>(UiState.Idle)
    var swepState: StateFlow<UiState> = _swepState

    var _swepIngredientState = MutableStateFlow<UiState>(UiState.Idle)
    var swepIngredientState: StateFlow<UiState> = _swepIngredientState

    var _userState = MutableStateFlow<UiState>(UiState.Idle)
    var userState: StateFlow<UiState> = _userState

    var _saveState = MutableStateFlow<UiState>(UiState.Idle)
    var saveState: StateFlow<UiState> = _saveState

    var _userInfoState = MutableStateFlow<NutritionUserStateUiState>(NutritionUserStateUiState.Idle)
    var userInfoState: StateFlow<NutritionUserStateUiState> = _userInfoState

    var _dailyIntakeState = MutableStateFlow<NutritionDailyDetailStateUiState>(NutritionDailyDetailStateUiState.Idle)
    var dailyIntakeState: StateFlow<NutritionDailyDetailStateUiState> = _dailyIntakeState

    private val _dailyIntakeDetail = MutableStateFlow<IngredientStateUiState>(
        IngredientStateUiState.Idle
    )
    val dailyIntakeDetail: StateFlow<IngredientStateUiState> = _dailyIntakeDetail

    private val _recognizeUiState = MutableStateFlow<RecognizeAMUiState> (RecognizeAMUiState.Idle)
    var recognizeUiState: StateFlow<RecognizeAMUiState> = _recognizeUiState

    /**
     * Unlike the other flows, this one starts in Loading rather than Idle, so a collector sees
     * Loading before any request has been made.
     */
    private val _foodCalculateDetailState = MutableStateFlow<AzumioNutritionDetailUiState>(
        AzumioNutritionDetailUiState.Loading
    )
    val foodCalculateDetailState: StateFlow<AzumioNutritionDetailUiState> =
        _foodCalculateDetailState

    private val _foodDetailState = MutableStateFlow<SearchFoodNutritionUiState>(
        SearchFoodNutritionUiState.Idle
    )
    val foodDetailState: StateFlow<SearchFoodNutritionUiState> = _foodDetailState

    private val _newFoodItem = MutableStateFlow<NewFoodItemStateUiState> (NewFoodItemStateUiState.Idle)
    val newFoodItem : StateFlow<NewFoodItemStateUiState> = _newFoodItem

    private val _foodDataState =  MutableStateFlow<FoodDetailDataStateUiState>(FoodDetailDataStateUiState.Idle)
    /**
     * The backing flow holds a non-null type, so this view never emits null. The nullable declared
     * type only means collectors must still handle null at compile time.
     */
    val foodDataState : StateFlow<FoodDetailDataStateUiState?> = _foodDataState
    /**
     * Same state type as foodDataState but a separate flow, so search results and the current food
     * detail do not overwrite each other.
     */
    private val _searchState =  MutableStateFlow<FoodDetailDataStateUiState>(FoodDetailDataStateUiState.Idle)
    val searchState : StateFlow<FoodDetailDataStateUiState?> = _searchState

    private val _tempFoodDataState =  MutableStateFlow<FoodDetailDataStateUiState>(FoodDetailDataStateUiState.Idle)
    val tempFoodDataState : StateFlow<FoodDetailDataStateUiState?> = _tempFoodDataState

    private val _foodIngredientState = MutableStateFlow<IngredientStateUiState>(
        IngredientStateUiState.Idle)
    val foodIngredientState: StateFlow<IngredientStateUiState> = _foodIngredientState

    private val _foodCalculateState = MutableStateFlow<IngredientStateUiState>(
        IngredientStateUiState.Idle
    )
    val foodCalculateState: StateFlow<IngredientStateUiState> = _foodCalculateState

    private val _searchFoodDailyState = MutableStateFlow<DailyIntakeDetailStateUiState>(DailyIntakeDetailStateUiState.Idle)
    val searchFoodDailyState : StateFlow<DailyIntakeDetailStateUiState?> = _searchFoodDailyState

    private val _reportDateState = MutableStateFlow<SleepReportDateUiState>(
        SleepReportDateUiState.Idle)
    val reportDateState: StateFlow<SleepReportDateUiState?> = _reportDateState

    var _mealPlanList2 = MutableStateFlow<MealPlanListResponseUiState>(MealPlanListResponseUiState.Idle)
    var mealPlanList2 : StateFlow<MealPlanListResponseUiState> = _mealPlanList2

    /**
     * StateFlow skips a value equal to the current one. Mutating this list in place and assigning
     * the same instance back emits nothing, so a new list has to be assigned.
     */
    var _mealPlanItem = MutableStateFlow<List<PassioMealPlanItem>>(
        ArrayList()
    )
    var mealPlanItem : StateFlow<List<PassioMealPlanItem>> = _mealPlanItem

    var _mealPlanItem2 = MutableStateFlow<MealPlanDetailUiState>(MealPlanDetailUiState.Idle)
    var mealPlanItem2 : StateFlow<MealPlanDetailUiState> = _mealPlanItem2

    var _saveIngredient = MutableStateFlow<SaveIngredientStateUiState>(SaveIngredientStateUiState.Idle)
    var saveIngredient : StateFlow<SaveIngredientStateUiState> = _saveIngredient

    var _currentMealPlan = MutableStateFlow<NutritionMealPlanStateUiState>(NutritionMealPlanStateUiState.Idle)
    var currentMealPlan : StateFlow<NutritionMealPlanStateUiState> = _currentMealPlan

    var _deleteMealPlan = MutableStateFlow<NutritionMealPlanStateUiState>(NutritionMealPlanStateUiState.Idle)
    var deleteMealPlan : StateFlow<NutritionMealPlanStateUiState> = _deleteMealPlan

    var _similarFoodData = MutableStateFlow<SimilarFoodDataStateUiState>(SimilarFoodDataStateUiState.Idle)
    var similarFoodData : StateFlow<SimilarFoodDataStateUiState> = _similarFoodData

    /**
     * Shares its type with similarFoodData but is kept apart, so ingredient matches and food
     * matches are stored independently.
     */
    var _similarIngredientData = MutableStateFlow<SimilarFoodDataStateUiState>(SimilarFoodDataStateUiState.Idle)
    var similarIngredientData : StateFlow<SimilarFoodDataStateUiState> = _similarIngredientData

    var _personalizationState = MutableStateFlow<CogCommonBooleanUiState>(CogCommonBooleanUiState.Idle)
    var personalizationState : StateFlow<CogCommonBooleanUiState> = _personalizationState

    var _mealPlanData = MutableStateFlow<NutritionMealPlanDataStateUiState>(NutritionMealPlanDataStateUiState.Idle)
    var mealPlanData : StateFlow<NutritionMealPlanDataStateUiState> = _mealPlanData

    var _joinMealPlanData = MutableStateFlow<NutritionMealPlanStateUiState>(NutritionMealPlanStateUiState.Idle)
    var joinMealPlanData : StateFlow<NutritionMealPlanStateUiState> = _joinMealPlanData

    var _loggedDays = MutableStateFlow<MealPlanFoodDaysStateUiState>(MealPlanFoodDaysStateUiState.Idle)
    var loggedDays : StateFlow<MealPlanFoodDaysStateUiState> = _loggedDays

    var _checkFood = MutableStateFlow<LoginUiState>(LoginUiState.Idle)
    var checkFood : StateFlow<LoginUiState> = _checkFood

    /**
     * Keys are Int, and each maps to a list of strings. mutableMapOf keeps insertion order but has
     * no synchronisation, so it should only be touched from one thread.
     */
    private val currentDate: MutableMap<Int, List<String>> = mutableMapOf()

    /**
     * These four start at Idle and return to Idle in resetState, so a new or reset view model
     * shows no pending consent or food search.
     */
    private val _consentState: MutableStateFlow<ConsentCodeStateUiState> = MutableStateFlow(ConsentCodeStateUiState.Idle)

    val consentState : StateFlow<ConsentCodeStateUiState?> = _consentState

    private val _postConsent: MutableStateFlow<CommonUiState> = MutableStateFlow(CommonUiState.Idle)

    val postConsent : StateFlow<CommonUiState?> = _postConsent
    private val _postFoodSearchState = MutableStateFlow<SearchFoodBeanListUiState>(
        SearchFoodBeanListUiState.Idle
    )
    val postFoodSearchState: StateFlow<SearchFoodBeanListUiState?> = _postFoodSearchState

    // --- 首次查询 state ---
    private val _searchFoodState = MutableStateFlow<FoodSearchDataInfoUiState?>(
        FoodSearchDataInfoUiState.Idle
    )
    val searchFoodState: StateFlow<FoodSearchDataInfoUiState?> = _searchFoodState

    // --- 可能查询 state ---
    private val _mayFoodSearchState = MutableStateFlow<SearchFoodBeanListUiState?>(
        SearchFoodBeanListUiState.Idle
    )
    val mayFoodSearchState: StateFlow<SearchFoodBeanListUiState?> = _mayFoodSearchState

    // --- 食物信息 state ---
    private val _foodInfoItem = MutableStateFlow<CommonUiState?>(CommonUiState.Idle)
    val foodInfoItem: StateFlow<CommonUiState?> = _foodInfoItem

    var _foodSearchUIState = MutableStateFlow<FoodSearchDataInfoUiState>(
        FoodSearchDataInfoUiState.Idle
    )
    /**
     * asStateFlow wraps the flow, so this view cannot be cast back to MutableStateFlow. The plain
     * assignments elsewhere in this class expose the mutable instance itself.
     */
    val foodSearchUIState : StateFlow<FoodSearchDataInfoUiState?> = _foodSearchUIState.asStateFlow()
    // --- 搜索食物状态 ---
    var _foodSearchAMUIState = MutableStateFlow<FoodSearchUiState>(
        FoodSearchUiState.Idle
    )
    val foodSearchAMUIState = _foodSearchAMUIState.asStateFlow()
    // --- 另外一条搜索食物状态 ---
    var _maySearchUIState = MutableStateFlow<FoodSearchDataInfoUiState>(
        FoodSearchDataInfoUiState.Idle
    )
    val maySearchUIState = _maySearchUIState.asStateFlow()

    /**
     * This override clears only the search and consent flows below, after the base reset; the
     * other flows in this class are not touched here and keep their last values.
     */
    override fun resetState() {
        // Keeps the base class's own reset; dropping this call would leave that state as it was.
        super.resetState()
        _postFoodSearchState.value = SearchFoodBeanListUiState.Idle
        _foodSearchAMUIState.value = FoodSearchUiState.Idle
        _postConsent.value = CommonUiState.Idle
        _consentState.value = ConsentCodeStateUiState.Idle
    }

    /**
     * Assigning an equal state emits nothing, because StateFlow drops values equal to its current
     * one, so collectors of recognizeUiState see no update when the same state is set again.
     */
    fun changeRecognizeUiState(it: RecognizeAMUiState) {
        _recognizeUiState.value = it
    }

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

    fun getFoodSearch(name: String, callback: (List<PassioFoodDataInfo>, List<String>) -> Unit) {
        // Only the latest search is kept running
        foodSearchJob?.cancel()
        foodSearchJob = viewModelScope.launch {
            runCatching {
                val r = api.getFoodSearch(q = name, countryCode = "am")
                // A null data throws here, and runCatching turns that into the empty-list callback
                // below.
                val result = r.data!!
                val foodList = result.results
                if (foodList.isNullOrEmpty()) {
                    callback(emptyList(), emptyList())
                    // This returns from the runCatching lambda only, so the caller gets empty
                    // lists and the mapping is skipped.
                    return@runCatching
                }
                val list = foodList.map {
                    val nutritionPreview = PassioSearchNutritionPreview(
                        calories = it.nutritionPreview?.calories ?: 0.0,
                        carbs = it.nutritionPreview?.carbs ?: 0.0,
                        protein = it.nutritionPreview?.protein ?: 0.0,
                        fat = it.nutritionPreview?.fat ?: 0.0,
                        fiber = it.nutritionPreview?.fiber ?: 0.0,
                        portionName = it.nutritionPreview?.portion?.name ?: "",
                        portionQuantity = it.nutritionPreview?.portion?.quantity ?: 0.0,
                        portionWeightUnit = it.nutritionPreview?.portion?.weight?.unit ?: "",
                        portionWeightValue = it.nutritionPreview?.portion?.weight?.value ?: 0.0
                    )
                    PassioFoodDataInfo(
                        refCode = it.refCode ?: "",
                        displayName = it.displayName ?: "",
                        foodDetails = it.brandName ?: "",
                        brandName = it.displayName ?: "",
                        shortName = it.shortName ?: "",
                        iconId = it.iconId ?: "",
                        score = it.score ?: 0.0,
                        scoredName = it.scoredName ?: "",
                        labelId = it.labelId ?: "",
                        type = it.type ?: "",
                        resultId = it.resultId ?: "",
                        hasNutritionPreview = true,
                        nutritionPreview = nutritionPreview,
                        tags = it.tags
                    )
                }
                callback(list, result.alternateNames)
            }.onFailure {
                it.printStackTrace()
                callback(emptyList(), emptyList())
            }
        }
    }

    fun foodSearchAM(fileBytes: ByteArray?, filename: String) {
        viewModelScope.launch {
            foodSearchAmRequest(fileBytes, filename)
        }
    }

    fun foodSearch(fileBytes: ByteArray?, filename: String) {
        viewModelScope.launch {
            foodSearchRequest(fileBytes, filename)
        }
    }

    fun getAllReportDate(year: Int) {
        viewModelScope.launch {
            // catch sits before onStart, so an exception thrown by reportDateStarted is not
            // handled by reportDateError.
            allReportDateFlow(year)
                .mapAllReportDate(year)
                .catch { reportDateError(it) }
                .onStart { reportDateStarted() }
                .collect(reportDateCollector())
        }
    }

    fun getConsent(code: String) {
        viewModelScope.launch {
            // As above, a throw from consentStarted bypasses consentError.
            consentFlow(code)
                .mapConsent()
                .catch { consentError(it) }
                .onStart { consentStarted() }
                .collect(consentCollector())
        }
    }

    /**
     * Defaults to an empty list. An explicit null is still accepted and passed on unchanged.
     */
    fun postConsent(privacyTermReq: List<PrivacyTerm>? = emptyList()) {
        viewModelScope.launch {
            postConsentRequest(privacyTermReq)
        }
    }

    fun searchFoodFromSdk(resultId: String, labelId: String, type: String, scanType: String, outUnitBean: UnitBean) {
        viewModelScope.launch {
            // Here onStart is upstream of catch, so a throw from sdkSearchStarted is handled by
            // sdkSearchError.
            sdkSearchFlow(
                resultId, type, labelId
            )
                .mapSdkSearch(outUnitBean)
                .onStart { sdkSearchStarted() }
                .catch { sdkSearchError(it) }
                .collect(sdkSearchCollector())
        }
    }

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

	/**
	 * Each call starts its own coroutine in viewModelScope, so repeated calls run side by side and
	 * all stop when the ViewModel is cleared.
	 */
	fun calculateFood(id: String, data: NutritionCalculate) {
		viewModelScope.launch {
			// The flow is cold: the request block runs only once collect below subscribes.
			flow {
				calculateFoodFlow(id, data)
			}.map {
				calculateFoodMap(it)
			}.onStart {
				// onStart runs before the request block, so the start handler fires first even
				// when the request fails at once.
				calculateFoodStart()
			}.catch {
				// Only failures from the request, the mapping or the start handler land here; the
				// error is swallowed and nothing reaches the collector.
				calculateFoodCatch()
			}.collect {
				// Exceptions thrown here are downstream of catch and are not handled by it.
				calculateFoodCollector(it)
			}
		}
	}

	fun addIngredient(
		mealPlanFoodId: String,
		save: SaveIngredients,
	) {
		viewModelScope.launch {
			flow {
				addIngredientFlow(mealPlanFoodId, save)
			}.map {
				addIngredientMap(it)
			}.onStart {
				addIngredientStart()
			}.catch {
				addIngredientCatch()
			}.collect {
				addIngredientCollector(it)
			}
		}
	}

	fun saveIngredient(
		id: String,
		data: IngredientReq,
	) {
		viewModelScope.launch {
			flow {
				saveIngredientFlow(id, data)
			}.map {
				saveIngredientMap(it)
			}.onStart {
				saveIngredientStart()
			}.catch {
				saveIngredientCatch()
			}.collect {
				saveIngredientCollector(it)
			}
		}
	}

	fun deleteIngredient(
		id: String,
		ingredientId: String,
	) {
		viewModelScope.launch {
			flow {
				deleteIngredientFlow(id, ingredientId)
			}.map {
				deleteIngredientMap(it)
			}.onStart {
				deleteIngredientStart()
			}.catch {
				deleteIngredientCatch()
			}.collect {
				deleteIngredientCollector(it)
			}
		}
	}

	fun getSimilarFood(
		foodName: String,
	) {
		viewModelScope.launch {
			flow {
				getSimilarFoodFlow(foodName)
			}.map {
				getSimilarFoodMap(it)
			}.onStart {
				getSimilarFoodStart()
			}.catch {
				getSimilarFoodCatch()
			}.collect {
				getSimilarFoodCollector(it)
			}
		}
	}

	fun swapFood(id: String, data: SwepItem) {
		viewModelScope.launch {
			flow {
				swapFoodFlow(id, data)
			}.map {
				swapFoodMap(it)
			}.onStart {
				swapFoodStart()
			}.catch {
				swapFoodCatch()
			}.collect {
				swapFoodCollector(it)
			}
		}
	}

	fun getSimilarIngredient(
		foodName: String,
	) {
		viewModelScope.launch {
			flow {
				getSimilarIngredientFlow(foodName)
			}.map {
				getSimilarIngredientMap(it)
			}.onStart {
				getSimilarIngredientStart()
			}.catch {
				getSimilarIngredientCatch()
			}.collect {
				getSimilarIngredientCollector(it)
			}
		}
	}

    /**
     * Sends an ingredient swap through foodRepository. A successful result is not stored in any
     * state here; only errors reach handleError.
     */
    fun swapIngredient(
        id:String, ingredientId:String, data: Ingredient
    ) {
        viewModelScope.launch {
            // goIncome() runs inside the flow, so anything it throws is caught below and turned
            // into an error state.
            flow {
                val response = foodRepository.swapIngredient(id, ingredientId, data)
                emit(response.goIncome())
            }
                .map {
                    FoodDetailDataStateUiState(
                        success = it
                    )
                }
                .onStart {

                }
                .catch {
                    //处理全局异常
                    emit(FoodDetailDataStateUiState(error = NetWorkException.error(it)))
                }.collect {
                    when {
                        it.success != null -> {}

                        it.error != null -> {
                            handleError(it.error)
                        }
                    }
                }
        }
    }

    /**
     * 批量获取食物列表信息
     */
    fun getFoodSearchUIState(): StateFlow<FoodSearchDataInfoUiState> = foodSearchUIState

    /**
     * 带过敏原的食物列表信息
     */
    fun getFoodSearchAMUIState(): StateFlow<FoodSearchUiState> = foodSearchAMUIState
    fun getSearchList(key: String) {
        viewModelScope.launch {
            // Bridges the callback API into a flow. The channel is never closed in this method, so
            // the collector stays active until viewModelScope is cancelled, and every call adds
            // another one.
            callbackFlow {
                foodRepository.getFoodSearch(key, callback = object : PlateRecognizeCallback {
                    override fun onSuccess(data: ResponsePlateRecognize) {
                        Log.e(
                            TAG,
                            "Local Food Recognized successfully: Current Thread=${Thread.currentThread().name}, data=$data"
                        )
                        trySend(FoodSearchDataInfoUiState(success = data))
                    }

                    // A failure is sent as a success state that carries only the message. The
                    // error branch in collect is reached only by exceptions from the flow.
                    override fun onFailure(errorCode: Int, message: String) {
                        Log.e(
                            TAG,
                            "Local Error recognizing food image: Current Thread=${Thread.currentThread().name}, $errorCode, $message"
                        )
                        trySend(FoodSearchDataInfoUiState(success = ResponsePlateRecognize().apply {
                            this.message = message
                        }))

                    }
                })
                // Keeps the callbackFlow open after registering the callback. Without it, the
                // builder would finish and the callback's trySend would have no receiver.
                awaitClose()
            }
                .catch {
                    emit(FoodSearchDataInfoUiState(error = NetWorkException.error(it)))
                }
                .onStart {
                }
                .collect { state ->
                    when {
                        state.success != null -> {
                            try {
                                val newinfoList =
                                    mutableListOf<ResponsePlateRecognize.IngredientsInfo>()
                                val ingredientsInfoList =
                                    (state.success?.results?.ingredientsAHA ?: mutableListOf())
                                // The keys keep the order of ingredientsInfoList, so the allergen
                                // results are matched back to ingredients by index.
                                val ingredientsKeys = ingredientsInfoList.map { it.name }.toTypedArray()
                                getAllergensInPlate(ingredientsKeys, completion = {
                                    Log.e(TAG, "swapTracker: MayList:${it?.getOrNull()}")
                                    if (it?.getOrNull() != null) {
                                        // A missing or empty allergen result leaves newinfoList
                                        // empty, and listData is then set to an empty list rather
                                        // than the original ingredients.
                                        val allergens = it?.getOrNull()?.map { it.allerge }
                                        if (allergens != null && allergens.isNotEmpty()) {
                                            it?.getOrNull()?.forEachIndexed { index, allergensInPlateModel ->
                                                val ingredientsInfo = ingredientsInfoList[index]
                                                val temp = allergensInPlateModel.allerge.map {
                                                    AzumioNutritionActivity.getInfo(
                                                        it
                                                    )?.nssNumber
                                                }
                                                // Allergens with no info or no nssNumber are dropped
                                                // before joining. For example, nss numbers "12" and
                                                // "40" give "12$40", and an ingredient whose
                                                // allergens all resolve to null gets "".
                                                val ary = temp.filterNotNull().toMutableList()
                                                ingredientsInfo.listAllergens = ary.joinToString("$")
                                                newinfoList.add(ingredientsInfo)
                                            }
                                        }
                                        foodSearchUIState.value = foodSearchUIState.value.copy(
                                            listData = newinfoList
                                        )
                                        // A copy with no changed fields keeps the same content. If
                                        // the state class is a data class, StateFlow treats the
                                        // value as equal and emits nothing.
                                        foodSearchAMUIState.value = foodSearchAMUIState.value.copy()

                                    } else {
                                        foodSearchAMUIState.value = foodSearchAMUIState.value.copy()

                                        foodSearchUIState.value = foodSearchUIState.value.copy(
                                            listData = state.success?.results?.ingredientsAHA
                                        )
                                    }

                                })

                            } catch (e: Exception) {
                            }
                        }

                        state.error != null -> {
                            foodSearchAMUIState.value = foodSearchAMUIState.value.copy()

                            foodSearchUIState.value = foodSearchUIState.value.copy(
                                listData = state.error?.message?.let { message ->
                                    ResponsePlateRecognize().apply {
                                        this.message = message
                                    }.results?.ingredientsAHA
                                }
                            )

                        }
                    }

                }
        }
    }

    fun getMaySearchUIState(): StateFlow<FoodSearchDataInfoUiState> = maySearchUIState

    /**
     * Same lookup as getSearchList, but the result goes to maySearchUIState and loading is
     * reported through onLoading.
     */
    fun getSearchMayList(key: String, onLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            callbackFlow {
                foodRepository.getFoodSearch(key, callback = object : PlateRecognizeCallback {
                    override fun onSuccess(data: ResponsePlateRecognize) {
                        Log.e(
                            TAG,
                            "Local Food Recognized successfully: Current Thread=${Thread.currentThread().name}, data=$data"
                        )
                        trySend(FoodSearchDataInfoUiState(success = data))
                    }

                    override fun onFailure(errorCode: Int, message: String) {
                        Log.e(
                            TAG,
                            "Local Error recognizing food image: Current Thread=${Thread.currentThread().name}, $errorCode, $message"
                        )
                        trySend(FoodSearchDataInfoUiState(success = ResponsePlateRecognize().apply {
                            this.message = message
                        }))

                    }
                })
                awaitClose()
            }
                .catch {
                    // Clears loading before emitting the error state, because collect may not be
                    // reached otherwise. collect then calls onLoading(false) again.
                    onLoading(false)
                    emit(FoodSearchDataInfoUiState(error = NetWorkException.error(it)))
                }
                .onStart {
                    // Runs before the repository call is made, so the caller sees loading start
                    // before any result.
                    onLoading(true)
                }
                .collect {
                    onLoading(false)
                    when {
                        it.success != null -> {
                            try {
                                val newinfoList =
                                    mutableListOf<ResponsePlateRecognize.IngredientsInfo>()
                                val ingredientsInfoList =
                                    (it.success?.results?.ingredientsAHA ?: mutableListOf())
                                val ingredientsKeys = ingredientsInfoList.map { it.name }.toTypedArray()
                                getAllergensInPlate(ingredientsKeys, completion = { significant ->
                                    Log.e(
                                        TAG,
                                        "swapTracker: MayList:${significant?.getOrNull()}"
                                    )
                                    if (significant?.getOrNull() != null) {
                                        val allergens = significant?.getOrNull()?.map { it.allerge }
                                        if (allergens != null && allergens.isNotEmpty()) {
                                            significant?.getOrNull()?.forEachIndexed { index, allergensInPlateModel ->
                                                val ingredientsInfo = ingredientsInfoList[index]
                                                val temp = allergensInPlateModel.allerge.map {
                                                    AzumioNutritionActivity.getInfo(
                                                        it
                                                    )?.nssNumber
                                                }
                                                val ary =
                                                    temp.filterNotNull().toMutableList()
                                                ingredientsInfo.listAllergens =
                                                    ary.joinToString("$")
                                                newinfoList.add(ingredientsInfo)
                                            }
                                        }
                                        // Falls back to the unannotated ingredients when no
                                        // allergen data matched, so the list is not left empty in
                                        // that case.
                                        maySearchUIState.value =
                                            maySearchUIState.value.copy(
                                                listData = if (newinfoList.isEmpty()) ingredientsInfoList else newinfoList
                                            )

                                    } else {
                                        maySearchUIState.value =
                                            maySearchUIState.value.copy(
                                                listData = ingredientsInfoList
                                            )
                                    }
                                })

                            } catch (e: Exception) {
                            }
                        }

                        it.error != null -> {
                            maySearchUIState.value = maySearchUIState.value.copy(
                                listData = it.error?.message?.let { message ->
                                    ResponsePlateRecognize().apply {
                                        this.message = message
                                    }.results?.ingredientsAHA
                                }
                            )

                        }
                    }

                }
        }
    }

    /**
     * Builds DoubleSearchBean items without any allergen lookup and publishes them to
     * foodSearchAMUIState.
     */
    fun getSearchListAndDetail(key: String, onLoading: (Boolean) -> Unit) {
        // Created per call, so results from earlier searches are not carried over.
        val resultList = mutableListOf<DoubleSearchBean>()
        viewModelScope.launch {
            callbackFlow<List<DoubleSearchBean>> {
                foodRepository.getFoodSearch(key, callback = object : PlateRecognizeCallback {
                    override fun onSuccess(data: ResponsePlateRecognize) {
                        data.results?.ingredientsAHA?.forEach { info ->
                            resultList.add(DoubleSearchBean(info))
                        }
                        trySend(resultList)
                        // Closing after the single send ends the flow, so onCompletion runs and
                        // this collector finishes, unlike the other searches.
                        close()
                    }

                    override fun onFailure(errorCode: Int, message: String) {
                        Log.e(
                            TAG,
                            "Local Error recognizing food image: Current Thread=${Thread.currentThread().name}, $errorCode, $message"
                        )
                        // On failure, the list sent is empty, and it replaces the previous
                        // listData.
                        trySend(resultList)
                        close()
                    }
                })
                awaitClose()
            }
                .onStart {
                    onLoading(true)
                }
                .onCompletion {
                    // Runs on normal close, on an exception and on cancellation, so loading is
                    // cleared in every case. collect also clears it first.
                    onLoading(false)
                }
                .collect {
                    onLoading(false)
                    foodSearchAMUIState.value = foodSearchAMUIState.value.copy(
                        listData = it
                    )
                }
        }
    }
}
