/*
 * Sealed states for a ListRewardsCategory request, so a when expression over them needs no else
 * branch.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ListRewardsCategory

sealed interface ListRewardsCategoryStateUiState {

  object Empty : ListRewardsCategoryStateUiState

  /**
   * The exception is nullable, so an error state may arrive without a cause.
   */
  data class Error(val exception: Throwable?) : ListRewardsCategoryStateUiState

  object Loading : ListRewardsCategoryStateUiState

  object Prompt : ListRewardsCategoryStateUiState

  object Idle : ListRewardsCategoryStateUiState

  data class Downloading(val progress: Int) : ListRewardsCategoryStateUiState

  data class Success(val data: ListRewardsCategory) :
    ListRewardsCategoryStateUiState
}
