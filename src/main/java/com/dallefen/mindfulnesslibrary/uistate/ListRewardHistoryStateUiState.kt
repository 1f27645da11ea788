/*
 * Models seven screen states for a RewardHistoryResponse request. Success wraps the whole response
 * as one value rather than separate items.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.RewardHistoryResponse

sealed interface ListRewardHistoryStateUiState
{
    data class Success(val data: RewardHistoryResponse):
        ListRewardHistoryStateUiState
    // A null exception still denotes this Error case, so keep it distinct from Empty.
    data class Error(val exception: Throwable?) :
        ListRewardHistoryStateUiState
    object Loading :
        ListRewardHistoryStateUiState
    object Prompt :
        ListRewardHistoryStateUiState
    object Empty :
        ListRewardHistoryStateUiState
    object Idle :
        ListRewardHistoryStateUiState
    data class Downloading(val progress:Int) :
        ListRewardHistoryStateUiState
}
