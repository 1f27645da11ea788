/*
 * Turns one food search callback into at most one channel element, Empty or Success, and then ends
 * the channel.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchDataInfoResult
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo
import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import kotlinx.coroutines.channels.ProducerScope

/**
 * 把搜索结果推给 [producerScope]：结果为空发 [FoodSearchDataInfoUiState.Empty]，
 * 不为空构造 [FoodSearchDataInfoResult] 发 Success，最后都 `close()`。
 */
internal class SearchMayListResultHandler(
    private val producerScope: ProducerScope<FoodSearchDataInfoUiState>,
) : (List<PassioFoodDataInfo>, List<String>) -> Unit {
    /**
     * searchOptions reaches the UI only in the Success case; it is dropped when result is empty.
     */
    override fun invoke(result: List<PassioFoodDataInfo>, searchOptions: List<String>) {
        if (result.isEmpty()) {
            // trySend does not suspend, which this plain non-suspending callback requires.
            producerScope.trySend(FoodSearchDataInfoUiState.Empty)
            producerScope.close()
        } else {
            producerScope.trySend(
                FoodSearchDataInfoUiState.Success(
                    FoodSearchDataInfoResult(result.toMutableList(), searchOptions)
                )
            )
            // Closing completes the flow, so awaitClose in the producer returns.
            producerScope.close()
        }
    }
}
