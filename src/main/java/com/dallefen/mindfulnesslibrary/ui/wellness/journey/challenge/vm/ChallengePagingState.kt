package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.mindfulnesslibrary.network.entity.ChallengeHistory

/**
 * 分页状态数据类
 */
data class ChallengePagingState(
    val items: List<ChallengeHistory> = emptyList(),
    val offset: Int = 1,
    val limit: Int = 20,
    val totalCount: Int = 0,
    val hasMore: Boolean = true,
    val error: String? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false
)
