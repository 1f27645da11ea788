package com.dallefen.mindfulnesslibrary.network.entity

/**
 * 核销记录
 */
data class RewardHistory (
    var coins: Int? = 0,
    var createdAt: String? = "",
    var note: String? = "",
    var type: Int? = 0
)
