package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.passio.PassioMealPlanItem
import com.dallefen.mindfulnesslibrary.uistate.AzumioNutritionDetailUiState
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import com.dallefen.mindfulnesslibrary.uistate.DailyIntakeDetailStateUiState
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.FoodSearchUiState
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.android.annotation.KoinViewModel

/**
 * Koin creates this view model from the annotation, and the constructor takes no arguments.
 */
@KoinViewModel
class AzumioNutritionViewModel(
) : BaseAppViewModel() {

    /**
     * Each state comes as a pair: the underscore flow is the writable side, and the unprefixed
     * StateFlow is the view that collectors observe.
     */
    var _swepState: MutableStateFlow<UiState>
    var swepState: StateFlow<UiState>

    var _swepIngredientState: MutableStateFlow<UiState>
    var swepIngredientState: StateFlow<UiState>

    var _userState: MutableStateFlow<UiState>
    var userState: StateFlow<UiState>

    var _saveState: MutableStateFlow<UiState>
    var saveState: StateFlow<UiState>

    var _userInfoState: MutableStateFlow<NutritionUserStateUiState>
    var userInfoState: StateFlow<NutritionUserStateUiState>

    var _dailyIntakeState: MutableStateFlow<NutritionDailyDetailStateUiState>
    var dailyIntakeState: StateFlow<NutritionDailyDetailStateUiState>

    val dailyIntakeDetail: StateFlow<IngredientStateUiState>

    /**
     * This flow is private, so changeRecognizeUiState is the only way outside code can set it.
     */
    private val _recognizeUiState: MutableStateFlow<RecognizeAMUiState>
    var recognizeUiState: StateFlow<RecognizeAMUiState>

    val foodCalculateDetailState: StateFlow<AzumioNutritionDetailUiState>
    val foodDetailState: StateFlow<SearchFoodNutritionUiState>
    val newFoodItem: StateFlow<NewFoodItemStateUiState>
    val foodDataState: StateFlow<FoodDetailDataStateUiState>
    val searchState: StateFlow<FoodDetailDataStateUiState>
    val tempFoodDataState: StateFlow<FoodDetailDataStateUiState>
    val foodIngredientState: StateFlow<IngredientStateUiState>
    val foodCalculateState: StateFlow<IngredientStateUiState>
    val searchFoodDailyState: StateFlow<DailyIntakeDetailStateUiState>
    val reportDateState: StateFlow<SleepReportDateUiState>

    var _mealPlanList2: MutableStateFlow<MealPlanListResponseUiState>
    var mealPlanList2: StateFlow<MealPlanListResponseUiState>

    var _mealPlanItem: MutableStateFlow<List<PassioMealPlanItem>>
    var mealPlanItem: StateFlow<List<PassioMealPlanItem>>

    var _mealPlanItem2: MutableStateFlow<MealPlanDetailUiState>
    var mealPlanItem2: StateFlow<MealPlanDetailUiState>

    var _saveIngredient: MutableStateFlow<SaveIngredientStateUiState>
    var saveIngredient: StateFlow<SaveIngredientStateUiState>

    var _currentMealPlan: MutableStateFlow<NutritionMealPlanStateUiState>
    var currentMealPlan: StateFlow<NutritionMealPlanStateUiState>

    var _deleteMealPlan: MutableStateFlow<NutritionMealPlanStateUiState>
    var deleteMealPlan: StateFlow<NutritionMealPlanStateUiState>

    var _similarFoodData: MutableStateFlow<SimilarFoodDataStateUiState>
    var similarFoodData: StateFlow<SimilarFoodDataStateUiState>

    var _similarIngredientData: MutableStateFlow<SimilarFoodDataStateUiState>
    var similarIngredientData: StateFlow<SimilarFoodDataStateUiState>

    var _personalizationState: MutableStateFlow<CogCommonBooleanUiState>
    var personalizationState: StateFlow<CogCommonBooleanUiState>

    var _mealPlanData: MutableStateFlow<NutritionMealPlanDataStateUiState>
    var mealPlanData: StateFlow<NutritionMealPlanDataStateUiState>

    var _joinMealPlanData: MutableStateFlow<NutritionMealPlanStateUiState>
    var joinMealPlanData: StateFlow<NutritionMealPlanStateUiState>

    var _loggedDays: MutableStateFlow<MealPlanFoodDaysStateUiState>
    var loggedDays: StateFlow<MealPlanFoodDaysStateUiState>

    var _checkFood: MutableStateFlow<LoginUiState>

    /**
     * These four start at Idle and return to Idle in resetState, so a new or reset view model
     * shows no pending consent or food search.
     */
    private val _consentState: MutableStateFlow<ConsentCodeStateUiState> = MutableStateFlow(ConsentCodeStateUiState.Idle)
    private val _postConsent: MutableStateFlow<CommonUiState> = MutableStateFlow(CommonUiState.Idle)
    private val  _postFoodSearchState: MutableStateFlow<SearchFoodBeanListUiState> = MutableStateFlow(SearchFoodBeanListUiState.Idle)

    private var _foodSearchAMUIState: MutableStateFlow<FoodSearchUiState> = MutableStateFlow(FoodSearchUiState.Idle)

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


}
