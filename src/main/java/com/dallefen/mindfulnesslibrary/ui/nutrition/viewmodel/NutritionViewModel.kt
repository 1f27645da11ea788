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

	/**
	 * The private setter adds nothing here because the property is already private. Only this
	 * class reads or reassigns it.
	 */
	private var _deleteState = MutableStateFlow<UiState>(UiState.Idle)
	private var deleteState: StateFlow<UiState> = _deleteState
		private set

	private var _swepState = MutableStateFlow<UiState>(UiState.Idle)
	private var swepState: StateFlow<UiState> = _swepState
		private set

	private var _swepIngredientState = MutableStateFlow<UiState>(UiState.Idle)
	private var swepIngredientState: StateFlow<UiState> = _swepIngredientState
		private set

	private var _userState = MutableStateFlow<UiState>(UiState.Idle)
	private var userState: StateFlow<UiState> = _userState
		private set

	private var _saveState = MutableStateFlow<UiState>(UiState.Idle)
	private var saveState: StateFlow<UiState> = _saveState
		private set

	private var _userInfoState =
		MutableStateFlow<NutritionUserStateUiState>(NutritionUserStateUiState.Idle)
	private var userInfoState: StateFlow<NutritionUserStateUiState> = _userInfoState
		private set

	private var _dailyIntakeState =
		MutableStateFlow<NutritionDailyDetailStateUiState>(NutritionDailyDetailStateUiState.Idle)
	private var dailyIntakeState: StateFlow<NutritionDailyDetailStateUiState> = _dailyIntakeState
		private set

	private val _dailyIntakeDetail =
		MutableStateFlow<IngredientStateUiState>(IngredientStateUiState.Idle)
	private val dailyIntakeDetail: StateFlow<IngredientStateUiState> = _dailyIntakeDetail

	private val _recognizeUiState =
		MutableStateFlow<RecognizeUiState>(RecognizeUiState.Idle)
	private var recognizeUiState: StateFlow<RecognizeUiState> = _recognizeUiState
		private set

	private val _saveFoodstate: MutableStateFlow<CogCommonBooleanUiState> =
		MutableStateFlow(CogCommonBooleanUiState.Idle)
	private val saveFoodstate: StateFlow<CogCommonBooleanUiState> = _saveFoodstate

	private val _foodDetailState =
		MutableStateFlow<SearchFoodNutritionUiState>(SearchFoodNutritionUiState.Idle)
	private val foodDetailState: StateFlow<SearchFoodNutritionUiState> = _foodDetailState

	private val _newFoodItem =
		MutableStateFlow<NewFoodItemStateUiState>(NewFoodItemStateUiState.Idle)
	private val newFoodItem: StateFlow<NewFoodItemStateUiState> = _newFoodItem

	/**
	 * foodDataState, searchState and tempFoodDataState share one state type but are separate
	 * flows. An emission into one never reaches collectors of the others.
	 */
	private val _foodDataState =
		MutableStateFlow<FoodDetailDataStateUiState>(FoodDetailDataStateUiState.Idle)
	private val foodDataState: StateFlow<FoodDetailDataStateUiState> = _foodDataState

	private val _searchState =
		MutableStateFlow<FoodDetailDataStateUiState>(FoodDetailDataStateUiState.Idle)
	private val searchState: StateFlow<FoodDetailDataStateUiState> = _searchState

	private val _tempFoodDataState =
		MutableStateFlow<FoodDetailDataStateUiState>(FoodDetailDataStateUiState.Idle)
	private val tempFoodDataState: StateFlow<FoodDetailDataStateUiState> = _tempFoodDataState

	private val _foodIngredientState =
		MutableStateFlow<IngredientStateUiState>(IngredientStateUiState.Idle)
	private val foodIngredientState: StateFlow<IngredientStateUiState> = _foodIngredientState

	private val _foodCalculateState =
		MutableStateFlow<IngredientStateUiState>(IngredientStateUiState.Idle)
	private val foodCalculateState: StateFlow<IngredientStateUiState> = _foodCalculateState

	private val _searchFoodDailyState =
		MutableStateFlow<DailyIntakeDetailStateUiState>(DailyIntakeDetailStateUiState.Idle)
	private val searchFoodDailyState: StateFlow<DailyIntakeDetailStateUiState> = _searchFoodDailyState

	private val _reportDateState =
		MutableStateFlow<SleepReportDateUiState>(SleepReportDateUiState.Idle)
	private val reportDateState: StateFlow<SleepReportDateUiState> = _reportDateState

	private var _mealPlanList2: MutableStateFlow<MealPlanListResponseUiState> =
		MutableStateFlow(MealPlanListResponseUiState.Idle)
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

	private var _mealPlanItem2: MutableStateFlow<MealPlanDetailUiState> =
		MutableStateFlow(MealPlanDetailUiState.Idle)
	private var mealPlanItem2: StateFlow<MealPlanDetailUiState> = _mealPlanItem2
		private set

	private var _saveIngredient: MutableStateFlow<SaveIngredientStateUiState> =
		MutableStateFlow(SaveIngredientStateUiState.Idle)
	private var saveIngredient: StateFlow<SaveIngredientStateUiState> = _saveIngredient
		private set

	private var _currentMealPlan: MutableStateFlow<NutritionMealPlanStateUiState> =
		MutableStateFlow(NutritionMealPlanStateUiState.Idle)
	private var currentMealPlan: StateFlow<NutritionMealPlanStateUiState> = _currentMealPlan
		private set

	private var _deleteMealPlan: MutableStateFlow<NutritionMealPlanStateUiState> =
		MutableStateFlow(NutritionMealPlanStateUiState.Idle)
	private var deleteMealPlan: StateFlow<NutritionMealPlanStateUiState> = _deleteMealPlan
		private set

	private var _similarFoodData: MutableStateFlow<SimilarFoodDataStateUiState> =
		MutableStateFlow(SimilarFoodDataStateUiState.Idle)
	private var similarFoodData: StateFlow<SimilarFoodDataStateUiState> = _similarFoodData
		private set

	private var _similarIngredientData: MutableStateFlow<SimilarFoodDataStateUiState> =
		MutableStateFlow(SimilarFoodDataStateUiState.Idle)
	private var similarIngredientData: StateFlow<SimilarFoodDataStateUiState> = _similarIngredientData
		private set

	private var _personalizationState: MutableStateFlow<CogCommonBooleanUiState> =
		MutableStateFlow(CogCommonBooleanUiState.Idle)
	private var personalizationState: StateFlow<CogCommonBooleanUiState> = _personalizationState
		private set

	private var _mealPlanData: MutableStateFlow<NutritionMealPlanDataStateUiState> =
		MutableStateFlow(NutritionMealPlanDataStateUiState.Idle)
	private var mealPlanData: StateFlow<NutritionMealPlanDataStateUiState> = _mealPlanData
		private set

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

	private val _postFoodSearchState =
		MutableStateFlow<SearchFoodBeanListUiState>(SearchFoodBeanListUiState.Idle)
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
	private val foodSearchUIState = _foodSearchUIState.asStateFlow()

	/**
	 * Same rule as foodSearchUIState: maySearchUIState is bound to the instance present at
	 * construction.
	 */
	private var _maySearchUIState =
		MutableStateFlow<FoodSearchDataInfoUiState>(FoodSearchDataInfoUiState.Idle)
	private val maySearchUIState = _maySearchUIState.asStateFlow()

	/**
	 * The two Job slots are independent, so cancelling or replacing one leaves the other running.
	 * Both stay null until a job is stored.
	 */
	private var foodSearchJob: Job? = null
	private var foodSearchJob1: Job? = null
}
