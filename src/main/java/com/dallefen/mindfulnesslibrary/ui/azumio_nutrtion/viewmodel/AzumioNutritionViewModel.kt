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

/**
 * Koin's annotation processor generates the viewModel definition from this class, so it must keep
 * a no-argument constructor.
 */
@KoinViewModel
class AzumioNutritionViewModel : BaseAppViewModel() {
    private var foodSearchJob: Job?=null
    private var foodSearchJob1: Job?=null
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

    private val _consentState =  MutableStateFlow<ConsentCodeStateUiState>(ConsentCodeStateUiState.Idle)
    val consentState : StateFlow<ConsentCodeStateUiState?> = _consentState
    private val _postConsent =  MutableStateFlow<CommonUiState>(CommonUiState.Idle)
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

}
