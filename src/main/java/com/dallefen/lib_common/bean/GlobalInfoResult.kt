/*
 * Pairs tenant information, which may be null, with non-null reward information.
 */
package com.dallefen.lib_common.bean

data class GlobalInfoResult(
    val tenantInfo: TenantDto?,
    val rewardInfo: RewardInfo
)
