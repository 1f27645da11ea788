/*
 * Requests the hub view configuration from AppService and emits the raw response downstream
 * without mapping it.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.HubConfigureData
import com.dallefen.mindfulnesslibrary.network.service.AppService

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<BaseResponse<HubConfigureData>>.fetchHubConfiguration(api: AppService) {
    // run binds the response as this, so emit forwards it unchanged.
    api.hubViewConfiguration().run {
        emit(this)
    }
}
