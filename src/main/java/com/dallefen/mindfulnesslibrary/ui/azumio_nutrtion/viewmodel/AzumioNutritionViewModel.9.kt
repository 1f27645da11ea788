package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.NetWorkException
import com.dallefen.mindfulnesslibrary.network.callback.PlateRecognizeCallback
import com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.ResponsePlateRecognize
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.AzumioNutritionActivity
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import com.dallefen.mindfulnesslibrary.uistate.FoodSearchUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

/**
 * Holds the food search, allergen-annotated search and recommended search states. Each search call
 * launches its own collection in viewModelScope.
 */
@KoinViewModel
class AzumioNutritionViewModel : BaseAppViewModel() {

//    批量获取食物列表信息的StateFlow
    private val foodSearchUIState = MutableStateFlow(FoodSearchDataInfoUiState())
//    带过敏原的食物列表信息StateFlow
    private val foodSearchAMUIState = MutableStateFlow(FoodSearchUiState())
//    推荐食物列表信息的StateFlow
    private val maySearchUIState = MutableStateFlow(FoodSearchDataInfoUiState())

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
