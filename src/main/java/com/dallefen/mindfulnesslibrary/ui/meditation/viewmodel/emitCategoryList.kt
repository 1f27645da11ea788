/*
 * Requests one page of categories from the service and emits the raw response downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryMoreList
import com.dallefen.mindfulnesslibrary.network.service.AppService

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<MeditationCategoryMoreList>>.emitCategoryList(
    service: AppService,
    ex: String,
    page: Int
) {
    // Page size is fixed at 10; ex and page pass through unchanged, and exceptions from the call
    // propagate to the caller.
    emit(service.getCategoryList(ex, page, 10))
}
