package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean
import com.dallefen.mindfulnesslibrary.network.entity.Recipe
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import com.dallefen.mindfulnesslibrary.uistate.MealPlanDetailUiState
import com.dallefen.mindfulnesslibrary.uistate.MealPlanFoodDaysStateUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import org.koin.android.annotation.KoinViewModel

/**
 * Each request has a private MutableStateFlow, written only inside this class, and a read-only
 * StateFlow for the UI. Every flow starts at Init until its loader is called.
 */
@KoinViewModel
class NutritionViewModel(
) : BaseAppViewModel() {

    private val _doubleSearFoodList: MutableStateFlow<MutableList<DoubleSearchBean>> =
        MutableStateFlow(mutableListOf())

    //营养饮食计划
    private val _getMealPlan: MutableStateFlow<NutritionMealPlanStateUiState> =
        MutableStateFlow(NutritionMealPlanStateUiState.Init)
    val getMealPlan: StateFlow<NutritionMealPlanStateUiState> = _getMealPlan

    //营养饮食计划删除
    private val _deleteMealPlan: MutableStateFlow<NutritionMealPlanStateUiState> =
        MutableStateFlow(NutritionMealPlanStateUiState.Init)
    val deleteMealPlan: StateFlow<NutritionMealPlanStateUiState> = _deleteMealPlan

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

}
