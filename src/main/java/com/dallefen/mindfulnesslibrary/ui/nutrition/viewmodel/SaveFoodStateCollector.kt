/*
 * Wraps a UiState collector: each save response posts a refresh on the bus, then becomes
 * Success(null) when its data is non-null, else Empty.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 拦截Save食物操作，并发送一个FlowBus，用于通知营养界面刷新
 */
internal class SaveFoodStateCollector<T>(private val collector: FlowCollector<UiState>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        val data = value as BaseResponse<*>
        // Posted before the state is emitted, for both null and non-null data.
        FlowBus.withStick<String>("NutritionRefresh").post("refresh")  // 保存完毕后触发刷新
        collector.emit(if (data.data != null) UiState.Success(null) else UiState.Empty)
    }
}
