/*
 * Fetches personalization for a label from the service and emits the single response.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.service.AppService
import kotlinx.coroutines.flow.FlowCollector

// 透传 service 调用
internal suspend fun FlowCollector<BaseResponse<Boolean>>.collectPersonalization(api: AppService,
                                                                                 label: String) {
    // If the service call throws, the exception reaches the caller and nothing is emitted.
    emit(api.getPersonalization(label))
}
