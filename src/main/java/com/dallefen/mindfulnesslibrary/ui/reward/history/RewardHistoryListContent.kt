/*
 * Adds the reward history section to a lazy list. A total-count header comes first, then either
 * one item per group followed by a load-more item, or an empty widget when there are no groups.
 * The total count, current page and loading state are passed unchanged to RewardHistoryLoadMore.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.history

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.dallefen.mindfulnesslibrary.network.entity.RewardHistory
import com.dallefen.mindfulnesslibrary.ui.reward.RewardLandingViewModel

internal fun LazyListScope.RewardHistoryListContent(
    list: SnapshotStateList<List<RewardHistory>>,
    viewModel: RewardLandingViewModel,
    totalCountState: MutableState<Int>,
    currentPageState: MutableState<Int>,
    showLoadingState: MutableState<Boolean>,
) {
    item {
        RewardHistoryTotalCountText()
    }
    // takeIf yields null only for an empty list, and only then does the elvis branch add the empty
    // widget. The run block ends in item, which returns Unit rather than null, so a non-empty list
    // never reaches that branch.
    list.takeIf { it.size > 0 }
        ?.run {
            itemsIndexed(list) { _, parentItem ->
                RewardHistoryItemContent(parentItem, viewModel)
            }
            item {
                RewardHistoryLoadMore(
                    list,
                    viewModel,
                    totalCountState,
                    currentPageState,
                    showLoadingState
                )
            }
        }
        ?: item {
            RewardHistoryEmptyWidget()
        }
    // The loading indicator is added in both branches and always comes last.
    item {
        RewardHistoryLoadingIndicator(showLoadingState)
    }
}
