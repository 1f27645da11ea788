/*
 * Holds the nutrition screens' UI state as pairs of a writable MutableStateFlow and a read-only
 * StateFlow view, and starts the network work that fills them. Most public methods launch a
 * coroutine in viewModelScope and build a cold flow: a request step that calls AppService, a
 * mapping step, catch for errors, onStart for the loading state, and a collector that writes into
 * one of the mutable flows. Many of those steps are helper classes or functions that receive this
 * ViewModel, which is why most backing flows are internal or public var rather than private. Text
 * searches return results through callbacks instead of a flow, and each search cancels the
 * previous one through its own Job field. The order of onStart and catch differs between chains.
 * That order decides whether a throw from the loading step reaches the error handler.
 */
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
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onCompletion
import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchDetail
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanFoodDays
import com.dallefen.mindfulnesslibrary.network.entity.SimilarFoodData
import kotlinx.coroutines.flow.FlowCollector

/**
 * The Koin annotation registers this class with Koin's ViewModel factory, so instances come from
 * Koin rather than a direct constructor call.
 */
@KoinViewModel
class AzumioNutritionViewModel : BaseAppViewModel() {
    /**
     * Holds the coroutine of the latest getFoodSearch call, which cancels it before starting a new
     * one; being public, callers can also cancel it.
     */
    var foodSearchJob: Job? = null

    /**
     * Job of the latest getFoodSearch1 call, kept apart from foodSearchJob so the two search paths
     * never cancel each other.
     */
    private var foodSearchJob1: Job? = null

    /**
     * Resolved through Koin's get() once, when the ViewModel is constructed; every network request
     * in this class goes through it.
     */
    internal val api: AppService = get()
    /**
     * Internal rather than private, so code elsewhere in the module can set the hub state.
     */
    internal val _hubConfigureState = MutableStateFlow<HubConfigureStateUiState>(HubConfigureStateUiState.Idle)
    val hubConfigureState : StateFlow<HubConfigureStateUiState> = _hubConfigureState
    /**
     * Starts as null, while clearList sets an empty list, so observers can tell the initial value
     * from a cleared one. The view below captures this instance at construction, so updates must
     * go through .value; reassigning the var would leave doubleSearFoodList on the old flow.
     */
    var _doubleSearFoodList : MutableStateFlow<List<DoubleSearchBean>?> = MutableStateFlow(null)
    var doubleSearFoodList : StateFlow<List<DoubleSearchBean>?> = _doubleSearFoodList

    /**
     * Like the other var pairs here, the public view is bound to the flow object present at
     * construction, so the backing var must only be changed through .value.
     */
    var _similarState = MutableStateFlow<CheckFoodSimilarStateUiState>(
        CheckFoodSimilarStateUiState.Idle
    )
    val similarState: StateFlow<CheckFoodSimilarStateUiState> = _similarState

    /**
     * Receives Loading, then a mapped result or Error, from searchHistory.
     */
    var _foodHistoryList = MutableStateFlow<FoodHistoryListStateUiState>(
        FoodHistoryListStateUiState.Idle
    )
    var foodHistoryList: StateFlow<FoodHistoryListStateUiState> = _foodHistoryList

    /**
     * Receives Loading, then a mapped UiState or Error, from logFoodMealPlan.
     */
    var _logState = MutableStateFlow<UiState>(UiState.Idle)
    var logState: StateFlow<UiState> = _logState

    var _deleteState = MutableStateFlow<UiState>(UiState.Idle)
    var deleteState: StateFlow<UiState> = _deleteState

    var _swepState = MutableStateFlow<UiState>(UiState.Idle)
    var swepState: StateFlow<UiState> = _swepState

    /**
     * Reset to Idle by clearIngredient together with the other ingredient flows.
     */
    var _swepIngredientState = MutableStateFlow<UiState>(UiState.Idle)
    var swepIngredientState: StateFlow<UiState> = _swepIngredientState

    var _userState = MutableStateFlow<UiState>(UiState.Idle)
    var userState: StateFlow<UiState> = _userState

    var _saveState = MutableStateFlow<UiState>(UiState.Idle)
    var saveState: StateFlow<UiState> = _saveState

    /**
     * Set by getPassioUserInfo: Success when the response carries data, Empty when data is null,
     * Error on a throw.
     */
    var _userInfoState = MutableStateFlow<NutritionUserStateUiState>(NutritionUserStateUiState.Idle)
    var userInfoState: StateFlow<NutritionUserStateUiState> = _userInfoState

    var _dailyIntakeState = MutableStateFlow<NutritionDailyDetailStateUiState>(NutritionDailyDetailStateUiState.Idle)
    var dailyIntakeState: StateFlow<NutritionDailyDetailStateUiState> = _dailyIntakeState

    internal val _dailyIntakeDetail = MutableStateFlow<IngredientStateUiState>(
        IngredientStateUiState.Idle
    )
    val dailyIntakeDetail: StateFlow<IngredientStateUiState> = _dailyIntakeDetail

    /**
     * Also written directly by changeRecognizeUiState, without any request.
     */
    internal val _recognizeUiState = MutableStateFlow<RecognizeAMUiState> (RecognizeAMUiState.Idle)
    var recognizeUiState: StateFlow<RecognizeAMUiState> = _recognizeUiState

    /**
     * Unlike most flows here it starts as Loading, not Idle, so observers see a loading state
     * before getFoodCalculate is ever called.
     */
    internal val _foodCalculateDetailState = MutableStateFlow<AzumioNutritionDetailUiState>(
        AzumioNutritionDetailUiState.Loading
    )
    val foodCalculateDetailState: StateFlow<AzumioNutritionDetailUiState> =
        _foodCalculateDetailState

    /**
     * Receives the Loading, Success or Error states of searchFoodFromSdk.
     */
    internal val _foodDetailState = MutableStateFlow<SearchFoodNutritionUiState>(
        SearchFoodNutritionUiState.Idle
    )
    val foodDetailState: StateFlow<SearchFoodNutritionUiState> = _foodDetailState

    internal val _newFoodItem = MutableStateFlow<NewFoodItemStateUiState> (NewFoodItemStateUiState.Idle)
    val newFoodItem : StateFlow<NewFoodItemStateUiState> = _newFoodItem

    /**
     * The view's type is nullable only because StateFlow is covariant; the backing flow never
     * holds null.
     */
    internal val _foodDataState =  MutableStateFlow<FoodDetailDataStateUiState>(FoodDetailDataStateUiState.Idle)
    val foodDataState : StateFlow<FoodDetailDataStateUiState?> = _foodDataState
    /**
     * Written by saveIngredient's collector, which maps its response with the same
     * FoodDetailDataStateUiState loading and error helpers as calculateFood.
     */
    internal val _searchState =  MutableStateFlow<FoodDetailDataStateUiState>(FoodDetailDataStateUiState.Idle)
    val searchState : StateFlow<FoodDetailDataStateUiState?> = _searchState

    internal val _tempFoodDataState =  MutableStateFlow<FoodDetailDataStateUiState>(FoodDetailDataStateUiState.Idle)
    val tempFoodDataState : StateFlow<FoodDetailDataStateUiState?> = _tempFoodDataState

    /**
     * Reset to Idle by clearIngredient.
     */
    internal val _foodIngredientState = MutableStateFlow<IngredientStateUiState>(
        IngredientStateUiState.Idle)
    val foodIngredientState: StateFlow<IngredientStateUiState> = _foodIngredientState

    internal val _foodCalculateState = MutableStateFlow<IngredientStateUiState>(
        IngredientStateUiState.Idle
    )
    val foodCalculateState: StateFlow<IngredientStateUiState> = _foodCalculateState

    internal val _searchFoodDailyState = MutableStateFlow<DailyIntakeDetailStateUiState>(DailyIntakeDetailStateUiState.Idle)
    val searchFoodDailyState : StateFlow<DailyIntakeDetailStateUiState?> = _searchFoodDailyState

    internal val _reportDateState = MutableStateFlow<SleepReportDateUiState>(
        SleepReportDateUiState.Idle)
    val reportDateState: StateFlow<SleepReportDateUiState?> = _reportDateState

    var _mealPlanList2 = MutableStateFlow<MealPlanListResponseUiState>(MealPlanListResponseUiState.Idle)
    var mealPlanList2 : StateFlow<MealPlanListResponseUiState> = _mealPlanList2

    /**
     * Holds a plain list rather than a UiState wrapper, starting empty, so there is no loading or
     * error state for this one.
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

    /**
     * Set by getSimilarFood: Success wraps the response data in SimilarFoodData, and null data
     * gives Empty.
     */
    var _similarFoodData = MutableStateFlow<SimilarFoodDataStateUiState>(SimilarFoodDataStateUiState.Idle)
    var similarFoodData : StateFlow<SimilarFoodDataStateUiState> = _similarFoodData

    /**
     * Set by getSimilarIngredient and reset to Idle by clearIngredient.
     */
    var _similarIngredientData = MutableStateFlow<SimilarFoodDataStateUiState>(SimilarFoodDataStateUiState.Idle)
    var similarIngredientData : StateFlow<SimilarFoodDataStateUiState> = _similarIngredientData

    var _personalizationState = MutableStateFlow<CogCommonBooleanUiState>(CogCommonBooleanUiState.Idle)
    var personalizationState : StateFlow<CogCommonBooleanUiState> = _personalizationState

    var _mealPlanData = MutableStateFlow<NutritionMealPlanDataStateUiState>(NutritionMealPlanDataStateUiState.Idle)
    var mealPlanData : StateFlow<NutritionMealPlanDataStateUiState> = _mealPlanData

    var _joinMealPlanData = MutableStateFlow<NutritionMealPlanStateUiState>(NutritionMealPlanStateUiState.Idle)
    var joinMealPlanData : StateFlow<NutritionMealPlanStateUiState> = _joinMealPlanData

    /**
     * Set by getMealPlanLogDays, which wraps non-null data in MealPlanFoodDays and reports null
     * data as Empty.
     */
    var _loggedDays = MutableStateFlow<MealPlanFoodDaysStateUiState>(MealPlanFoodDaysStateUiState.Idle)
    var loggedDays : StateFlow<MealPlanFoodDaysStateUiState> = _loggedDays

    var _checkFood = MutableStateFlow<LoginUiState>(LoginUiState.Idle)
    var checkFood : StateFlow<LoginUiState> = _checkFood

    /**
     * mutableMapOf gives an unsynchronized LinkedHashMap, so its reads and writes need to stay on
     * one thread.
     */
    internal val currentDate: MutableMap<Int, List<String>> = mutableMapOf()

    /**
     * Reset to Idle by resetState.
     */
    internal val _consentState: MutableStateFlow<ConsentCodeStateUiState> = MutableStateFlow(ConsentCodeStateUiState.Idle)

    val consentState : StateFlow<ConsentCodeStateUiState?> = _consentState

    /**
     * Reset to Idle by resetState.
     */
    internal val _postConsent: MutableStateFlow<CommonUiState> = MutableStateFlow(CommonUiState.Idle)

    val postConsent : StateFlow<CommonUiState?> = _postConsent
    /**
     * Reset to Idle by resetState.
     */
    internal val _postFoodSearchState = MutableStateFlow<SearchFoodBeanListUiState>(
        SearchFoodBeanListUiState.Idle
    )
    val postFoodSearchState: StateFlow<SearchFoodBeanListUiState?> = _postFoodSearchState

    // --- 首次查询 state ---
    internal val _searchFoodState = MutableStateFlow<FoodSearchDataInfoUiState?>(
        FoodSearchDataInfoUiState.Idle
    )
    val searchFoodState: StateFlow<FoodSearchDataInfoUiState?> = _searchFoodState

    // --- 可能查询 state ---
    internal val _mayFoodSearchState = MutableStateFlow<SearchFoodBeanListUiState?>(
        SearchFoodBeanListUiState.Idle
    )
    val mayFoodSearchState: StateFlow<SearchFoodBeanListUiState?> = _mayFoodSearchState

    // --- 食物信息 state ---
    internal val _foodInfoItem = MutableStateFlow<CommonUiState?>(CommonUiState.Idle)
    val foodInfoItem: StateFlow<CommonUiState?> = _foodInfoItem

    var _foodSearchUIState = MutableStateFlow<FoodSearchDataInfoUiState>(
        FoodSearchDataInfoUiState.Idle
    )
    /**
     * asStateFlow wraps the backing flow in a read-only view that cannot be cast back to
     * MutableStateFlow; the plain assignments above expose the mutable object itself.
     */
    val foodSearchUIState : StateFlow<FoodSearchDataInfoUiState?> = _foodSearchUIState.asStateFlow()
    // --- 搜索食物状态 ---
    var _foodSearchAMUIState = MutableStateFlow<FoodSearchUiState>(
        FoodSearchUiState.Idle
    )
    /**
     * Its type is inferred as a non-null StateFlow<FoodSearchUiState>, and resetState sets it back
     * to Idle.
     */
    val foodSearchAMUIState = _foodSearchAMUIState.asStateFlow()
    // --- 另外一条搜索食物状态 ---
    var _maySearchUIState = MutableStateFlow<FoodSearchDataInfoUiState>(
        FoodSearchDataInfoUiState.Idle
    )
    val maySearchUIState = _maySearchUIState.asStateFlow()

    /**
     * Runs the base reset first, then returns only these four flows to their initial values; every
     * other flow in this class keeps its last state across a reset.
     */
    override fun resetState() {
        super.resetState()
        _postFoodSearchState.value = SearchFoodBeanListUiState.Idle
        _foodSearchAMUIState.value = FoodSearchUiState.Idle
        _postConsent.value = CommonUiState.Idle
        _consentState.value = ConsentCodeStateUiState.Idle
    }

    /**
     * Lets the screen push a recognition state directly; no request is made and nothing else
     * changes.
     */
    fun changeRecognizeUiState(it: RecognizeAMUiState) {
        _recognizeUiState.value = it
    }








    /**
     * Puts the ingredient list, similar-ingredient and ingredient-swap flows back to Idle
     * together, so a later screen does not observe results left from an earlier ingredient.
     */
    fun clearIngredient() {
        _foodIngredientState.value = IngredientStateUiState.Idle
        _similarIngredientData.value = SimilarFoodDataStateUiState.Idle
        _swepIngredientState.value = UiState.Idle
    }


    /**
     * The callback is called once, with the first result or null, from viewModelScope's
     * dispatcher.
     */
    fun getFoodForDetail(
        foodId: String, type: String, code: String, refCode: String,
        callback: (PassioFoodItem?) -> Unit
    ) {
        viewModelScope.launch {
            try {
                // When the response has no results, or an exception is thrown, the callback gets
                // null.
                val response = api.getFood(foodId, type, code, refCode, "am")
                val responseData = response.data
                // The response payload is re-serialized so ResponseFood can parse it
                val jsonString = Gson().toJson(responseData)
                val foodResponse = ResponseFood(jsonString)
                // Only the first result is used; with three results, results[0] becomes the item
                // and the other two are dropped.
                if (foodResponse.results.isNotEmpty()) {
                    val passioItem = PassioFoodItem.fromSearchResponse(foodResponse.results[0], false)
                    callback(passioItem)
                } else {
                    callback(null)
                }
            } catch (e: Exception) {
                // CancellationException is an Exception, so this branch also runs when
                // viewModelScope is cancelled, and the callback then gets null.
                callback(null)
            }
        }
    }

    /**
     * The API takes weight before quantity, so the two values reach it in the reverse of this
     * method's parameter order.
     */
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
                // Unlike the null-data branch, a throw always overwrites the state with Empty,
                // even when a Success was shown before.
                e.printStackTrace()
                // 捕获异常并更新状态为空
                _foodCalculateDetailState.value = AzumioNutritionDetailUiState.Empty
            }
        }
    }

    /**
     * Exposes the current search job so callers can cancel it or check whether it is still active.
     */
    fun getFoodSearchJob1(): Job? {
        return foodSearchJob1
    }

    /**
     * Replacing the job here does not cancel the one already stored; getFoodSearch1 only cancels
     * whatever this field holds when it is next called.
     */
    fun setFoodSearchJob1(job: Job?) {
        foodSearchJob1 = job
    }

    // Cancels any running search before starting a new one; on any failure the callback gets empty lists
    fun getFoodSearch1(name: String, callback: (List<PassioFoodDataInfo>, List<String>) -> Unit) {
        // If the previous search is suspended in its request, cancelling it throws
        // CancellationException there, which the Throwable catch below turns into an empty
        // callback for that older search.
        foodSearchJob1?.cancel()
        foodSearchJob1 = viewModelScope.launch {
            try {
                val response = api.getFoodSearch(name, "am")
                // Null data throws here and ends in the catch, so the caller gets two empty lists.
                val dataResult = response.data!!
                val results = dataResult.results
                // A null or empty results list gives two empty lists, even when the response does
                // carry alternate names.
                if (results.isNullOrEmpty()) {
                    callback(emptyList(), emptyList())
                } else {
                    // Each server item maps to one PassioFoodDataInfo, in the same order. Missing
                    // text becomes "" and missing numbers 0.0, so an item with no nutritionPreview
                    // gets 0.0 calories, carbs, protein, fat and fiber and empty unit names.
                    val localList = results.map { item ->
                        val np = item.nutritionPreview
                        val nutritionPreview = PassioSearchNutritionPreview(
                            calories = np?.calories ?: 0.0,
                            carbs = np?.carbs ?: 0.0,
                            protein = np?.protein ?: 0.0,
                            fat = np?.fat ?: 0.0,
                            fiber = np?.fiber ?: 0.0,
                            servingUnit = np?.portion?.name ?: "",
                            servingQuantity = np?.portion?.quantity ?: 0.0,
                            weightUnit = np?.portion?.weight?.unit ?: "",
                            weightQuantity = np?.portion?.weight?.value ?: 0.0
                        )
                        // foodName is filled from displayName here, while getFoodSearch leaves
                        // foodName to the constructor's default.
                        PassioFoodDataInfo(
                            refCode = item.refCode ?: "",
                            foodName = item.displayName ?: "",
                            brandName = item.brandName ?: "",
                            displayName = item.displayName ?: "",
                            shortName = item.shortName ?: "",
                            iconID = item.iconId ?: "",
                            score = item.score ?: 0.0,
                            scoredName = item.scoredName ?: "",
                            labelId = item.labelId ?: "",
                            type = item.type ?: "",
                            resultId = item.resultId ?: "",
                            nutritionPreview = nutritionPreview,
                            tags = item.tags
                        )
                    }
                    // A null alternate-name list is passed on as an empty one.
                    callback(localList, dataResult.alternateNames ?: emptyList())
                }
            } catch (e: Throwable) {
                callback(emptyList(), emptyList())
            }
        }
    }

    /**
     * Same mapping as getFoodSearch1, but tracked in foodSearchJob, and the exception is printed
     * before the empty callback.
     */
    fun getFoodSearch(name: String, callback: (List<PassioFoodDataInfo>, List<String>) -> Unit) {
        // Only the latest search is kept running
        foodSearchJob?.cancel()
        foodSearchJob = viewModelScope.launch {
            // runCatching also catches the CancellationException thrown when a newer search
            // cancels this one, so a superseded search still reports two empty lists.
            runCatching {
                val r = api.getFoodSearch(name = name, source = "am")
                val result = r.data!!
                val foodList = result.results
                if (foodList.isNullOrEmpty()) {
                    callback(emptyList(), emptyList())
                    // Returns only from the runCatching lambda, so the result counts as a success
                    // and onFailure does not call the callback a second time.
                    return@runCatching
                }
                val list = foodList.map {
                    val nutritionPreview = PassioSearchNutritionPreview(
                        calories = it.nutritionPreview?.calories ?: 0.0,
                        carbs = it.nutritionPreview?.carbs ?: 0.0,
                        protein = it.nutritionPreview?.protein ?: 0.0,
                        fat = it.nutritionPreview?.fat ?: 0.0,
                        fiber = it.nutritionPreview?.fiber ?: 0.0,
                        servingUnit = it.nutritionPreview?.portion?.name ?: "",
                        servingQuantity = it.nutritionPreview?.portion?.quantity ?: 0.0,
                        weightUnit = it.nutritionPreview?.portion?.weight?.unit ?: "",
                        weightQuantity = it.nutritionPreview?.portion?.weight?.value ?: 0.0
                    )
                    PassioFoodDataInfo(
                        refCode = it.refCode ?: "",
                        displayName = it.displayName ?: "",
                        brandName = it.brandName ?: "",
                        shortName = it.shortName ?: "",
                        iconID = it.iconId ?: "",
                        score = it.score ?: 0.0,
                        scoredName = it.scoredName ?: "",
                        labelId = it.labelId ?: "",
                        type = it.type ?: "",
                        resultId = it.resultId ?: "",
                        nutritionPreview = nutritionPreview,
                        tags = it.tags
                    )
                }
                callback(list, result.alternateNames ?: emptyList())
            }.onFailure {
                it.printStackTrace()
                callback(emptyList(), emptyList())
            }
        }
    }

    /**
     * Each call starts an independent task without cancelling earlier ones; the bytes are passed
     * on even when null.
     */
    fun foodSearchAM(fileBytes: ByteArray?, filename: String) {
        viewModelScope.launch {
            FoodSearchAmTask(fileBytes, this@AzumioNutritionViewModel, filename).run()
        }
    }

    /**
     * Null bytes skip the task, so no state is changed and observers keep whatever they last saw.
     */
    fun foodSearch(fileBytes: ByteArray?, filename: String) {
        viewModelScope.launch {
            fileBytes?.let { FoodSearchTask(it, filename, this@AzumioNutritionViewModel).run() }
        }
    }

    /**
     * The year goes both into the request block and into the AllReportDateFlow wrapper.
     */
    fun getAllReportDate(year: Int) {
        viewModelScope.launch {
            // catch sits before onStart, so an exception thrown by the loading step is not
            // handled by the error step.
            AllReportDateFlow(
                flow { ReportDateFlowBlock(this@AzumioNutritionViewModel, year).run(this) },
                this@AzumioNutritionViewModel, year
            )
                .catch { ReportDateErrorHandler().run(this, it) }
                .onStart { ReportDateLoadingStarter().run(this) }
                .collect(ReportDateStateCollector(this@AzumioNutritionViewModel))
        }
    }

    /**
     * As in getAllReportDate, catch sits upstream of onStart here, so a throw from
     * ConsentLoadingBlock is not passed to ConsentErrorBlock.
     */
    fun getConsent(code: String) {
        viewModelScope.launch {
            ConsentFlow(flow { ConsentRequestBlock(this@AzumioNutritionViewModel, code)(this) })
                .catch { ConsentErrorBlock()(this, it) }
                .onStart { ConsentLoadingBlock()(this) }
                .collect(ConsentStateCollector(this@AzumioNutritionViewModel))
        }
    }

    /**
     * Defaults to an empty list. An explicit null is sent as an empty list.
     */
    fun postConsent(privacyTermReq: List<PrivacyTerm>? = emptyList()) {
        // No loading or error steps are built here; the request and any state change happen inside
        // the helper's run(). resetState sets _postConsent back to Idle.
        viewModelScope.launch {
            AzumioNutritionViewModelPostConsent(privacyTermReq ?: emptyList(), this@AzumioNutritionViewModel).run()
        }
    }

    /**
     * outUnitBean is not sent anywhere; it is only paired with the found item in FoodSearchDetail.
     * callbackFlow fails with IllegalStateException if its block returns without awaitClose or
     * closing the channel, so the producer has to keep the channel open until it has sent the
     * item.
     */
    fun searchFoodFromSdk(resultId: String, labelId: String, type: String, scanType: String, outUnitBean: UnitBean) {
        viewModelScope.launch {
            // Here onStart is upstream of catch, so a throw from the loading step is handled by
            // the error step.
            callbackFlow { searchFoodFromSdkProducer(this@AzumioNutritionViewModel, resultId, type, labelId) }
                .map<PassioFoodItem?, SearchFoodNutritionUiState> { item ->
                    // A missing item is reported as an Error so observers always get an answer.
                    if (item != null) SearchFoodNutritionUiState.Success(FoodSearchDetail(outUnitBean, item))
                    else SearchFoodNutritionUiState.Error(IllegalStateException("cannot find food"))
                }
                .onStart { searchFoodLoading() }
                .catch { searchFoodError(it) }
                .collect { _foodDetailState.value = it }
        }
    }

    fun searchHistory() {
        // Each call starts its own coroutine, cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // FoodHistoryMapCollector receives the raw response and emits into this flow's
            // collector; catch is upstream of onStart here, so a throw while emitting Loading is
            // not turned into Error.
            flow { FoodHistoryMapCollector(this).emit(api.searchHistory(10, "am")) }
                .catch { emit(FoodHistoryListStateUiState.Error(it)) }
                .onStart { emit(FoodHistoryListStateUiState.Loading) }
                .collect { _foodHistoryList.value = it }
        }
    }

    /**
     * map { } turns every value into Unit and collect { } ignores it, so this chain itself updates
     * no state; any effect comes from the save flow and error helpers.
     */
    fun saveHistory(foodHistoryBean: FoodHistoryBean) {
        viewModelScope.launch {
            flow { AzumioNutritionViewModelSaveHistoryFlow(foodHistoryBean, this@AzumioNutritionViewModel).run(this) }
                .map { }
                .catch { AzumioNutritionViewModelSaveHistoryError().run(this, it) }
                .collect { }
        }
    }

    /**
     * The keyword and food name go only to CheckSimilarRequest, and its result reaches state
     * through CheckSimilarStateCollector.
     */
    fun checkSimilar(keyWord: String, foodName: String) {
        viewModelScope.launch {
            CheckSimilarMappedFlow(flow { CheckSimilarRequest(this@AzumioNutritionViewModel, keyWord, foodName).invoke(this) })
                .catch { CheckSimilarErrorHandler().invoke(this, it) }
                .onStart { CheckSimilarLoadingHandler().invoke(this) }
                .collect(CheckSimilarStateCollector(this@AzumioNutritionViewModel))
        }
    }

    /**
     * Setting a StateFlow value from an IO thread is allowed, since StateFlow is thread-safe;
     * main-thread observers get the new value on their next collection.
     */
    fun getDailyIntakeDetail(day: String) {
        // The request, mapping and state update all run on Dispatchers.IO.
        viewModelScope.launch(Dispatchers.IO) {
            DailyIntakeDetailFlow(flow { DailyIntakeDetailFetcher(this@AzumioNutritionViewModel, day)(this) })
                .catch { DailyIntakeDetailErrorEmitter()(this, it) }
                .onStart { DailyIntakeDetailLoadingEmitter()(this) }
                .collect(DailyIntakeStateCollector(this@AzumioNutritionViewModel))
        }
    }

    /**
     * The record id goes only to DeleteFoodByDailyRequest, and DeleteFoodStateCollector receives
     * the mapped result.
     */
    fun deleteFoodByDaily(id: Int) {
        viewModelScope.launch {
            DeleteFoodDailyMappedFlow(flow { DeleteFoodByDailyRequest(this@AzumioNutritionViewModel, id).invoke(this) })
                .catch { DeleteFoodByDailyErrorHandler().invoke(this, it) }
                .onStart { DeleteFoodByDailyLoadingHandler().invoke(this) }
                .collect(DeleteFoodStateCollector(this@AzumioNutritionViewModel))
        }
    }

    /**
     * toAddPassioUserInfoUiState runs upstream of catch, so a throw during mapping also becomes an
     * error state.
     */
    fun addPassioUserInfo(request: NutritionUserInfo) {
        viewModelScope.launch {
            flow { emitPassioUserInfoResponse(this@AzumioNutritionViewModel, request) }
                .toAddPassioUserInfoUiState()
                .catch { emitUiStateError(it) }
                .onStart { emitUiStateLoading() }
                .collect(UserStateCollector(this@AzumioNutritionViewModel))
        }
    }

    /**
     * A null data field maps to Empty rather than Error; only a throw from the request or mapping
     * gives Error.
     */
    fun getPassioUserInfo() {
        viewModelScope.launch {
            flow { emit(api.getPassioUserInfo("am")) }
                .map { response ->
                    response.data?.let { NutritionUserStateUiState.Success(it) } ?: NutritionUserStateUiState.Empty
                }
                .catch { emit(NutritionUserStateUiState.Error(it)) }
                .onStart { emit(NutritionUserStateUiState.Loading) }
                .collect { _userInfoState.value = it }
        }
    }

    /**
     * Inside catch, the implicit it is the Throwable and shadows this method's SaveFoodRequest
     * parameter; inside the flow builder it is still the request.
     */
    fun saveFood(it: SaveFoodRequest) {
        viewModelScope.launch {
            AzumioNutritionViewModelSaveFoodMap(
                flow { AzumioNutritionViewModelSaveFoodFlow(it, this@AzumioNutritionViewModel).run(this) }
            )
                .catch { AzumioNutritionViewModelSaveFoodError().run(this, it) }
                .onStart { AzumioNutritionViewModelSaveFoodLoading().run(this) }
                .collect(AzumioNutritionViewModelSaveFoodCollector(this@AzumioNutritionViewModel))
        }
    }

    /**
     * The same shadowing holds here: in catch, it is the Throwable, not the FoodDetailData.
     */
    fun saveMealPlanFood(id: String, it: FoodDetailData) {
        viewModelScope.launch {
            SaveMealPlanFoodMap(flow { saveMealPlanFoodEmit(this@AzumioNutritionViewModel, id, it) })
                .catch { saveMealPlanFoodError(it) }
                .onStart { saveMealPlanFoodLoading() }
                .collect(SaveMealPlanFoodCollector(this@AzumioNutritionViewModel))
        }
    }

    /**
     * replace is false unless the caller asks for it, and is passed unchanged to
     * JoinMealPlanBlock.
     */
    fun joinMealPlan(label: String, replace: Boolean = false) {
        viewModelScope.launch {
            JoinMealPlanResponseFlow(flow { JoinMealPlanBlock(this@AzumioNutritionViewModel, label, replace)(this) })
                .catch { JoinMealPlanErrorBlock()(this, it) }
                .onStart { JoinMealPlanLoadingBlock()(this) }
                .collect(JoinMealPlanStateCollector(this@AzumioNutritionViewModel))
        }
    }

    fun getMealPlanList2_2() {
        viewModelScope.launch {
            MealPlanListMapFlow(flow { fetchMealPlanList(this@AzumioNutritionViewModel) })
                .catch { emitMealPlanListError(it) }
                .onStart { emitMealPlanListLoading() }
                .collect(MealPlanListStateSink(this@AzumioNutritionViewModel))
        }
    }

    fun getDailyFoodDetail(id: String) {
        viewModelScope.launch {
            DailyFoodDetailFlow(flow { DailyFoodDetailRequestBlock(this@AzumioNutritionViewModel, id)(this) })
                .catch { DailyFoodDetailErrorEmitter()(this, it) }
                .onStart { DailyFoodDetailLoadingEmitter()(this) }
                .collect(DailyFoodDetailStateCollector(this@AzumioNutritionViewModel))
        }
    }

    /**
     * Each call launches its own coroutine that runs the suspend helper; calls are not cancelled
     * or ordered against each other.
     */
    fun calculateDailyFoodDetail(id: String, res: NutritionCalculate) {
        viewModelScope.launch {
            collectCalculateDailyFoodDetail(id, res)
        }
    }

    /**
     * Runs on Dispatchers.IO, and emitMealPlan receives only the api rather than the ViewModel;
     * the state is set through MealPlanStateCollector.
     */
    fun getMealPlan() {
        viewModelScope.launch(Dispatchers.IO) {
            MealPlanMappedFlow(flow { emitMealPlan(api) })
                .catch { emit(NutritionMealPlanStateUiState.Error(it)) }
                .onStart { emit(NutritionMealPlanStateUiState.Loading) }
                .collect(MealPlanStateCollector(this@AzumioNutritionViewModel))
        }
    }

    fun deleteMealPlan() {
        viewModelScope.launch {
            DeleteMealPlanMapFlow(flow { DeleteMealPlanFlow(this@AzumioNutritionViewModel)(this) })
                .catch { emitDeleteMealPlanError(it) }
                .onStart { emitDeleteMealPlanLoading() }
                .collect(DeleteMealPlanStateCollector(this@AzumioNutritionViewModel))
        }
    }

    /**
     * Non-null data is wrapped in MealPlanFoodDays, and null data is reported as Empty rather than
     * Error.
     */
    fun getMealPlanLogDays() {
        viewModelScope.launch {
            flow { fetchMealPlanLogDays(this@AzumioNutritionViewModel) }
                .map { response ->
                    response.data?.let { MealPlanFoodDaysStateUiState.Success(MealPlanFoodDays(it)) }
                        ?: MealPlanFoodDaysStateUiState.Empty
                }
                .catch { emit(MealPlanFoodDaysStateUiState.Error(it)) }
                .onStart { emitMealPlanFoodDaysLoading() }
                .collect { _loggedDays.value = it }
        }
    }

    fun getPersonalization(label: String) {
        viewModelScope.launch {
            PersonalizationMapFlow(flow { collectPersonalization(api, label) })
                .catch { emitPersonalizationError(it) }
                .onStart { emitPersonalizationLoading() }
                .collect(PersonalizationStateCollector(this@AzumioNutritionViewModel))
        }
    }

    /**
     * Takes the meal plan label as an Int, unlike joinMealPlan and getPersonalization, which take
     * a String.
     */
    fun getMealPlanDetail3(label: Int) {
        viewModelScope.launch {
            MealPlanDetailMapFlow(flow { MealPlanDetailFetchBlock(this@AzumioNutritionViewModel, label)(this) })
                .catch { MealPlanDetailErrorBlock()(this, it) }
                .onStart { MealPlanDetailLoadingBlock()(this) }
                .collect(MealPlanDetailStateCollector(this@AzumioNutritionViewModel))
        }
    }

    fun getMealPlanDetail(meal: String, title: String, list: List<Recipe>) {
        // Nothing to request for an empty recipe list
        if (list.isEmpty())
            return
        // The collector is a single shared object that is not given this ViewModel, so any state
        // change from this chain has to come from SaveMealPlanBlock.
        viewModelScope.launch {
            flow { SaveMealPlanBlock(this@AzumioNutritionViewModel, meal, title, list)(this) }
                .onStart { MealPlanDetailNoopBlock()(this) }
                .catch { MealPlanDetailErrorNoopBlock()(this, it) }
                .collect(MealPlanDetailDiscardCollector)
        }
    }

    /**
     * Sets an empty list, not null, which is the flow's initial value.
     */
    fun clearList() {
        _doubleSearFoodList.value = arrayListOf()
    }

    /**
     * MealPlanDayResponseFlow is built straight from the api, id and day, without a flow builder,
     * and MealPlanDataSetter stores the mapped result.
     */
    fun getDay(id: Int, day: Int) {
        viewModelScope.launch {
            MealPlanDayFlow(MealPlanDayResponseFlow(api, id, day))
                .catch { emitMealPlanError(it) }
                .onStart { emitMealPlanLoading() }
                .collect(MealPlanDataSetter(this@AzumioNutritionViewModel))
        }
    }

    fun logFoodMealPlan(data: LogMealPlanData) {
        viewModelScope.launch {
            flow<UiState> {
                // LogFoodMealPlanBlock emits raw responses into the FlowCollector below, which
                // forwards each one through the mapper, and the mapper emits UiState values into
                // this flow. Everything runs in the same coroutine, which keeps the flow rule that
                // emissions never change context.
                val mapper = LogFoodMealPlanMapCollector(this)
                LogFoodMealPlanBlock(this@AzumioNutritionViewModel, data)(FlowCollector { mapper.emit(it) })
            }
                .catch { emitUiStateError(it) }
                .onStart { emitUiStateLoading() }
                .collect { _logState.value = it }
        }
    }

    /**
     * catch is upstream of onStart, so a throw while emitting Loading does not become Error.
     */
    fun getFoodData(id: String) {
        viewModelScope.launch {
            FoodDataMapFlow(FoodDataResponseFlow(api, id))
                .catch { emit(FoodDetailDataStateUiState.Error(it)) }
                .onStart { emit(FoodDetailDataStateUiState.Loading) }
                .collect(FoodDataStateCollector(this@AzumioNutritionViewModel))
        }
    }

    fun calculateIngredient(id: String, data: IngredientReq) {
        viewModelScope.launch {
            // The inner flow is collected inside this flow's builder, so IngredientMapCollector
            // emits into the outer flow from the same coroutine, as the flow rules require.
            flow { ingredientResponseFlow(id, data).collect(IngredientMapCollector(this)) }
                .catch { emitIngredientError(it) }
                .onStart { emitIngredientLoading() }
                .collect(IngredientStateCollector(this@AzumioNutritionViewModel))
        }
    }

    fun calculateFood(id: String, data: NutritionCalculate) {
        viewModelScope.launch {
            // onStart sits before catch, so a throw from the loading step is caught and reported
            // through emitFoodDetailError.
            FoodDetailStateFlow(calculateFoodFlow(id, data))
                .onStart { emitFoodDetailLoading() }
                .catch { emitFoodDetailError(it) }
                .collect(SearchStateCollector(this@AzumioNutritionViewModel))
        }
    }

    fun addIngredient(mealPlanFoodId: String, save: SaveIngredients) {
        viewModelScope.launch {
            FoodDetailFlow(flow { emitIngredientResponse(this@AzumioNutritionViewModel, mealPlanFoodId, save) })
                .onStart { emitFoodDetailLoading() }
                .catch { emitFoodDetailError(it) }
                .collect(FoodDetailStateCollector(this@AzumioNutritionViewModel))
        }
    }

    /**
     * The request's response goes straight into SaveIngredientMapCollector, and the mapped state
     * lands in searchState.
     */
    fun saveIngredient(id: String, data: IngredientReq) {
        viewModelScope.launch {
            flow { SaveIngredientMapCollector(this).emit(api.saveIngredient(id, data)) }
                .onStart { emitFoodDetailLoading() }
                .catch { emitFoodDetailError(it) }
                .collect { _searchState.value = it }
        }
    }

    fun deleteIngredient(id: String, ingredientId: String) {
        viewModelScope.launch {
            // onStart precedes catch here, so a failure while emitting the loading state also
            // reaches DeleteIngredientErrorEmitter.
            DeleteIngredientMappedFlow(flow { DeleteIngredientFlow(this@AzumioNutritionViewModel, id, ingredientId)(this) })
                .onStart { DeleteIngredientLoadingEmitter()(this) }
                .catch { DeleteIngredientErrorEmitter()(this, it) }
                .collect(DeleteIngredientSearchStateCollector(this@AzumioNutritionViewModel))
        }
    }

    fun getSimilarFood(foodName: String) {
        viewModelScope.launch {
            // onStart precedes catch, so a throw from the loading emission also becomes Error.
            flow { emit(api.getSimilarFood(foodName)) }
                .map { response ->
                    response.data?.let { SimilarFoodDataStateUiState.Success(SimilarFoodData(it)) }
                        ?: SimilarFoodDataStateUiState.Empty
                }
                .onStart { emit(SimilarFoodDataStateUiState.Loading) }
                .catch { emit(SimilarFoodDataStateUiState.Error(it)) }
                .collect { _similarFoodData.value = it }
        }
    }

    fun swapFood(id: String, data: SwepItem) {
        viewModelScope.launch {
            SwapFoodFlow(flow { emit(api.swapFood(id, data)) })
                .onStart { emitSwapFoodLoading() }
                .catch { emitSwapFoodError(it) }
                .collect(SwapFoodStateCollector(this@AzumioNutritionViewModel))
        }
    }

    fun getSimilarIngredient(foodName: String) {
        viewModelScope.launch {
            // SimilarIngredientFlow maps the raw response; its states go to similarIngredientData,
            // which clearIngredient resets.
            SimilarIngredientFlow(flow { emit(api.getSimilarIngredient(foodName)) })
                .onStart { emit(SimilarFoodDataStateUiState.Loading) }
                .catch { emit(SimilarFoodDataStateUiState.Error(it)) }
                .collect { _similarIngredientData.value = it }
        }
    }

    /**
     * Sends an ingredient swap; the result lands in searchState (from = 4).
     */
    fun swapIngredient(id: String, ingredientId: String, data: Ingredient) {
        viewModelScope.launch {
            // The swap request's flow is collected inside the outer builder, as in
            // calculateIngredient, so the mapped values are emitted from the same coroutine.
            flow { swapIngredientRequest(id, ingredientId, data).collect(SwapIngredientMapCollector(this)) }
                .onStart { emitSwapIngredientLoading() }
                .catch { emitSwapIngredientError(it) }
                .collect(SwapIngredientStateCollector(this@AzumioNutritionViewModel))
        }
    }

    fun getSearchList(key: String) {
        viewModelScope.launch {
            // As with searchFoodFromSdk, the producer must suspend in awaitClose or close the
            // channel, or callbackFlow throws IllegalStateException.
            callbackFlow { searchFood(this@AzumioNutritionViewModel, key) }
                .onStart { reportSearchLoading() }
                .catch { reportSearchError(it) }
                .collect(SearchListCollector(this@AzumioNutritionViewModel))
        }
    }

    fun getSearchMayList(key: String, onLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            // The same onLoading callback goes to the error step, the start step and the
            // collector. catch sits upstream of onStart, so a throw from the start step is not
            // passed to the error step.
            callbackFlow { MaySearchListProducer(this@AzumioNutritionViewModel, key).produce(this) }
                .catch { MaySearchListOnError(onLoading).invoke(this, it) }
                .onStart { MaySearchListOnStart(onLoading, this@AzumioNutritionViewModel).invoke(this) }
                .collect(MaySearchListCollector(onLoading, this@AzumioNutritionViewModel))
        }
    }

    /**
     * Builds DoubleSearchBean items without any allergen lookup and publishes them to
     * doubleSearFoodList.
     */
    fun getSearchListAndDetail(key: String, onLoading: (Boolean) -> Unit) {
        // A new list is made for every call and handed to the producer, so results from an earlier
        // call are never merged into a later one.
        val resultList = mutableListOf<DoubleSearchBean>()
        viewModelScope.launch {
            callbackFlow { SearchListAndDetailProducer(this@AzumioNutritionViewModel, key, resultList).produce(this) }
                .onStart { SearchListAndDetailOnStart(onLoading).invoke(this) }
                .catch { SearchListAndDetailOnError(onLoading).invoke(this, it) }
                .collect(SearchListAndDetailCollector(onLoading, this@AzumioNutritionViewModel))
        }
    }
}
