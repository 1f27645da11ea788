/*
 * Requests a further page of categories from the service and emits the raw response downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryMoreList
import com.dallefen.mindfulnesslibrary.network.service.AppService

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<MeditationCategoryMoreList>>.emitCategoryListLoadMore(
    service: AppService,
    ex: String,
    page: Int
) {
    // This call matches emitCategoryList's: page size 10, with ex and page passed through
    // unchanged.
    emit(service.getCategoryList(ex, page, 10))
}
