/*
 * Draws one row of a paged challenge history list. It reads the item at the given index and, if it
 * is loaded, renders ChallengeHistoryItem. The row gets four navigation callbacks, each built from
 * the same navigator and challenge, followed by a gap.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeHistory

class HistoryItemContent(
    private val items: LazyPagingItems<ChallengeHistory>,
    private val composeNavigator: AppComposeNavigator
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // Indexing LazyPagingItems returns null for an item not yet loaded and also tells Paging
        // which position is being shown.
        val challenge = items[index]
        // A null item draws nothing, not even the spacer, so placeholders take up no height.
        if (challenge != null) {
            // The callbacks are passed by position, so their order must match
            // ChallengeHistoryItem's parameters.
            ChallengeHistoryItem(
                challenge,
                ChallengeEndedDailyAction(composeNavigator, challenge),
                ChallengeEndedDurationAction(composeNavigator, challenge),
                ChallengeDailyAction(composeNavigator, challenge),
                ChallengeDurationAction(composeNavigator, challenge)
            )
            // An 8 dp gap follows each drawn row.
            Spacer(Modifier.height(8.dp))
        }
    }
}
