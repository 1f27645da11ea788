package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.network.entity.NutritionCalculate
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class  NutritionViewModel : BaseAppViewModel() {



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
}
