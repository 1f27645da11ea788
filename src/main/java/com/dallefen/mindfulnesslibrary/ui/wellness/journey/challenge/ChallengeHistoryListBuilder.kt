/*
 * Fills a lazy list with paged challenge history rows, then adds one footer item that follows the
 * append load state. The instance is itself a LazyListScope function, so it can be passed straight
 * in as a lazy list's content. The rows and the footer read the same LazyPagingItems, so both
 * recompose as pages load.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeHistory
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage

internal class ChallengeHistoryListBuilder(
    private val lazyPagingItems: LazyPagingItems<ChallengeHistory>,
    private val composeNavigator: AppComposeNavigator,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // The row count follows itemCount, which grows as pages are appended. The key and content
        // helpers get the same paging items, so each index maps to one entry.
        lazyListScope.items(
            count = lazyPagingItems.itemCount,
            key = ChallengeHistoryListKey(challengeHistoryList = lazyPagingItems),
            itemContent = ChallengeHistoryItem(lazyPagingItems, composeNavigator),
        )
        // The footer item is always added, so 20 loaded histories give 21 list items, even when
        // the footer draws nothing.
        lazyListScope.item {
            // Only the append state, which covers later pages, is checked here. Refresh and
            // prepend states do not change this footer.
            when (val append = lazyPagingItems.loadState.append) {
                is LoadState.Loading -> {
                    // fillMaxWidth followed by wrapContentWidth keeps the item full width while
                    // the spinner sits centered inside it.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .wrapContentWidth(align = Alignment.CenterHorizontally),
                    )
                }

                is LoadState.Error -> {
                    Text(
                        text = "Load error: ${append.error.localizedMessage}",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        textAlign = TextAlign.Center,
                    )
                }

                else -> {
                    // Empty state once paging finished without any items
                    if (append.endOfPaginationReached && (lazyPagingItems.itemCount == 0)) {
                        // Both checks are needed. End of pagination is also reached after a last
                        // page that has items, and zero items is also true before the first page
                        // arrives.
                        Box(contentAlignment = Alignment.TopStart) {
                            Column(
                                Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // A fixed 50 dp gap keeps the illustration away from the top of
                                // the list.
                                Spacer(Modifier.height(50.dp))
                                // The illustration is a 180 dp square loaded through Glide.
                                GlideImage(
                                    imageModel = ChallengeHistoryEmptyImage,
                                    modifier = Modifier.size(180.dp),
                                )
                                androidx.compose.material.Text(
                                    text = cvStringResource(R.string.challenge_history_nodata),
                                    color = CommonTheme.color.textColorTextDisabled,
                                    style = CommonTheme.typography.textSmRegular,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
