package com.dallefen.lib_common.bean

/**
 * 奖励信息
 * */
data class RewardInfo(
    val rewardAlias: String,
    val icon: String
)
