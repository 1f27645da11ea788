/*
 * Gives a stable item key for each position in a paged challenge history list.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.paging.compose.LazyPagingItems
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeHistory

class HistoryCodeOrIndex(
    private val items: LazyPagingItems<ChallengeHistory>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // Uses the item's userChallengeCode. A null item or null code falls back to the index
        // itself, for example 3.
        return items[index]?.userChallengeCode ?: index
    }
}
