/*
 * Data source for the hub: fetches the hub configuration, turns each Widget config into a
 * HubWidget, and fetches widget data, global info and a Boolean for a version number.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview

import com.dallefen.lib_common.bean.GlobalInfoResult
import com.dallefen.mindfulnesslibrary.network.entity.HubConfigureData
import com.dallefen.mindfulnesslibrary.network.entity.Widget

interface WidgetRepository {
    suspend fun fetchWidgetConfigs(): DataState<HubConfigureData>
    fun getWidgetConfigs(): List<Widget>

    fun getWidget(config: Widget): HubWidget
    suspend fun fetchWidgetData(hubWidget: HubWidget): DataState<Any?>

    suspend fun fetchGlobalInfo(): DataState<GlobalInfoResult?>
    suspend fun fetchVersion(version: Int): DataState<Boolean>
}
