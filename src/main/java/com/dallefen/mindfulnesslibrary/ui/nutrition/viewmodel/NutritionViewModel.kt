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
	private val api: AppService = get()

	/**
	 * StateFlow skips a value equal to the current one, so setting the same state twice does not
	 * notify collectors again. A state that must re-fire needs a distinct value or a reset to Idle
	 * in between.
	 */
	private val _hubConfigureState = MutableStateFlow<HubConfigureStateUiState>(
		HubConfigureStateUiState.Idle)
	/**
	 * The getter returns the mutable instance itself, typed as read-only. A cast to
	 * MutableStateFlow can still write to it, unlike the asStateFlow() wrappers further down.
	 */
	val hubConfigureState: StateFlow<HubConfigureStateUiState>
		get() = _hubConfigureState

	/**
	 * Null is the starting value, so collectors must treat null as "no list yet", apart from an
	 * empty list.
	 */
	var _doubleSearFoodList = MutableStateFlow<List<DoubleSearchBean>?>(null)
	/**
	 * This holds the instance present at construction. Assigning a new flow to _doubleSearFoodList
	 * later does not move this reference, so existing collectors keep watching the old flow.
	 */
	var doubleSearFoodList: StateFlow<List<DoubleSearchBean>?> = _doubleSearFoodList

	var _similarState = MutableStateFlow<CheckFoodSimilarStateUiState>(
		CheckFoodSimilarStateUiState.Idle)
	val similarState: StateFlow<CheckFoodSimilarStateUiState> = _similarState

	var _foodHistoryList = MutableStateFlow<FoodHistoryListStateUiState>(
		FoodHistoryListStateUiState.Idle)
	var foodHistoryList: StateFlow<FoodHistoryListStateUiState> = _foodHistoryList

	/**
	 * Both fields are public, but only logState has a private setter. Other classes can still
	 * replace or emit into _logState directly.
	 */
	var _logState = MutableStateFlow<UiState>(UiState.Idle)
	var logState: StateFlow<UiState> = _logState
		private set

    var _deleteState = MutableStateFlow<UiState>(UiState.Idle)
    var deleteState: StateFlow<UiState> = _deleteState.asStateFlow()

    var _swepState = MutableStateFlow<UiState>(UiState.Idle)

	private var swepState: StateFlow<UiState> = _swepState
		private set

    var _swepIngredientState = MutableStateFlow<UiState>(UiState.Idle)
    var swepIngredientState: StateFlow<UiState> = _swepIngredientState.asStateFlow()

    var _userState = MutableStateFlow<UiState>(UiState.Idle)
    var userState: StateFlow<UiState> = _userState.asStateFlow()

    var _saveState = MutableStateFlow<UiState>(UiState.Idle)

	private var saveState: StateFlow<UiState> = _saveState
		private set

    /**
     * Starts at Loading rather than Idle, so a bound screen shows loading before the first result
     * arrives.
     */
    var _userInfoState = MutableStateFlow<NutritionUserStateUiState>(
        NutritionUserStateUiState.Loading
    )
    var userInfoState: StateFlow<NutritionUserStateUiState> = _userInfoState.asStateFlow()

    var _dailyIntakeState = MutableStateFlow<NutritionDailyDetailStateUiState>(
        NutritionDailyDetailStateUiState.Loading
    )
    var dailyIntakeState: StateFlow<NutritionDailyDetailStateUiState> = _dailyIntakeState.asStateFlow()

	private val _dailyIntakeDetail =
		MutableStateFlow<IngredientStateUiState>(IngredientStateUiState.Idle)

    /**
     * Adding a subtype to NutritionDailyDetailStateUiState needs a branch here, since this when is
     * an expression with no else branch. WhileSubscribed(5000) keeps the mapping alive for 5 s
     * after the last collector leaves, so a brief gap such as a screen rotation does not restart
     * it.
     */
    val dailyIntakeDetail = dailyIntakeState.map { state ->
        when (state) {
            NutritionDailyDetailStateUiState.Loading -> IngredientStateUiState.Loading
            is NutritionDailyDetailStateUiState.Success ->
                IngredientStateUiState.Success(state.data)

            is NutritionDailyDetailStateUiState.Error -> IngredientStateUiState.Error(state.exception)
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = IngredientStateUiState.Loading
    )

	private val _recognizeUiState =
		MutableStateFlow<RecognizeUiState>(RecognizeUiState.Idle)

    var recognizeUiState: StateFlow<RecognizeUiState> = _recognizeUiState.asStateFlow()

    private val _saveFoodstate = MutableStateFlow<CogCommonBooleanUiState>(
        value = CogCommonBooleanUiState.Idle
    )
    val saveFoodstate = _saveFoodstate.asStateFlow()

    private val _foodDetailState = MutableStateFlow<SearchFoodNutritionUiState>(
        SearchFoodNutritionUiState.Idle
    )
    val foodDetailState = _foodDetailState.asStateFlow()

    private val _newFoodItem = MutableStateFlow<NewFoodItemStateUiState>(
        NewFoodItemStateUiState.Idle
    )

	private val newFoodItem: StateFlow<NewFoodItemStateUiState> = _newFoodItem

    private val _foodDataState = MutableStateFlow<FoodDetailDataStateUiState>(
        FoodDetailDataStateUiState.Loading
    )
    val foodDataState = _foodDataState.asStateFlow()

    private val _searchState = MutableStateFlow<FoodDetailDataStateUiState>(
        FoodDetailDataStateUiState.Loading
    )
    val searchState = _searchState.asStateFlow()

    private val _tempFoodDataState = MutableStateFlow<FoodDetailDataStateUiState>(
        FoodDetailDataStateUiState.Loading
    )
    val tempFoodDataState = _tempFoodDataState.asStateFlow()

    private val _foodIngredientState = MutableStateFlow<IngredientStateUiState>(
        IngredientStateUiState.Loading
    )
    val foodIngredientState = _foodIngredientState.asStateFlow()

    private val _foodCalculateState = MutableStateFlow<IngredientStateUiState>(
        IngredientStateUiState.Loading
    )
    val foodCalculateState = _foodCalculateState.asStateFlow()

    private val _searchFoodDailyState =
        MutableStateFlow<DailyIntakeDetailStateUiState>(DailyIntakeDetailStateUiState.Idle)

	private val searchFoodDailyState: StateFlow<DailyIntakeDetailStateUiState> = _searchFoodDailyState

    // Report state management
    private val _reportDateState = MutableStateFlow<SleepReportDateUiState>(SleepReportDateUiState.Idle)
    val reportDateState = _reportDateState.asStateFlow()

    var _mealPlanList2 = MutableStateFlow<MealPlanListResponseUiState>(
        MealPlanListResponseUiState.Loading
    )

	private var mealPlanList2: StateFlow<MealPlanListResponseUiState> = _mealPlanList2
		private set

	/**
	 * This starts with an empty list rather than an Idle state, so collectors cannot tell "not
	 * loaded" apart from "loaded with no items".
	 */
	private var _mealPlanItem: MutableStateFlow<List<PassioMealPlanItem>> =
		MutableStateFlow(ArrayList())
	private var mealPlanItem: StateFlow<List<PassioMealPlanItem>> = _mealPlanItem
		private set

    var _mealPlanItem2 =
        MutableStateFlow<MealPlanDetailUiState>(MealPlanDetailUiState.Loading)
    var mealPlanItem2: StateFlow<MealPlanDetailUiState> = _mealPlanItem2.asStateFlow()

	private var _saveIngredient: MutableStateFlow<SaveIngredientStateUiState> =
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

    var _similarFoodData =
        MutableStateFlow<SimilarFoodDataStateUiState>(
            SimilarFoodDataStateUiState.Loading
        )
    var similarFoodData: StateFlow<SimilarFoodDataStateUiState> = _similarFoodData.asStateFlow()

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

	private var _joinMealPlanData: MutableStateFlow<NutritionMealPlanStateUiState> =
		MutableStateFlow(NutritionMealPlanStateUiState.Idle)
	private var joinMealPlanData: StateFlow<NutritionMealPlanStateUiState> = _joinMealPlanData
		private set

	private var _loggedDays: MutableStateFlow<MealPlanFoodDaysStateUiState> =
		MutableStateFlow(MealPlanFoodDaysStateUiState.Idle)
	private var loggedDays: StateFlow<MealPlanFoodDaysStateUiState> = _loggedDays
		private set

	private var _checkFood: MutableStateFlow<LoginUiState> = MutableStateFlow(LoginUiState.Idle)
	private var checkFood: StateFlow<LoginUiState> = _checkFood

	/**
	 * This is a plain map, not a flow, so changes are not observed by anyone. mutableMapOf keeps
	 * insertion order, and the map has no synchronisation for access from several threads.
	 */
	private val currentDate = mutableMapOf<Int, List<String>>()

	private val _consentState: MutableStateFlow<ConsentCodeStateUiState> =
		MutableStateFlow(ConsentCodeStateUiState.Idle)
	private val consentState: StateFlow<ConsentCodeStateUiState> = _consentState

	private val _postConsent: MutableStateFlow<CommonUiState> =
		MutableStateFlow(CommonUiState.Idle)
	private val postConsent: StateFlow<CommonUiState> = _postConsent

    private val _postFoodSearchState = MutableStateFlow<SearchFoodBeanListUiState>(
        SearchFoodBeanListUiState.Idle
    )

	private val postFoodSearchState: StateFlow<SearchFoodBeanListUiState> = _postFoodSearchState

	private val _mayFoodSearchState =
		MutableStateFlow<SearchFoodBeanListUiState>(SearchFoodBeanListUiState.Idle)
	private val mayFoodSearchState: StateFlow<SearchFoodBeanListUiState> = _mayFoodSearchState

	private val _foodInfoItem =
		MutableStateFlow<CommonUiState>(CommonUiState.Idle)
	private val foodInfoItem: StateFlow<CommonUiState> = _foodInfoItem

	/**
	 * asStateFlow() wraps the flow read-only, so a cast cannot write through it. The wrapper is
	 * taken once at construction, though, so reassigning the var afterwards leaves
	 * foodSearchUIState on the old flow.
	 */
	private var _foodSearchUIState =
		MutableStateFlow<FoodSearchDataInfoUiState>(FoodSearchDataInfoUiState.Idle)

    val foodSearchUIState: StateFlow<FoodSearchDataInfoUiState> = _foodSearchUIState

	/**
	 * Same rule as foodSearchUIState: maySearchUIState is bound to the instance present at
	 * construction.
	 */
	private var _maySearchUIState =
		MutableStateFlow<FoodSearchDataInfoUiState>(FoodSearchDataInfoUiState.Idle)

    val maySearchUIState: StateFlow<FoodSearchDataInfoUiState> = _maySearchUIState

    // 记录上一次的搜索 Job
    var foodSearchJob: Job? = null

    var foodSearchJob1: Job? = null

    /**
     * Calls the base reset first, then returns only these three flows to Idle. Every other flow in
     * this class keeps its last value across a reset, so a screen reopening after a reset can
     * still see an earlier Success or Error there.
     */
    override fun resetState() {
        super.resetState()
        _postFoodSearchState.value = SearchFoodBeanListUiState.Idle
        _postConsent.value = CommonUiState.Idle
        _consentState.value = ConsentCodeStateUiState.Idle
    }

    /**
     * Replaces the whole recognize state in one write rather than updating single fields.
     * StateFlow drops a value equal to the current one, so passing an equal state does not notify
     * collectors.
     */
    fun changeRecognizeUiState(it: RecognizeUiState) {
        _recognizeUiState.value = it
    }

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

    /** 从服务器获取数据 */
    fun getFoodSearch(
        name: String,
        callback: (List<PassioFoodDataInfo>, List<String>) -> Unit
    ) {
        // 取消上一次的搜索
        foodSearchJob?.cancel()
        // Cancelling the previous job before starting a new one means only the newest search
        // delivers real results. A search cancelled mid-request still reaches the catch below,
        // because cancellation is a Throwable, so it reports empty lists.
        foodSearchJob = viewModelScope.launch {
            try {
                val get = api.getFoodSearch(name)
                // A missing body throws here and is reported as empty results by the catch.
                val data = get.data!!
                // Null and empty results look the same to the caller. Alternate names are dropped
                // in both cases.
                if (data.results.isNullOrEmpty()) {
                    callback(emptyList(), emptyList())
                } else {
                    val list = data.results.map { f ->
                        val preview = f.nutritionPreview
                        val portion = preview?.portion
                        val weight = portion?.weight
                        // Absent fields become "" or 0.0, so a food with no preview shows zero
                        // nutrients rather than failing. Every result is marked as a scan.
                        PassioFoodDataInfo(
                            refCode = f.refCode ?: "",
                            name = f.displayName ?: "",
                            brandName = f.brandName ?: "",
                            displayName = f.displayName ?: "",
                            shortName = f.shortName ?: "",
                            iconId = f.iconId ?: "",
                            score = f.score ?: 0.0,
                            scoredName = f.scoredName ?: "",
                            labelId = f.labelId ?: "",
                            type = f.type ?: "",
                            resultId = f.resultId ?: "",
                            isScan = true,
                            nutritionPreview = PassioSearchNutritionPreview(
                                calories = preview?.calories ?: 0.0,
                                carbs = preview?.carbs ?: 0.0,
                                protein = preview?.protein ?: 0.0,
                                fat = preview?.fat ?: 0.0,
                                fiber = preview?.fiber ?: 0.0,
                                portionName = portion?.name ?: "",
                                portionQuantity = portion?.quantity ?: 0.0,
                                weightUnit = weight?.unit ?: "",
                                weightValue = weight?.value ?: 0.0
                            ),
                            packagedServingSizes = f.tags
                        )
                    }
                    callback(list, data.alternateNames ?: emptyList())
                }
            } catch (e: Throwable) {
                // Any failure, whether network, parsing or cancellation, gives the same empty
                // result as a search that found nothing.
                callback(emptyList(), emptyList())
            }
        }
    }

    fun foodSearch(fileBytes: ByteArray?, filename: String) {
        viewModelScope.launch {
            uploadFoodImage(fileBytes, filename)
        }
    }

    fun getAllReportDate(year: Int) {
        viewModelScope.launch {
            // Loading is emitted before the fetch starts. The catch sits after map, so a failure
            // in either the fetch or the mapping becomes an error state.
            flow { emit(fetchReportDates(year)) }
                .map { toReportDateUiState(it, year) }
                .catch { emit(SleepReportDateUiState.error(it)) }
                .onStart { emit(SleepReportDateUiState.loading()) }
                .collect { value -> collectReportDate(value) }
        }
    }

    fun getConsent(code: String) {
        viewModelScope.launch {
            flow { emit(fetchConsent(code)) }
                .map { ConsentCodeStateUiState.success(it) }
                .catch { emit(ConsentCodeStateUiState.error(it)) }
                .onStart { emit(ConsentCodeStateUiState.loading()) }
                .collect { value -> collectConsent(value) }
        }
    }

    /**
     * With no argument, an empty term list is posted.
     */
    fun postConsent(privacyTermReq: List<PrivacyTerm> = emptyList()) {
        viewModelScope.launch {
            postPrivacyTerms(privacyTermReq)
        }
    }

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

    /**
     * Every request here follows one order: Loading is set before the repository runs, then a
     * single Success or Error replaces it. The work stops when the ViewModel scope is cleared.
     */
    fun getPassioUserInfo(){
        viewModelScope.launch {
            flow {
                emit(nutritionRepository.getPassioUserInfo())
            }.map { result ->
                result.fold(
                    onSuccess = {
                        ApiResponseState.Success(it)
                    },
                    onFailure = {
                        it.printStackTrace()
                        ApiResponseState.Error(it.message ?: "数据加载失败")
                    }
                )
            }
                .catch {
                    // A failed Result is already turned into an Error by the map above. This only
                    // handles exceptions thrown by the repository call or by the mapping, and the
                    // Error it emits still reaches collect.
                    emit(ApiResponseState.Error(it.message ?: "网络连接异常"))
                }
                .onStart {
                    // 在开始时发送初始加载状态
                    _nutritionUserStateUiState.value = ApiResponseState.Loading
                }
                .collect {
                    // Each call launches a new coroutine without cancelling earlier ones.
                    // Overlapping calls can leave the state showing whichever response arrived
                    // last, not the newest request.
                    _nutritionUserStateUiState.value = it
                }
        }

    }

    fun saveFood(it: SaveFoodRequest){
        viewModelScope.launch {
            flow {
                emit(nutritionRepository.saveFood(it))
            }.map { result ->
                result.fold(
                    onSuccess = {
                        ApiResponseState.Success(it)
                    },
                    onFailure = {
                        it.printStackTrace()
                        ApiResponseState.Error(it.message ?: "数据加载失败")
                    }
                )
            }
                .catch {
                    emit(ApiResponseState.Error(it.message ?: "网络连接异常"))
                }
                .onStart {
                    // 在开始时发送初始加载状态
                    _saveFoodStateUiState.value = ApiResponseState.Loading
                }
                .collect {
                    _saveFoodStateUiState.value = it
                }
        }

    }

    /**
     * Writes to the same state as saveFood, so an observer cannot tell which call a result belongs
     * to. Whichever request finishes last sets the final value.
     */
    fun saveMealPlanFood(id: String, it: FoodDetailData){
        viewModelScope.launch {
            flow {
                emit(nutritionRepository.saveMealPlanFood(id, it))
            }.map { result ->
                result.fold(
                    onSuccess = {
                        ApiResponseState.Success(it)
                    },
                    onFailure = {
                        it.printStackTrace()
                        ApiResponseState.Error(it.message ?: "数据加载失败")
                    }
                )
            }
                .catch {
                    emit(ApiResponseState.Error(it.message ?: "网络连接异常"))
                }
                .onStart {
                    // 在开始时发送初始加载状态
                    _saveFoodStateUiState.value = ApiResponseState.Loading
                }
                .collect {
                    _saveFoodStateUiState.value = it
                }
        }

    }

    /**
     * replace defaults to false and is passed to the repository unchanged.
     */
    fun joinMealPlan(label: String,replace: Boolean = false){
        viewModelScope.launch {
            flow {
                emit(nutritionRepository.joinMealPlan(label,replace))
            }.map { result ->
                result.fold(
                    onSuccess = {
                        ApiResponseState.Success(it)
                    },
                    onFailure = {
                        it.printStackTrace()
                        ApiResponseState.Error(it.message ?: "数据加载失败")
                    }
                )
            }
                .catch {
                    emit(ApiResponseState.Error(it.message ?: "网络连接异常"))
                }
                .onStart {
                    // 在开始时发送初始加载状态
                    _joinMealPlanStateUiState.value = ApiResponseState.Loading
                }
                .collect {
                    _joinMealPlanStateUiState.value = it
                }
        }

    }

    fun getMealPlanList2_2(){
        viewModelScope.launch {
            flow {
                emit(nutritionRepository.getMealPlanList2_2())
            }.map { result ->
                result.fold(
                    onSuccess = {
                        ApiResponseState.Success(it)
                    },
                    onFailure = {
                        it.printStackTrace()
                        ApiResponseState.Error(it.message ?: "数据加载失败")
                    }
                )
            }
                .catch {
                    emit(ApiResponseState.Error(it.message ?: "网络连接异常"))
                }
                .onStart {
                    // 在开始时发送初始加载状态
                    _mealPlanList2Response.value = ApiResponseState.Loading
                }
                .collect {
                    _mealPlanList2Response.value = it
                }
        }

    }
    fun getDailyFoodDetail(id: String){
        viewModelScope.launch {
            flow {
                emit(nutritionRepository.getDailyFoodDetail(id))
            }.map { result ->
                result.fold(
                    onSuccess = {
                        ApiResponseState.Success(it)
                    },
                    onFailure = {
                        it.printStackTrace()
                        ApiResponseState.Error(it.message ?: "数据加载失败")
                    }
                )
            }.onStart {
                // Here onStart sits above catch, so an exception thrown while setting Loading is
                // also turned into an Error. In the other methods catch comes before onStart and
                // would not see it.
                _ingredientUiState.value = ApiResponseState.Loading       // 设置为第一个状态
            }
                .catch{
                    it.printStackTrace()
                    // Sets the state directly instead of emitting, which gives the same result as
                    // the emit used elsewhere. The stack trace is printed first, then the generic
                    // message is used when the exception has none.
                    _ingredientUiState.value = ApiResponseState.Error(it.message?:"请求失败")
                }.collect {
                    _ingredientUiState.value = it
                }

        }
    }

    /**
     * Uses the same ordering as getDailyFoodDetail, with onStart within reach of catch. It has its
     * own state, so it can run alongside an ingredient load without overwriting it.
     */
    fun calculateDailyFoodDetail(id: String,res: NutritionCalculate){
        viewModelScope.launch {
            flow {
                emit(nutritionRepository.calculateDailyFoodDetail(id,res))
            }.map { result ->
                result.fold(
                    onSuccess = {
                        ApiResponseState.Success(it)
                    },
                    onFailure = {
                        it.printStackTrace()
                        ApiResponseState.Error(it.message ?: "数据加载失败")
                    }
                )
            }.onStart {
                _calculateDailyFoodDetailUiState.value = ApiResponseState.Loading       // 设置为第一个状态
            }
                .catch{
                    it.printStackTrace()
                    _calculateDailyFoodDetailUiState.value = ApiResponseState.Error(it.message?:"请求失败")
                }.collect {
                    _calculateDailyFoodDetailUiState.value = it
                }

        }
    }

    //营养饮食计划
    private val _getMealPlan: MutableStateFlow<NutritionMealPlanStateUiState> =
        MutableStateFlow(NutritionMealPlanStateUiState.Init)
    val getMealPlan: StateFlow<NutritionMealPlanStateUiState> = _getMealPlan

    // 营养饮食--记录--获取所有天
    private val _getMealPlanLogDays: MutableStateFlow<MealPlanFoodDaysStateUiState> =
        MutableStateFlow<MealPlanFoodDaysStateUiState>(MealPlanFoodDaysStateUiState.Init)
    val getMealPlanLogDays: StateFlow<MealPlanFoodDaysStateUiState> = _getMealPlanLogDays

    //营养——个性化
    private val _getPersonalization: MutableStateFlow<CogCommonBooleanUiState> =
        MutableStateFlow<CogCommonBooleanUiState>(CogCommonBooleanUiState.Init)
    val getPersonalization: StateFlow<CogCommonBooleanUiState> = _getPersonalization

    //营养饮食--计算
    private val _getMealPlanDetail: MutableStateFlow<MealPlanDetailUiState> =
        MutableStateFlow(MealPlanDetailUiState.Init())
    val getMealPlanDetail: StateFlow<MealPlanDetailUiState> =
        _getMealPlanDetail

    //营养饮食--计算--根据id 获取当天份 数据
    private val _getDay: MutableStateFlow<NutritionMealPlanDataStateUiState> =
        MutableStateFlow<NutritionMealPlanDataStateUiState>(NutritionMealPlanDataStateUiState.Init)
    val getDay: StateFlow<NutritionMealPlanDataStateUiState> = _getDay

    //营养饮食计划详情
    fun getMealPlanDetail3(label: Int) {
        viewModelScope.launch {
            // onStart emits Init before the request runs. catch turns any exception from the
            // repository call or the mapping into Error, so the coroutine does not fail and the
            // screen is not left with a stale state.
            val query = flow {
                emit(meditationRepository.getMealPlanDetail3(label))
            }.map { data ->
                when (data) {
                    is BaseResponse.Success -> {
                        MealPlanDetailUiState.Success(
                            data.data
                        )
                    }
                    is BaseResponse.Loading -> {
                        // A Loading response is shown as Init, so the UI has no separate loading
                        // state here.
                        MealPlanDetailUiState.Init()
                    }
                    else -> {
                        MealPlanDetailUiState.Error(BaseRError("Get MealPlanDetail", "Error"), "")
                    }
                }
            }.onStart { emit(MealPlanDetailUiState.Init()) }
                .catch { emit(MealPlanDetailUiState.Error(BaseRError("Get MealPlanDetail", "Error"), "")) }
            // Calls are not cancelled when a new one starts. If this is called twice quickly,
            // whichever request finishes last sets the value.
            query.collect {
                _getMealPlanDetail.value = it
            }
        }
    }

    // Nutrition
    fun getMealPlan() {
        // Unlike the other loaders, this one runs on the IO dispatcher. Assigning a
        // MutableStateFlow value from a background thread is allowed, so collectors still get the
        // result.
        viewModelScope.launch(Dispatchers.IO) {
            val query = flow {
                emit(meditationRepository.getTodayMealPlan())
            }.map { data ->
                when (data) {
                    is BaseResponse.Success -> {
                        NutritionMealPlanStateUiState.Success(
                            MealPlanEntity(
                                data.data.data?.today,
                                data.data.data?.nextDay
                            )
                        )
                    }
                    is BaseResponse.Loading -> {
                        NutritionMealPlanStateUiState.Init
                    }
                    else -> {
                        NutritionMealPlanStateUiState.Error(BaseRError("Get Meal Plan", "Error"))
                    }
                }
            }.onStart { emit(NutritionMealPlanStateUiState.Init) }
                .catch { emit(NutritionMealPlanStateUiState.Error(BaseRError("Get Meal Plan", "Error"))) }
            query.collect {
                _getMealPlan.value = it
            }
        }
    }

    // Nutrition
    fun deleteMealPlan(){
        // The delete result goes to its own flow, so deleting never overwrites the state held by
        // getMealPlan.
        viewModelScope.launch {
            val query = flow {
                emit(meditationRepository.deleteMealPlan())
            }.map { data ->
                when (data) {
                    is BaseResponse.Success -> {
                        // A successful delete is mapped to the same today and nextDay shape as the
                        // fetch. Any null part of the body becomes a null field rather than an
                        // Error.
                        NutritionMealPlanStateUiState.Success(
                            MealPlanEntity(
                                data.data.data?.today,
                                data.data.data?.nextDay
                            )
                        )
                    }
                    is BaseResponse.Loading -> {
                        NutritionMealPlanStateUiState.Init
                    }
                    else -> {
                        NutritionMealPlanStateUiState.Error(BaseRError("Get Meal Plan", "Error"))
                    }
                }
            }.onStart { emit(NutritionMealPlanStateUiState.Init) }
                .catch { emit(NutritionMealPlanStateUiState.Error(BaseRError("Get Meal Plan", "Error"))) }
            query.collect {
                _deleteMealPlan.value = it
            }
        }
    }

    fun getMealPlanLogDays() {
        viewModelScope.launch {
            val query = flow {
                emit(meditationRepository.getAllDaysLog())
            }.map { data ->
                when (data) {
                    is BaseResponse.Success -> {
                        MealPlanFoodDaysStateUiState.Success(
                            data.data
                        )
                    }
                    is BaseResponse.Loading -> {
                        MealPlanFoodDaysStateUiState.Init
                    }
                    else -> {
                        MealPlanFoodDaysStateUiState.Error(BaseRError("Get Meal Plan", "Error"))
                    }
                }
            }.onStart { emit(MealPlanFoodDaysStateUiState.Init) }
                .catch { emit(MealPlanFoodDaysStateUiState.Error(BaseRError("Get Meal Plan", "Error"))) }
            query.collect {
                _getMealPlanLogDays.value = it
            }
        }
    }

    fun getPersonalization(label: String) {
        viewModelScope.launch {
            val query = flow {
                emit(
                    meditationRepository.getPersonalization(
                        label
                    )
                )
            }.map { data ->
                when (data) {
                    is BaseResponse.Success -> {
                        CogCommonBooleanUiState.Success(
                            data.data
                        )
                    }
                    is BaseResponse.Loading -> {
                        CogCommonBooleanUiState.Init
                    }
                    else -> {
                        CogCommonBooleanUiState.Error(BaseRError("Get Personalization", "Error"))
                    }
                }
            }.onStart { emit(CogCommonBooleanUiState.Init) }
                .catch { emit(CogCommonBooleanUiState.Error(BaseRError("Get Personalization", "Error"))) }
            query.collect {
                _getPersonalization.value = it
            }
        }
    }

    //营养饮食计划自动规划
    fun getMealPlanDetail(
        meal: String,
        title: String,
        list: MutableList<Recipe>
    ) {
        // With an empty recipe list no request is sent at all.
        if (list.isEmpty()) {
            return
        }
        viewModelScope.launch {
            // The response is only requested here; no UI state is updated from it
            val query = flow {
                // Failures are dropped by the empty catch below. The caller gets no signal either
                // way.
                emit(
                    meditationRepository.getMealPlanDetail(
                        meal,
                        title,
                        list
                    )
                )
            }.onStart { }
                .catch { }
            // The flow is cold, so this empty collect is what actually sends the request.
            query.collect { }
        }
    }

    fun clearList() {
        // A new list is assigned rather than cleared in place. Mutating the list the StateFlow
        // already holds would not notify collectors, because the value reference stays the same.
        _doubleSearFoodList.value = mutableListOf()
    }

    //营养饮食--计算--根据id 获取当天份 数据
    fun getDay(id: Int, day: Int) {
        // Each call starts an independent request. With overlapping id or day requests, the last
        // response to arrive wins, not the last call made.
        viewModelScope.launch {
            val query = flow {
                emit(meditationRepository.getDay(id, day))
            }.map { data ->
                when (data) {
                    is BaseResponse.Success -> {
                        NutritionMealPlanDataStateUiState.Success(
                            (data.data)
                        )
                    }
                    is BaseResponse.Loading -> {
                        NutritionMealPlanDataStateUiState.Init
                    }
                    else -> {
                        NutritionMealPlanDataStateUiState.Error(BaseRError("getDay", "Error"))
                    }
                }
            }.onStart { emit(NutritionMealPlanDataStateUiState.Init) }
                .catch { emit(NutritionMealPlanDataStateUiState.Error(BaseRError("getDay", "Error"))) }
            // StateFlow skips a value equal to the current one. Two identical Success results in a
            // row reach collectors only once.
            query.collect {
                _getDay.value = it
            }
        }
    }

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
