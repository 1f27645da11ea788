package com.dallefen.mindfulnesslibrary.ui.hub

import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.mindfulnesslibrary.network.entity.HubConfigureData
import com.dallefen.mindfulnesslibrary.network.entity.HubGoal
import com.dallefen.mindfulnesslibrary.network.entity.Widget

object HubUtil {

    private var lastHubConfigureData: HubConfigureData? = null

    /**
     * Setting this also updates the global tenant-title flag, even when the value is null.
     */
    var configure: HubConfigureData?
        get() {
            return lastHubConfigureData
        }
        set(configureData) {
            lastHubConfigureData = configureData
            // Tenant title is enabled ("1") unless the hub view says otherwise
            if (configureData?.hub_view != null) {
                GlobalConfiguration.setEnableTenantTitle(configureData.hub_view.enableTenantTitle ?: "1")
            } else {
                GlobalConfiguration.setEnableTenantTitle("1")
            }
        }


    fun getPillarWidget(
        goal: HubGoal?,
    ): Widget? {
        // Returns null when no configuration is set, pillar_view is missing, or the key has no
        // entry.
        return lastHubConfigureData?.pillar_view?.get(goal?.code ?: "")
    }

    fun getPillarWidgetPillarCode(
        pillarCode: String
    ): Widget? {
        // Scans the values in map order and returns the first match, or null if none matches.
        return lastHubConfigureData?.pillar_view?.values?.firstOrNull { pillarCode == it.pillarCode }
    }

}
