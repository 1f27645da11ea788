/*
 * Holds the state of the nutrition screens and fills it from AppService requests launched in
 * viewModelScope. Each state comes as a writable MutableStateFlow plus a read-only StateFlow view
 * of the same object. Most operations wrap one request in a cold flow and emit Loading when
 * collection starts. The response is then mapped to a UI state, or to an Error if it fails, and
 * each state goes to a collector built with this view model. A few searches return results through
 * callbacks instead, and keep their Job so a new call cancels the earlier one. Reset methods set
 * chosen flows back to Idle, so screens that share this instance do not show stale results.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.passio.PassioMealPlanItem
import com.dallefen.mindfulnesslibrary.uistate.CheckFoodSimilarStateUiState
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import com.dallefen.mindfulnesslibrary.uistate.DailyIntakeDetailStateUiState
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.FoodHistoryListStateUiState
import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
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
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import com.dallefen.mindfulnesslibrary.passio.PassioSearchNutritionPreview
import com.dallefen.mindfulnesslibrary.passio.ResponseFood
import com.google.gson.Gson
import kotlinx.coroutines.launch
import com.dallefen.mindfulnesslibrary.network.entity.PrivacyTerm
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryBean
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUserInfo
import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.NutritionCalculate
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Recipe
import com.dallefen.mindfulnesslibrary.network.entity.IngredientReq
import com.dallefen.mindfulnesslibrary.network.entity.LogMealPlanData
import com.dallefen.mindfulnesslibrary.network.entity.SaveIngredients
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.SwepItem
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.onCompletion

// Holds the state flows for nutrition, food search, meal plans and consent.
@KoinViewModel
class NutritionViewModel : BaseAppViewModel() {
	// Resolved from the component's scope, or the root scope otherwise
	internal val api: AppService = get()

	/**
	 * Starts Idle. The getter below returns this same flow typed as StateFlow, so readers see
	 * every value written here.
	 */
	val _hubConfigureState = MutableStateFlow<HubConfigureStateUiState>(
		HubConfigureStateUiState.Idle)
	val hubConfigureState: StateFlow<HubConfigureStateUiState>
		get() = _hubConfigureState

	/**
	 * Null means no list has been set yet. clearList puts an empty list here instead, so readers
	 * can tell "cleared" from "never loaded".
	 */
	var _doubleSearFoodList = MutableStateFlow<List<DoubleSearchBean>?>(null)
	/**
	 * The view captures the flow object once, at construction. Code that replaces
	 * _doubleSearFoodList itself, rather than its value, would leave readers on the old flow.
	 */
	var doubleSearFoodList: StateFlow<List<DoubleSearchBean>?> = _doubleSearFoodList

	var _similarState = MutableStateFlow<CheckFoodSimilarStateUiState>(
		CheckFoodSimilarStateUiState.Idle)
	val similarState: StateFlow<CheckFoodSimilarStateUiState> = _similarState

	/**
	 * searchHistory writes Loading, then the mapped response or an Error, into this flow.
	 */
	var _foodHistoryList = MutableStateFlow<FoodHistoryListStateUiState>(
		FoodHistoryListStateUiState.Idle)
	var foodHistoryList: StateFlow<FoodHistoryListStateUiState> = _foodHistoryList

	var _logState = MutableStateFlow<UiState>(UiState.Idle)
	/**
	 * The private setter only stops outside code from reassigning this view. _logState itself
	 * stays public and writable.
	 */
	var logState: StateFlow<UiState> = _logState
		private set

    var _deleteState = MutableStateFlow<UiState>(UiState.Idle)
    var deleteState: StateFlow<UiState> = _deleteState.asStateFlow()

    var _swepState = MutableStateFlow<UiState>(UiState.Idle)

	var swepState: StateFlow<UiState> = _swepState
		private set

    var _swepIngredientState = MutableStateFlow<UiState>(UiState.Idle)
    var swepIngredientState: StateFlow<UiState> = _swepIngredientState.asStateFlow()

    var _userState = MutableStateFlow<UiState>(UiState.Idle)
    var userState: StateFlow<UiState> = _userState.asStateFlow()

    var _saveState = MutableStateFlow<UiState>(UiState.Idle)

	var saveState: StateFlow<UiState> = _saveState
		private set

    /**
     * Starts in Loading rather than Idle, so a screen that reads it before getPassioUserInfo has
     * run shows the loading state.
     */
    var _userInfoState = MutableStateFlow<NutritionUserStateUiState>(
        NutritionUserStateUiState.Loading
    )
    var userInfoState: StateFlow<NutritionUserStateUiState> = _userInfoState.asStateFlow()

    /**
     * Also starts in Loading, so readers see loading until a daily intake request has finished.
     */
    var _dailyIntakeState = MutableStateFlow<NutritionDailyDetailStateUiState>(
        NutritionDailyDetailStateUiState.Loading
    )
    var dailyIntakeState: StateFlow<NutritionDailyDetailStateUiState> = _dailyIntakeState.asStateFlow()

	val _dailyIntakeDetail =
		MutableStateFlow<IngredientStateUiState>(IngredientStateUiState.Idle)

    // One logged food of the daily intake, loaded by getDailyFoodDetail.
    val dailyIntakeDetail: StateFlow<IngredientStateUiState> = _dailyIntakeDetail.asStateFlow()

	/**
	 * Starts Idle. changeRecognizeUiState replaces its value outright.
	 */
	val _recognizeUiState =
		MutableStateFlow<RecognizeUiState>(RecognizeUiState.Idle)

    var recognizeUiState: StateFlow<RecognizeUiState> = _recognizeUiState.asStateFlow()

    /**
     * Written by saveFood and saveMealPlanFood through toBooleanState. resetSaveFoodState and
     * onDispose4FoodDetail set it back to Idle.
     */
    val _saveFoodstate = MutableStateFlow<CogCommonBooleanUiState>(
        value = CogCommonBooleanUiState.Idle
    )
    val saveFoodstate = _saveFoodstate.asStateFlow()

    /**
     * searchFoodFromSdk fills this flow: Loading on start, then each mapped item, or an Error.
     */
    val _foodDetailState = MutableStateFlow<SearchFoodNutritionUiState>(
        SearchFoodNutritionUiState.Idle
    )
    val foodDetailState = _foodDetailState.asStateFlow()

    val _newFoodItem = MutableStateFlow<NewFoodItemStateUiState>(
        NewFoodItemStateUiState.Idle
    )

	val newFoodItem: StateFlow<NewFoodItemStateUiState> = _newFoodItem

    /**
     * Starts in Loading, but onDispose4FoodDetail resets it to Idle. After the first time a food
     * detail screen leaves, a fresh reader sees Idle rather than Loading.
     */
    val _foodDataState = MutableStateFlow<FoodDetailDataStateUiState>(
        FoodDetailDataStateUiState.Loading
    )
    val foodDataState = _foodDataState.asStateFlow()

    val _searchState = MutableStateFlow<FoodDetailDataStateUiState>(
        FoodDetailDataStateUiState.Loading
    )
    val searchState = _searchState.asStateFlow()

    /**
     * Same lifecycle as _foodDataState: it starts in Loading and onDispose4FoodDetail returns it
     * to Idle.
     */
    val _tempFoodDataState = MutableStateFlow<FoodDetailDataStateUiState>(
        FoodDetailDataStateUiState.Loading
    )
    val tempFoodDataState = _tempFoodDataState.asStateFlow()

    /**
     * Starts in Loading. clearIngredient sets it to Idle, together with the similar-ingredient and
     * ingredient-swap states.
     */
    val _foodIngredientState = MutableStateFlow<IngredientStateUiState>(
        IngredientStateUiState.Loading
    )
    val foodIngredientState = _foodIngredientState.asStateFlow()

    val _foodCalculateState = MutableStateFlow<IngredientStateUiState>(
        IngredientStateUiState.Loading
    )
    val foodCalculateState = _foodCalculateState.asStateFlow()

    val _searchFoodDailyState =
        MutableStateFlow<DailyIntakeDetailStateUiState>(DailyIntakeDetailStateUiState.Idle)

	val searchFoodDailyState: StateFlow<DailyIntakeDetailStateUiState> = _searchFoodDailyState

    // Report state management
    val _reportDateState = MutableStateFlow<SleepReportDateUiState>(SleepReportDateUiState.Idle)
    val reportDateState = _reportDateState.asStateFlow()

    /**
     * getMealPlanList2_2 writes Loading, then the mapped list or an Error, into this flow.
     */
    var _mealPlanList2 = MutableStateFlow<MealPlanListResponseUiState>(
        MealPlanListResponseUiState.Loading
    )

	var mealPlanList2: StateFlow<MealPlanListResponseUiState> = _mealPlanList2
		private set

	/**
	 * StateFlow skips a new value that is equal to the current one. Changing the held ArrayList in
	 * place therefore notifies no collector; a new list has to be assigned.
	 */
	var _mealPlanItem: MutableStateFlow<List<PassioMealPlanItem>> =
		MutableStateFlow(ArrayList())
	var mealPlanItem: StateFlow<List<PassioMealPlanItem>> = _mealPlanItem
		private set

    /**
     * getMealPlanDetail3 fills this flow. It becomes Success when the response has data, Empty
     * when data is null, and Error when the request throws.
     */
    var _mealPlanItem2 =
        MutableStateFlow<MealPlanDetailUiState>(MealPlanDetailUiState.Loading)
    var mealPlanItem2: StateFlow<MealPlanDetailUiState> = _mealPlanItem2.asStateFlow()

	var _saveIngredient: MutableStateFlow<SaveIngredientStateUiState> =
		MutableStateFlow(SaveIngredientStateUiState.Idle)

    var saveIngredient: StateFlow<SaveIngredientStateUiState> = _saveIngredient.asStateFlow()

    var _currentMealPlan =
        MutableStateFlow<NutritionMealPlanStateUiState>(
            NutritionMealPlanStateUiState.Loading
        )
    var currentMealPlan: StateFlow<NutritionMealPlanStateUiState> = _currentMealPlan.asStateFlow()

    var _deleteMealPlan =
        MutableStateFlow<NutritionMealPlanStateUiState>(
            NutritionMealPlanStateUiState.Loading
        )
    var deleteMealPlan: StateFlow<NutritionMealPlanStateUiState> = _deleteMealPlan.asStateFlow()

    /**
     * getSimilarFood writes Loading, then the mapped result or an Error, into this flow.
     * onDispose4FoodDetail resets it to Idle.
     */
    var _similarFoodData =
        MutableStateFlow<SimilarFoodDataStateUiState>(
            SimilarFoodDataStateUiState.Loading
        )
    var similarFoodData: StateFlow<SimilarFoodDataStateUiState> = _similarFoodData.asStateFlow()

    /**
     * clearIngredient resets this flow to Idle. It is kept apart from _similarFoodData, so food
     * and ingredient lookups do not overwrite each other.
     */
    var _similarIngredientData =
        MutableStateFlow<SimilarFoodDataStateUiState>(
            SimilarFoodDataStateUiState.Loading
        )
    var similarIngredientData: StateFlow<SimilarFoodDataStateUiState> = _similarIngredientData.asStateFlow()

    var _personalizationState = MutableStateFlow<CogCommonBooleanUiState>(
        value = CogCommonBooleanUiState.Idle,
    )
    var personalizationState: StateFlow<CogCommonBooleanUiState> = _personalizationState.asStateFlow()

    var _mealPlanData = MutableStateFlow<NutritionMealPlanDataStateUiState>(
        NutritionMealPlanDataStateUiState.Loading
    )
    var mealPlanData: StateFlow<NutritionMealPlanDataStateUiState> = _mealPlanData.asStateFlow()

	/**
	 * Unlike _currentMealPlan, this flow starts Idle, so nothing reads as loading before
	 * joinMealPlan is called.
	 */
	var _joinMealPlanData: MutableStateFlow<NutritionMealPlanStateUiState> =
		MutableStateFlow(NutritionMealPlanStateUiState.Idle)
	var joinMealPlanData: StateFlow<NutritionMealPlanStateUiState> = _joinMealPlanData
		private set

	var _loggedDays: MutableStateFlow<MealPlanFoodDaysStateUiState> =
		MutableStateFlow(MealPlanFoodDaysStateUiState.Idle)
	var loggedDays: StateFlow<MealPlanFoodDaysStateUiState> = _loggedDays
		private set

	var _checkFood: MutableStateFlow<LoginUiState> = MutableStateFlow(LoginUiState.Idle)
	var checkFood: StateFlow<LoginUiState> = _checkFood

	/**
	 * A plain mutable map keyed by Int, not a flow. Changing it notifies no collector.
	 */
	val currentDate = mutableMapOf<Int, List<String>>()

	/**
	 * resetState returns this flow to Idle, together with _postConsent and _postFoodSearchState.
	 */
	val _consentState: MutableStateFlow<ConsentCodeStateUiState> =
		MutableStateFlow(ConsentCodeStateUiState.Idle)
	val consentState: StateFlow<ConsentCodeStateUiState> = _consentState

	val _postConsent: MutableStateFlow<CommonUiState> =
		MutableStateFlow(CommonUiState.Idle)
	val postConsent: StateFlow<CommonUiState> = _postConsent

    /**
     * One of the three flows that resetState puts back to Idle.
     */
    val _postFoodSearchState = MutableStateFlow<SearchFoodBeanListUiState>(
        SearchFoodBeanListUiState.Idle
    )

	val postFoodSearchState: StateFlow<SearchFoodBeanListUiState> = _postFoodSearchState

	val _mayFoodSearchState =
		MutableStateFlow<SearchFoodBeanListUiState>(SearchFoodBeanListUiState.Idle)
	val mayFoodSearchState: StateFlow<SearchFoodBeanListUiState> = _mayFoodSearchState

	val _foodInfoItem =
		MutableStateFlow<CommonUiState>(CommonUiState.Idle)
	val foodInfoItem: StateFlow<CommonUiState> = _foodInfoItem

	var _foodSearchUIState =
		MutableStateFlow<FoodSearchDataInfoUiState>(FoodSearchDataInfoUiState.Idle)

    val foodSearchUIState: StateFlow<FoodSearchDataInfoUiState> = _foodSearchUIState

	/**
	 * getSearchMayList is the only method here that writes this flow. It sets Loading when
	 * collection starts and then each result or Error.
	 */
	var _maySearchUIState =
		MutableStateFlow<FoodSearchDataInfoUiState>(FoodSearchDataInfoUiState.Idle)

    val maySearchUIState: StateFlow<FoodSearchDataInfoUiState> = _maySearchUIState

    // 记录上一次的搜索 Job
    var foodSearchJob: Job? = null

    /**
     * Kept separate from foodSearchJob. getFoodSearch1 and getFoodSearch each cancel only their
     * own earlier call, never the other's.
     */
    var foodSearchJob1: Job? = null

    /**
     * Runs the base reset first, then the consent and post-search flows of this class. Every other
     * flow here keeps its last value.
     */
    override fun resetState() {
        super.resetState()
        _postFoodSearchState.value = SearchFoodBeanListUiState.Idle
        _postConsent.value = CommonUiState.Idle
        _consentState.value = ConsentCodeStateUiState.Idle
    }

    /**
     * Only replaces the value; it starts and cancels no request.
     */
    fun changeRecognizeUiState(it: RecognizeUiState) {
        _recognizeUiState.value = it
    }

    /**
     * Puts the three ingredient flows back to Idle, so the next ingredient opened does not first
     * show the last one's details, similar items or swap result.
     */
    fun clearIngredient() {
        _foodIngredientState.value = IngredientStateUiState.Idle
        _similarIngredientData.value = SimilarFoodDataStateUiState.Idle
        _swepIngredientState.value = UiState.Idle
    }

    /**
     * Called when the meal-plan food detail screen leaves: its fetched food, swap result, save
     * result and similar foods go back to Idle, so the next food opened does not show them first.
     */
    fun onDispose4FoodDetail() {
        _foodDataState.value = FoodDetailDataStateUiState.Idle
        _tempFoodDataState.value = FoodDetailDataStateUiState.Idle
        _saveFoodstate.value = CogCommonBooleanUiState.Idle
        _similarFoodData.value = SimilarFoodDataStateUiState.Idle
    }

    /**
     * Runs in its own coroutine in viewModelScope, so the callback is called later and never
     * before this method returns. Any Exception during the request or parsing gives
     * callback(null). Because CancellationException is an Exception, cancelling the scope
     * mid-request also leads to callback(null). searchFoodFromSdk uses this method, passing an
     * empty refCode.
     */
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
                // Converts the typed body back to a JSON string, because ResponseFood is built
                // from a string. Gson writes a null body as the text null.
                val json = Gson().toJson(responseBody).toString()
                val responseFood = ResponseFood(json)
                // With no results the callback gets null.
                if (responseFood.results.isNotEmpty()) {
                    // Only the first result is turned into a PassioFoodItem; any later results are
                    // dropped.
                    callback(
                        PassioFoodItem.fromSearchResponse(
                            responseFood.results.first(),
                            false
                        )
                    )
                } else {
                    callback(null)
                }
            } catch (ex: Exception) {
                callback(null)
            }
        }
    }
    /**
     * Returns its results through the callback, with the same mapping as getFoodSearch but without
     * setting displayName. Any Throwable, a null body included, ends in callback with two empty
     * lists.
     */
    fun getFoodSearch1(name: String,callback: (foodSearchList: List<PassioFoodDataInfo>, originalKeyWords: List<String>) -> Unit) {
        // Cancel any search still running before starting a new one
        foodSearchJob1?.cancel()
        foodSearchJob1 = viewModelScope.launch {
            try {
                val result = api.getFoodSearch(name)
                val responseBody = result.data
                // A response with null data throws here. The catch below then reports it like any
                // other failure, as two empty lists.
                val apiData = responseBody!!
                // Null and empty results are handled alike. Both give two empty lists, so any
                // alternateNames in that response are dropped too.
                if (apiData.results.isNullOrEmpty()) {
                    callback(emptyList(), emptyList())
                    return@launch
                }

                // Missing fields fall back to "" or 0.0, so each PassioFoodDataInfo is built
                // without nulls.
                val foodSearchList = ArrayList<PassioFoodDataInfo>().apply {
                    apiData.results?.forEach { food ->
                        add(
                            PassioFoodDataInfo(
                                refCode = food.refCode ?: "",
                                brandName = food.brandName ?: "",
                                foodName = food.displayName ?: "",
                                shortName = food.shortName ?: "",
                                iconID = food.iconId ?: "",
                                score = food.score ?: 0.0,
                                scoredName = food.scoredName ?: "",
                                labelId = food.labelId ?: "",
                                type = food.type ?: "",
                                resultId = food.resultId ?: "",
                                nutritionPreview = PassioSearchNutritionPreview(
                                    calories = food.nutritionPreview?.calories ?: 0.0,
                                    carbs = food.nutritionPreview?.carbs ?: 0.0,
                                    protein = food.nutritionPreview?.protein ?: 0.0,
                                    fat = food.nutritionPreview?.fat ?: 0.0,
                                    fiber = food.nutritionPreview?.fiber ?: 0.0,
                                    servingUnit = food.nutritionPreview?.portion?.name ?: "",
                                    servingQuantity = food.nutritionPreview?.portion?.quantity
                                        ?: 0.0,
                                    weightUnit = food.nutritionPreview?.portion?.weight?.unit ?: "",
                                    weightQuantity = food.nutritionPreview?.portion?.weight?.value
                                        ?: 0.0
                                ),
                                tags = food.tags
                            )
                        )
                    }
                }

                // Copies alternateNames when present and otherwise leaves the list empty, so the
                // callback never receives null.
                val originalKeyWords = ArrayList<String>().apply {
                    if (apiData.alternateNames != null) {
                        addAll(apiData.alternateNames)
                    }
                }
                // For example, two results and alternateNames ["apple"] call back with a list of
                // two PassioFoodDataInfo and ["apple"].
                callback(foodSearchList, originalKeyWords)
            } catch (e: Throwable) {

                callback(emptyList(), emptyList())
            }

        }
    }

    /** 从服务器获取数据 */
    fun getFoodSearch(
        name: String,
        callback: (List<PassioFoodDataInfo>, List<String>) -> Unit
    ) {
        // 取消上一次的搜索
        foodSearchJob?.cancel()
        // Each call replaces foodSearchJob. getSearchMayList also goes through this method, so a
        // may-list search cancels a getFoodSearch call still in flight, and the other way round.
        foodSearchJob = viewModelScope.launch {
            try {
                val get = api.getFoodSearch(name)
                // A null data body throws here, and the catch turns it into two empty lists.
                val data = get.data!!
                if (data.results.isNullOrEmpty()) {
                    callback(emptyList(), emptyList())
                } else {
                    // map keeps the server's order of results, so the callback list lines up index
                    // by index with data.results.
                    val list = data.results.map { f ->
                        val preview = f.nutritionPreview
                        val portion = preview?.portion
                        val weight = portion?.weight
                        // Absent fields become "" or 0.0, so a food with no preview shows zero
                        // nutrients rather than failing.
                        PassioFoodDataInfo(
                            refCode = f.refCode ?: "",
                            foodName = f.displayName ?: "",
                            brandName = f.brandName ?: "",
                            displayName = f.displayName ?: "",
                            shortName = f.shortName ?: "",
                            iconID = f.iconId ?: "",
                            score = f.score ?: 0.0,
                            scoredName = f.scoredName ?: "",
                            labelId = f.labelId ?: "",
                            type = f.type ?: "",
                            resultId = f.resultId ?: "",
                            nutritionPreview = PassioSearchNutritionPreview(
                                calories = preview?.calories ?: 0.0,
                                carbs = preview?.carbs ?: 0.0,
                                protein = preview?.protein ?: 0.0,
                                fat = preview?.fat ?: 0.0,
                                fiber = preview?.fiber ?: 0.0,
                                servingUnit = portion?.name ?: "",
                                servingQuantity = portion?.quantity ?: 0.0,
                                weightUnit = weight?.unit ?: "",
                                weightQuantity = weight?.value ?: 0.0
                            ),
                            tags = f.tags
                        )
                    }
                    // A null alternateNames is passed on as an empty list.
                    callback(list, data.alternateNames ?: emptyList())
                }
            } catch (e: Throwable) {
                callback(emptyList(), emptyList())
            }
        }
    }

    // The photo recognition still running, if any.
    private var recognizeJob: Job? = null

    /**
     * Cancels any recognition still running before it starts a new one, so only the latest photo
     * can deliver a result. The bytes may be null and are passed on unchanged.
     */
    fun foodSearch(fileBytes: ByteArray?, filename: String) {
        recognizeJob?.cancel()
        recognizeJob = viewModelScope.launch {
            FoodSearchAction(fileBytes, filename, this@NutritionViewModel)(this)
        }
    }

    /** Stops a photo recognition still running, so its result no longer arrives. */
    fun removeLoadingRecognizeCallBack() {
        recognizeJob?.cancel()
        // Cleared after the cancel, so a later call does not cancel an already finished job.
        recognizeJob = null
    }

    /**
     * Like most methods below, builds a cold flow around one request and collects it in
     * viewModelScope. The year is passed both to the fetch and to the mapping stage.
     */
    fun getAllReportDate(year: Int) {
        viewModelScope.launch {
            // catch sits upstream of onStart. The start emission goes out before the request runs,
            // and exceptions from the fetch or mapping become an error emission. An exception
            // thrown by the collector itself is not caught here.
            ReportDateMapFlow(flow { ReportDateFetch(this@NutritionViewModel, year)(this) }, this@NutritionViewModel, year)
                .catch { e -> ReportDateOnError()(this, e) }
                .onStart { ReportDateOnStart()(this) }
                .collect(ReportDateCollector(this@NutritionViewModel))
        }
    }

    /**
     * Follows the same flow: loading on start, mapped consent result or error, then
     * ConsentStateCollector with this view model.
     */
    fun getConsent(code: String) {
        viewModelScope.launch {
            ConsentFlowMap(flow { GetConsentFlowBlock(this@NutritionViewModel, code).invoke(this) })
                .catch { e -> ConsentErrorEmitter().invoke(this, e) }
                .onStart { ConsentLoadingEmitter().invoke(this) }
                .collect(ConsentStateCollector(this@NutritionViewModel))
        }
    }

    /**
     * With no argument, an empty list of terms is passed on.
     */
    fun postConsent(privacyTermReq: List<PrivacyTerm> = emptyList()) {
        viewModelScope.launch {
            PostConsentBlock(privacyTermReq, this@NutritionViewModel).execute()
        }
    }

    /**
     * scanType is not forwarded. labelId goes in as the code argument of getFoodForDetail, and
     * refCode is empty.
     */
    fun searchFoodFromSdk(
        resultId: String,
        labelId: String,
        type: String,
        scanType: String,
        outUnitBean: UnitBean
    ) {
        viewModelScope.launch() {
            UnitBeanMappingFlow(
                callbackFlow<PassioFoodItem?> {
                    // getFoodForDetail launches its own coroutine in viewModelScope, outside this
                    // callbackFlow. Cancelling this collection therefore does not cancel that
                    // request.
                    getFoodForDetail(resultId, type, labelId, "", SearchFoodCallback(this))
                    // Keeps the callbackFlow open until its channel is closed or the collecting
                    // coroutine is cancelled.
                    awaitClose()
                }, outUnitBean
            )
                .onStart { emit(SearchFoodNutritionUiState.Loading) }
                .catch { e -> emit(SearchFoodNutritionUiState.Error(e)) }
                .collect { _foodDetailState.value = it }
        }
    }

    /**
     * The 10 is passed to the API as is.
     */
    fun searchHistory() {
        viewModelScope.launch {
            SearchHistoryMappingFlow(flow { emit(api.searchHistory(10)) })
                .catch { e -> emit(FoodHistoryListStateUiState.Error(e)) }
                .onStart { emit(FoodHistoryListStateUiState.Loading) }
                .collect { _foodHistoryList.value = it }
        }
    }

    /**
     * The flow is cold, so the request is only sent because collect runs it. map { } drops the
     * response, and catch { } swallows any error.
     */
    fun saveHistory(foodHistoryBean: FoodHistoryBean) {
        viewModelScope.launch {
            // The outcome is not shown anywhere; failures are dropped.
            flow { emit(api.saveHistory(foodHistoryBean)) }
                .map { }
                .catch { }
                .collect { }
        }
    }

    /**
     * Same shape: loading on start, mapped result or error, then a collector built with this view
     * model.
     */
    fun checkSimilar(key: String, name: String) {
        viewModelScope.launch {
            CheckSimilarMapFlow(flow { CheckSimilarSource(this@NutritionViewModel, key, name)(this) })
                .catch { e -> CheckSimilarErrorHandler()(this, e) }
                .onStart { CheckSimilarLoading()(this) }
                .collect(CheckSimilarStateCollector(this@NutritionViewModel))
        }
    }

    fun getDailyIntakeDetail(
        day: String,
    ) {
        // Runs on Dispatchers.IO, so its collector sets state from a background thread.
        // MutableStateFlow accepts value writes from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            DailyIntakeStateFlow(flow { DailyIntakeDetailSource(this@NutritionViewModel, day)(this) })
                .catch { e -> DailyIntakeErrorHandler()(this, e) }
                .onStart { DailyIntakeLoadingSource()(this) }
                .collect(DailyIntakeStateCollector(this@NutritionViewModel))
        }
    }

    /**
     * The id is an Int here, unlike the String ids of the other detail methods.
     */
    fun deleteFoodByDaily(
        id: Int,
    ) {
        viewModelScope.launch {
            DeleteFoodByDailyFlow(flow { DeleteFoodSource(this@NutritionViewModel, id)(this) })
                .catch { e: Throwable -> DeleteFoodErrorHandler()(this, e) }
                .onStart { DeleteFoodLoading()(this) }
                .collect(DeleteFoodStateCollector(this@NutritionViewModel))
        }
    }

    fun addPassioUserInfo(
        request: NutritionUserInfo
    ) {
        viewModelScope.launch {
            AddPassioUserInfoMapFlow(flow { emitAddPassioUserInfo(this@NutritionViewModel, request) })
                .catch { e -> emitError(e) }
                .onStart { emitLoadingState() }
                .collect(AddPassioUserInfoStateCollector(this@NutritionViewModel))
        }
    }

    /**
     * The loader's invoke is an extension with this view model as receiver. this@flow passes it
     * the FlowCollector to emit into.
     */
    fun getPassioUserInfo() {
        viewModelScope.launch {
            NutritionUserInfoMapFlow(flow { with(PassioUserInfoLoader()) { this@NutritionViewModel.invoke(this@flow) } })
                .catch { e -> emitPassioUserInfoError(e) }
                .onStart { emitPassioUserInfoLoading() }
                .collect(NutritionUserInfoCollector(this@NutritionViewModel))
        }
    }

    /**
     * The result goes to logState (daily intake) and to saveFoodstate (food detail) alike.
     */
    fun saveFood(it: SaveFoodRequest) {
        // Each state is passed to SaveFoodCollector first and then converted for _saveFoodstate,
        // so both flows see every state in the same order.
        viewModelScope.launch {
            SaveFoodStateFlow(SaveFoodFlow(this@NutritionViewModel, it).toFlow())
                .catch { e -> SaveFoodErrorHandler().handle(this, e) }
                .onStart { SaveFoodLoadingStart().emitLoading(this) }
                .collect { state ->
                    SaveFoodCollector(this@NutritionViewModel).emit(state)
                    // For example, UiState.Success with any payload becomes
                    // CogCommonBooleanUiState.Success(true).
                    _saveFoodstate.value = state.toBooleanState()
                }
        }
    }

    /**
     * Lets a screen clear the last save outcome, so a later reader sees Idle rather than an old
     * Success or Error.
     */
    fun resetSaveFoodState() {
        _saveFoodstate.value = CogCommonBooleanUiState.Idle
    }

    /**
     * Uses the same double write as saveFood: the collector first, then _saveFoodstate through
     * toBooleanState.
     */
    fun saveMealPlanFood(id: String, it: FoodDetailData) {
        viewModelScope.launch {
            SaveMealPlanFoodMappedFlow(flow { SaveMealPlanFoodRequest(this@NutritionViewModel, id, it).run(this) })
                .catch { e -> SaveMealPlanFoodErrorHandler().handle(this, e) }
                .onStart { SaveMealPlanFoodLoadingEmitter().emitLoading(this) }
                .collect { state ->
                    SaveMealPlanFoodStateCollector(this@NutritionViewModel).emit(state)
                    _saveFoodstate.value = state.toBooleanState()
                }
        }
    }

    /**
     * Keeps only the outcome: a Success payload becomes true and an Error keeps its exception.
     * Every subtype not matched here maps to Idle.
     */
    private fun UiState.toBooleanState(): CogCommonBooleanUiState = when (this) {
        is UiState.Success -> CogCommonBooleanUiState.Success(true)
        is UiState.Error -> CogCommonBooleanUiState.Error(exception)
        UiState.Loading -> CogCommonBooleanUiState.Loading
        UiState.Empty -> CogCommonBooleanUiState.Empty
        else -> CogCommonBooleanUiState.Idle
    }

    /**
     * replace defaults to false and is passed on unchanged.
     */
    fun joinMealPlan(label: String, replace: Boolean = false) {
        viewModelScope.launch {
            JoinMealPlanMappedFlow(flow { NutritionViewModelJoinMealPlanRequest(this@NutritionViewModel, label, replace).invoke(this) })
                .catch { e -> NutritionViewModelJoinMealPlanError().invoke(this, e) }
                .onStart { NutritionViewModelJoinMealPlanLoading().invoke(this) }
                .collect(JoinMealPlanStateCollector(this@NutritionViewModel))
        }
    }

    /**
     * Sets Loading, then the mapped meal-plan list or an Error, on _mealPlanList2.
     */
    fun getMealPlanList2_2() {
        viewModelScope.launch {
            MealPlanListMapFlow(flow { emit(api.getMealPlanList()) })
                .catch { e -> emit(MealPlanListResponseUiState.Error(e)) }
                .onStart { emit(MealPlanListResponseUiState.Loading) }
                .collect { _mealPlanList2.value = it }
        }
    }

    fun getDailyFoodDetail(id: String) {
        viewModelScope.launch {
            FoodDetailStateFlow(flow { DailyFoodDetailFlowBlock(this@NutritionViewModel, id).invoke(this) })
                .catch { e -> DailyFoodDetailErrorEmitter().invoke(this, e) }
                .onStart { DailyFoodDetailLoadingEmitter().invoke(this) }
                .collect(DailyFoodDetailStateCollector(this@NutritionViewModel))
        }
    }

    fun calculateDailyFoodDetail(id: String, res: NutritionCalculate) {
        viewModelScope.launch {
            CalculateDailyFoodDetailMapFlow(flow { CalculateDailyFoodDetailSource(this@NutritionViewModel, id, res).invoke(this) })
                .catch { e -> CalculateDailyFoodDetailError().invoke(this, e) }
                .onStart { CalculateDailyFoodDetailLoading().invoke(this) }
                .collect(FoodCalculateStateCollector(this@NutritionViewModel))
        }
    }

    // 营养饮食计划详情
    fun getMealPlanDetail3(label: Int) {
        // The label is an Int here, while joinMealPlan and getPersonalization take a String.
        viewModelScope.launch {
            // A response whose data is null maps to Empty, not Error.
            flow { emit(api.getMealPlanDetail(label)) }
                .map { response -> response.data?.let { MealPlanDetailUiState.Success(it) } ?: MealPlanDetailUiState.Empty }
                .catch { e -> emit(MealPlanDetailUiState.Error(e)) }
                .onStart { emit(MealPlanDetailUiState.Loading) }
                .collect { _mealPlanItem2.value = it }
        }
    }

    fun getMealPlan() {
        // Runs on Dispatchers.IO, like getDailyIntakeDetail.
        viewModelScope.launch(Dispatchers.IO) {
            MealPlanStateFlow(flow { emitMealPlan(api) })
                .catch { e -> emitError(e) }
                .onStart { emitLoading() }
                .collect(MealPlanStateCollector(this@NutritionViewModel))
        }
    }

    fun deleteMealPlan() {
        // The delete result goes to its own flow, so deleting never overwrites currentMealPlan.
        viewModelScope.launch {
            DeleteMealPlanMappedFlow(flow { deleteMealPlanFetch(this@NutritionViewModel) })
                .catch { e -> DeleteMealPlanErrorEmitter()(this, e) }
                .onStart { DeleteMealPlanLoadingEmitter()(this) }
                .collect(DeleteMealPlanStateCollector(this@NutritionViewModel))
        }
    }

    fun getMealPlanLogDays() {
        viewModelScope.launch {
            // Same receiver pattern as getPassioUserInfo: the loader's invoke is called on this
            // view model with the flow collector as argument.
            MealPlanLogDaysMapFlow(flow { with(MealPlanLogDaysLoader()) { this@NutritionViewModel.invoke(this@flow) } })
                .catch { e -> with(MealPlanLogDaysErrorEmitter()) { invoke(e) } }
                .onStart { with(MealPlanLogDaysLoadingEmitter()) { invoke() } }
                .collect(MealPlanLogDaysStateCollector(this@NutritionViewModel))
        }
    }

    fun getPersonalization(label: String) {
        viewModelScope.launch {
            PersonalizationFlow(flow { emitPersonalization(this@NutritionViewModel, label) })
                .catch { e -> emitPersonalizationError(e) }
                .onStart { emitPersonalizationLoading() }
                .collect(NutritionPersonalizationCollector(this@NutritionViewModel))
        }
    }

    // 营养饮食计划自动规划
    fun getMealPlanDetail(
        meal: String,
        title: String,
        list: List<Recipe>
    ) {
        // An empty recipe list returns before any coroutine starts, so no request is sent.
        if (list.isEmpty()) {
            return
        }
        viewModelScope.launch {
            // The response is only sent; no UI state is updated from it.
            flow { emitSavedMealPlan(api, meal, title, list) }
                .catch { e -> ignoreError(e) }
                .onStart { emitNothing() }
                .collect(NoOpMealPlanCollector)
        }
    }

    fun clearList() {
        // A new list is assigned rather than cleared in place, so collectors are notified.
        _doubleSearFoodList.value = mutableListOf()
    }

    // 营养饮食--计算--根据id 获取当天份 数据
    fun getDay(id: Int, day: Int) {
        // Passes both the Int id and the day number to the source; their meaning is left to
        // MealPlanDaySource.
        viewModelScope.launch {
            GetDayMealPlanFlow(flow { MealPlanDaySource(this@NutritionViewModel, id, day)(this) })
                .catch { e -> GetDayErrorEmitter()(this, e) }
                .onStart { GetDayLoadingEmitter()(this) }
                .collect(GetDayStateCollector(this@NutritionViewModel))
        }
    }

    fun logFoodMealPlan(data: LogMealPlanData) {
        viewModelScope.launch {
            LogFoodMealPlanMappedFlow(flow { emitLogFoodMealPlan(this@NutritionViewModel, data) })
                .catch { e -> emitErrorState(e) }
                .onStart { emitLoadingState() }
                .collect(LogFoodMealPlanStateCollector(this@NutritionViewModel))
        }
    }

    fun getFoodData(id: String) {
        viewModelScope.launch {
            GetFoodDataDetailFlow(flow { GetFoodDataFetcher(this@NutritionViewModel, id)(this) })
                .catch { e -> GetFoodDataErrorEmitter()(this, e) }
                .onStart { GetFoodDataLoadingEmitter()(this) }
                .collect(GetFoodDataStateCollector(this@NutritionViewModel))
        }
    }

    fun calculateIngredient(id: String, data: IngredientReq) {
        viewModelScope.launch {
            CalculateIngredientMapFlow(flow { CalculateIngredientFetch(this@NutritionViewModel, id, data).fetchTo(this) })
                .catch { e -> CalculateIngredientEmitError().emitTo(this, e) }
                .onStart { CalculateIngredientEmitLoading().emitTo(this) }
                .collect(CalculateIngredientCollector(this@NutritionViewModel))
        }
    }

    fun calculateFood(id: String, data: NutritionCalculate) {
        viewModelScope.launch {
            CalculateFoodMappedFlow(flow { CalculateFoodSource(this@NutritionViewModel, id, data).invoke(this) })
                .catch { e -> CalculateFoodEmitError().emitTo(this, e) }
                .onStart { CalculateFoodEmitLoading().emitTo(this) }
                .collect(CalculateFoodCollector(this@NutritionViewModel))
        }
    }

    /**
     * Its Loading and Error states are FoodDetailDataStateUiState, so the mapped flow carries the
     * food-detail state type.
     */
    fun addIngredient(mealPlanFoodId: String, save: SaveIngredients) {
        viewModelScope.launch {
            AddIngredientMapFlow(flow { emitAddIngredient(this@NutritionViewModel, mealPlanFoodId, save) })
                .catch { e -> emit(FoodDetailDataStateUiState.Error(e)) }
                .onStart { emit(FoodDetailDataStateUiState.Loading) }
                .collect(AddIngredientStateCollector(this@NutritionViewModel))
        }
    }

    /**
     * Loading is emitted as FoodDetailDataStateUiState, while errors go through
     * SaveIngredientErrorHandler.
     */
    fun saveIngredient(id: String, data: IngredientReq) {
        viewModelScope.launch {
            SaveIngredientMappedFlow(flow { emit(api.saveIngredient(id, data)) })
                .catch { e -> SaveIngredientErrorHandler().handle(this, e) }
                .onStart { emit(FoodDetailDataStateUiState.Loading) }
                .collect(SaveIngredientStateCollector(this@NutritionViewModel))
        }
    }

    fun deleteIngredient(id: String, ingredientId: String) {
        viewModelScope.launch {
            DeleteIngredientFlow(flow { deleteIngredientFetch(this@NutritionViewModel, id, ingredientId) })
                .catch { e -> emitDeleteIngredientError(e) }
                .onStart { emitDeleteIngredientLoading() }
                .collect(DeleteIngredientStateCollector(this@NutritionViewModel))
        }
    }

    fun getSimilarFood(foodName: String) {
        viewModelScope.launch {
            NutritionViewModelSimilarFoodMapFlow(flow { emit(api.getSimilarFood(foodName)) })
                .catch { e -> emit(SimilarFoodDataStateUiState.Error(e)) }
                .onStart { emit(SimilarFoodDataStateUiState.Loading) }
                .collect { _similarFoodData.value = it }
        }
    }

    /**
     * The step numbers do not match the run order. swapFoodStep2 runs first in onStart,
     * swapFoodStep1 then runs the request, and swapFoodStep3 runs only on failure.
     */
    fun swapFood(id: String, data: SwepItem) {
        viewModelScope.launch {
            SwapFoodMappingFlow(flow { swapFoodStep1(this, id, data) })
                .catch { e -> swapFoodStep3(e, this) }
                .onStart { swapFoodStep2(this) }
                .collect(SwapFoodStateCollector(this@NutritionViewModel))
        }
    }

    fun getSimilarIngredient(foodName: String) {
        viewModelScope.launch {
            NutritionViewModelSimilarIngredientMapFlow(flow { NutritionViewModelSimilarIngredientRequest(this@NutritionViewModel, foodName).invoke(this) })
                .catch { e -> NutritionViewModelSimilarIngredientError().invoke(this, e) }
                .onStart { NutritionViewModelSimilarIngredientLoading().invoke(this) }
                .collect(NutritionViewModelSimilarIngredientSink(this@NutritionViewModel))
        }
    }

    /**
     * As in swapFood, swapIngredientStep2 runs first in onStart and swapIngredientStep1 runs after
     * it.
     */
    fun swapIngredient(id: String, ingredientId: String, data: Ingredient) {
        viewModelScope.launch {
            SwapIngredientMappedFlow(flow { swapIngredientStep1(this, id, ingredientId, data) })
                .catch { e -> SwapIngredientErrorEmitter()(this, e) }
                .onStart { swapIngredientStep2(this) }
                .collect(SwapIngredientStateCollector(this@NutritionViewModel))
        }
    }

    // search to get a foodname list
    fun getSearchList(key: String) {
        // The producer, error handler and loading stage are each given this view model. The result
        // then goes to SearchListStateCollector.
        viewModelScope.launch {
            callbackFlow<FoodSearchDataInfoUiState> { SearchListProducer(this@NutritionViewModel, key).produce(this) }
                .catch { e -> SearchListError(this@NutritionViewModel).handle(this, e) }
                .onStart { SearchListLoading(this@NutritionViewModel).collect(this) }
                .collect(SearchListStateCollector(this@NutritionViewModel))
        }
    }

    // for may searching food list
    fun getSearchMayList(
        key: String,
        onLoading: (Boolean) -> Unit
    ) {
        // onLoading(true) runs when collection starts and onLoading(false) after each value. On
        // failure, catch calls onLoading(false), then emits Error, which collect writes to
        // _maySearchUIState after calling onLoading(false) again.
        viewModelScope.launch {
            callbackFlow<FoodSearchDataInfoUiState> {
                // Goes through getFoodSearch, so it shares foodSearchJob with direct getFoodSearch
                // calls.
                getFoodSearch(key, SearchMayListResultHandler(this))
                // Holds the flow open after the callback is registered, so the result can still be
                // sent when the search finishes later.
                awaitClose()
            }
                .catch { onLoading(false); emit(FoodSearchDataInfoUiState.Error(it)) }
                .onStart {
                    // Set before the search starts, so the screen shows loading even while an
                    // earlier result is still displayed.
                    onLoading(true)
                    _maySearchUIState.value = FoodSearchDataInfoUiState.Loading
                }
                .collect {
                    onLoading(false)
                    _maySearchUIState.value = it
                }
        }
    }

    // search to get foodname list with detail
    fun getSearchListAndDetail(key: String, onLoading: (Boolean) -> Unit) {
        // A new list is made for each call, so results from an earlier search are not mixed in.
        val resultList = ArrayList<DoubleSearchBean>()
        // resultList is captured by this call's producer only. Two calls in quick succession fill
        // two separate lists.
        viewModelScope.launch {
            callbackFlow<List<DoubleSearchBean>> { SearchListDetailProducer(this@NutritionViewModel, key, resultList).produce(this) }
                .catch { e -> SearchListDetailError(onLoading).handle(this, e) }
                .onStart { SearchListDetailLoading(onLoading).collect(this) }
                .collect(SearchListDetailCollector(onLoading, this@NutritionViewModel))
        }
    }
}
