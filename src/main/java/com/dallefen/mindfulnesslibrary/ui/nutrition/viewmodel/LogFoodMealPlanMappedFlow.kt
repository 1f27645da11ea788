package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
     * LogFoodMealPlanMappedFlow is a custom Flow implementation that maps a BaseResponse object emitted by the upstream Flow to a UiState object based on the data received.
     * @param upstream The upstream Flow that emits a BaseResponse object to be mapped to a UiState object
     */
class LogFoodMealPlanMappedFlow(private val upstream: Flow<Any?>) : Flow<UiState> {
        override suspend fun collect(collector: FlowCollector<UiState>) {
            // Each upstream item must be a non-null BaseResponse, or the cast throws inside
            // collect.
            upstream.collect { data ->
                val state = if ((data as BaseResponse<*>).data != null) {
                    // Only whether data is present matters. Its value is dropped, and Success
                    // always carries null.
                    UiState.Success(null)
                } else {
                    UiState.Empty
                }
                collector.emit(state)
            }
        }
    }
