/*
 * Keeps the latest hub configuration, set directly by callers or refreshed from the service; it
 * reads null until either one runs.
 */
package com.dallefen.mindfulnesslibrary.util

import com.dallefen.mindfulnesslibrary.network.entity.HubConfigureData
import com.dallefen.mindfulnesslibrary.network.service.AppService

class HubConfigurationManager(private val apiService: AppService) {

    var hubConfiguration: HubConfigureData? = null
        private set

    fun updateHubConfiguration(hubConfiguration: HubConfigureData) {
        this.hubConfiguration = hubConfiguration
    }

    // 请求失败时忽略异常，保留现有配置
    suspend fun updateData() {
        runCatching {
            val response = apiService.hubViewConfiguration()
            // A successful response whose data is null clears any stored configuration.
            hubConfiguration = response.data
        }
    }
}
