/*
 * Holds app-wide configuration as read-only StateFlows, each backed by a private MutableStateFlow
 * that only this object's setters write. updateGlobalInfo is the single entry point for server
 * info: it copies the reward icon, app icon and app name into their own flows, then publishes the
 * whole result. The area-tab and tenant-title flows are set separately, and updateGlobalInfo
 * leaves them untouched.
 */
package com.dallefen.lib_common.global

import com.dallefen.lib_common.bean.GlobalInfoResult
import com.dallefen.lib_common.bean.RewardInfo
import com.dallefen.lib_common.bean.TenantDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object GlobalConfiguration {

    private val _globalInfo = MutableStateFlow<GlobalInfoResult?>(null)
    val globalInfo = _globalInfo.asStateFlow()

    private val _rewardIcon = MutableStateFlow("")
    val rewardIcon = _rewardIcon.asStateFlow()

    private val _showAreaTab = MutableStateFlow(false)
    val showAreaTab = _showAreaTab.asStateFlow()

    private val _showAreaTabName = MutableStateFlow("")
    val showAreaTabName = _showAreaTabName.asStateFlow()


    private val _appIcon = MutableStateFlow("")
    val appIcon = _appIcon.asStateFlow()

    private val _appName = MutableStateFlow("")
    val appName = _appName.asStateFlow()

    private val _enableTenantTitle = MutableStateFlow("")
    val enableTenantTitle = _enableTenantTitle.asStateFlow()

    /**
     * Read on demand from the latest globalInfo, so it is empty until updateGlobalInfo has run.
     */
    val rewardUnit: String
        get() = globalInfo.value?.rewardInfo?.rewardAlias ?: ""

    val rewardIcon2: String
        get() = globalInfo.value?.rewardInfo?.icon ?: ""

    /**
     * A plain snapshot of enableTenantTitle for callers that do not collect the flow.
     */
    val enableTenantTitle2: String
        get() = _enableTenantTitle.value

    fun setEnableTenantTitle(enable: String) {
        _enableTenantTitle.value = enable
    }

    fun setAreaTab(show: Boolean) {
        _showAreaTab.value = show
    }

    fun setAreaTabName(name: String) {
        _showAreaTabName.value = name
    }

    fun updateGlobalInfo(globalInfo: GlobalInfoResult) {
        _rewardIcon.value = globalInfo.rewardInfo.icon
        _appIcon.value = globalInfo.tenantInfo?.icon ?: ""
        _appName.value = globalInfo.tenantInfo?.name ?: ""
        // Published last, so a reader reacting to globalInfo already sees the matching rewardIcon,
        // appIcon and appName.
        this._globalInfo.value = globalInfo
    }

    /**
     * Builds a placeholder whose fields are all zero or empty; it is not stored in globalInfo.
     */
    fun getEmptyGlobalInfo(): GlobalInfoResult{
        return GlobalInfoResult(
            tenantInfo = TenantDto(
                id = 0,
                code = "",
                name = "",
                icon = "",
                status = 0,
                createdAt = "",
                themeCode = "",
                timeZone = "",
            ),
            rewardInfo = RewardInfo(
                rewardAlias = "",
                icon = ""
            )
        )
    }

}
