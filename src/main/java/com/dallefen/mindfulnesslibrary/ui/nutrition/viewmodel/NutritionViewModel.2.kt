package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.passio.PassioMealPlanItem
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import com.dallefen.mindfulnesslibrary.uistate.DailyIntakeDetailStateUiState
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import com.dallefen.mindfulnesslibrary.uistate.MealPlanDetailUiState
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.koin.android.annotation.KoinViewModel

/**
 * Koin builds this through the KoinViewModel annotation. Each backing MutableStateFlow is exposed
 * read-only through asStateFlow, so collectors observe its updates but cannot write through that
 * view.
 */
@KoinViewModel
class NutritionViewModel : BaseAppViewModel() {

    /**
     * These consent and food-search flows have no read-only view in this class. They are written
     * back to Idle in resetState.
     */
    private val _postConsent = MutableStateFlow<CommonUiState>(CommonUiState.Idle)
    private val _consentState = MutableStateFlow<ConsentCodeStateUiState>(ConsentCodeStateUiState.Idle)
    var _saveState = MutableStateFlow<UiState>(UiState.Idle)
    var saveState: StateFlow<UiState> = _saveState.asStateFlow()
    private val _logState = MutableStateFlow<UiState>(UiState.Idle)
    var logState: StateFlow<UiState> = _logState.asStateFlow()

    var _userState = MutableStateFlow<UiState>(UiState.Idle)
    var userState: StateFlow<UiState> = _userState.asStateFlow()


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


    /**
     * Starts from a default RecognizeUiState, so collectors always get a value even before
     * changeRecognizeUiState is called.
     */
    private val _recognizeUiState = MutableStateFlow(RecognizeUiState())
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
    val newFoodItem = _newFoodItem.asStateFlow()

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
    val searchFoodDailyState = _searchFoodDailyState.asStateFlow()


    var _swepState = MutableStateFlow<UiState>(UiState.Idle)
    var swepState: StateFlow<UiState> = _swepState.asStateFlow()

    var _swepIngredientState = MutableStateFlow<UiState>(UiState.Idle)
    var swepIngredientState: StateFlow<UiState> = _swepIngredientState.asStateFlow()

    // Report state management
    private val _reportDateState = MutableStateFlow<SleepReportDateUiState>(SleepReportDateUiState.Idle)
    val reportDateState = _reportDateState.asStateFlow()

    var _deleteState = MutableStateFlow<UiState>(UiState.Idle)
    var deleteState: StateFlow<UiState> = _deleteState.asStateFlow()

    private val _postFoodSearchState = MutableStateFlow<SearchFoodBeanListUiState>(
        SearchFoodBeanListUiState.Idle
    )


    var _mealPlanList2 = MutableStateFlow<MealPlanListResponseUiState>(
        MealPlanListResponseUiState.Loading
    )
    var mealPlanList2: StateFlow<MealPlanListResponseUiState> = _mealPlanList2.asStateFlow()
    /**
     * Starts as an empty list, not a loading state, so collectors cannot tell "not loaded yet"
     * from "no items".
     */
    var _mealPlanItem = MutableStateFlow<List<PassioMealPlanItem>>(mutableListOf())
    var mealPlanItem: StateFlow<List<PassioMealPlanItem>> = _mealPlanItem.asStateFlow()

    var _mealPlanItem2 =
        MutableStateFlow<MealPlanDetailUiState>(MealPlanDetailUiState.Loading)
    var mealPlanItem2: StateFlow<MealPlanDetailUiState> = _mealPlanItem2.asStateFlow()


    var _saveIngredient =
        MutableStateFlow<SaveIngredientStateUiState>(SaveIngredientStateUiState.Loading)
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
}
