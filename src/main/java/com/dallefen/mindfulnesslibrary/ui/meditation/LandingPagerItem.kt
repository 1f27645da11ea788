/*
 * Renders one pager page. The composable invoke looks up the category at the page index and passes
 * it to PlayerHolderItem with the shared pager state, player, playback callback and flags.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategory

private class LandingPagerItem(
    private val pagerState: PagerState,
    private val playChange: (Boolean) -> Unit,
    private val isPlay: Boolean,
    private val isLoading: Boolean,
    private val landingItems: List<MeditationCategory>,
    private val exoPlayer: ExoPlayer,
    private val showLoading: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(
        horizontalPager: PagerScope,
        index: Int
    ) {
        // The index must lie within landingItems or the lookup throws; the pager scope argument is
        // not used.
        val item = landingItems[index]
        // Reading showLoading.value during composition makes this page recompose whenever the
        // loading flag changes.
        PlayerHolderItem(
            pagerState = pagerState,
            playChange = playChange,
            isLoading = isLoading,
            isPlay = isPlay,
            item = item,
            index = index,
            exoPlayer = exoPlayer,
            showLoading = showLoading.value
        )
    }

}
