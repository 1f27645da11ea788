// Stand-in for UltraSwipeRefresh (com.github.jenly1314:ultra-swipe-refresh): a container that
// refreshes when its content is pulled down at the top and loads more when pulled up at the end.
package com.king.ultraswiperefresh

import androidx.compose.animation.core.animate
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.king.ultraswiperefresh.theme.noOverscrollSlot
import com.king.ultraswiperefresh.theme.swipeRefreshFooterSlot
import com.king.ultraswiperefresh.theme.swipeRefreshHeaderSlot

/** How an indicator moves while the content is pulled; the content always follows the finger. */
enum class NestedScrollMode {
    /** The indicator slides in together with the content. */
    Translate,

    /** The indicator stays in place behind the content, which uncovers it. */
    FixedBehind,

    /** The indicator stays in place in front of the content. */
    FixedFront,
}

private const val DRAG_RATE = 0.5f
private const val MAX_PULL_RATE = 2f

@Composable
fun UltraSwipeRefresh(
    state: UltraSwipeRefreshState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
    headerScrollMode: NestedScrollMode = NestedScrollMode.Translate,
    footerScrollMode: NestedScrollMode = NestedScrollMode.Translate,
    refreshEnabled: Boolean = true,
    loadMoreEnabled: Boolean = true,
    headerIndicator: (@Composable (UltraSwipeRefreshState) -> Unit)? = swipeRefreshHeaderSlot,
    footerIndicator: (@Composable (UltraSwipeRefreshState) -> Unit)? = swipeRefreshFooterSlot,
    contentContainer: (@Composable (@Composable () -> Unit) -> Unit)? = noOverscrollSlot,
    content: @Composable () -> Unit,
) {
    val mutex = remember { MutatorMutex() }
    val minThreshold = with(LocalDensity.current) { 56.dp.toPx() }
    val refreshCallback = rememberUpdatedState(onRefresh)
    val loadMoreCallback = rememberUpdatedState(onLoadMore)
    val canRefresh = rememberUpdatedState(refreshEnabled)
    val canLoadMore = rememberUpdatedState(loadMoreEnabled)

    suspend fun animateOffsetTo(target: Float) {
        mutex.mutate {
            animate(state.indicatorOffset, target) { value, _ -> state.indicatorOffset = value }
        }
    }

    // Holds the indicator open while working and takes it back once the owner clears the flags.
    LaunchedEffect(state, state.isRefreshing, state.isLoading) {
        when {
            state.isRefreshing -> if (!state.isSwipeInProgress) animateOffsetTo(state.headerThreshold)
            state.isLoading -> if (!state.isSwipeInProgress) animateOffsetTo(-state.footerThreshold)
            state.indicatorOffset != 0f -> {
                if (state.indicatorOffset > 0f) state.lastRefreshTime = System.currentTimeMillis()
                else state.lastLoadTime = System.currentTimeMillis()
                // The indicator starts back as soon as the owner clears the flags, so the
                // completed status shows only while it moves. UltraSwipeRefresh instead first
                // keeps isFinishing set for finishDelayMillis, 500 ms by default.
                state.isFinishing = true
                try {
                    animateOffsetTo(0f)
                } finally {
                    state.isFinishing = false
                }
            }
        }
    }

    val connection = remember(state) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (source != NestedScrollSource.UserInput) return Offset.Zero
                val offset = state.indicatorOffset
                val y = available.y
                // A shown indicator is pushed back first, before the content scrolls.
                val newOffset = when {
                    offset > 0f && y < 0f -> (offset + y).coerceAtLeast(0f)
                    offset < 0f && y > 0f -> (offset + y).coerceAtMost(0f)
                    else -> return Offset.Zero
                }
                state.isSwipeInProgress = true
                state.indicatorOffset = newOffset
                return Offset(0f, newOffset - offset)
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                if (source != NestedScrollSource.UserInput) return Offset.Zero
                if (state.isRefreshing || state.isLoading || state.isFinishing) return Offset.Zero
                val y = available.y
                val offset = state.indicatorOffset
                val newOffset = when {
                    y > 0f && canRefresh.value ->
                        (offset + y * DRAG_RATE).coerceAtMost(state.headerThreshold * MAX_PULL_RATE)
                    y < 0f && canLoadMore.value ->
                        (offset + y * DRAG_RATE).coerceAtLeast(-state.footerThreshold * MAX_PULL_RATE)
                    else -> return Offset.Zero
                }
                state.isSwipeInProgress = true
                state.indicatorOffset = newOffset
                return Offset(0f, y)
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                if (!state.isSwipeInProgress) return Velocity.Zero
                state.isSwipeInProgress = false
                val offset = state.indicatorOffset
                when {
                    state.isRefreshing -> animateOffsetTo(if (offset > 0f) state.headerThreshold else 0f)
                    state.isLoading -> animateOffsetTo(if (offset < 0f) -state.footerThreshold else 0f)
                    // the effect above then settles the indicator at its threshold
                    offset >= state.headerThreshold && canRefresh.value -> {
                        state.isRefreshing = true
                        refreshCallback.value()
                    }
                    offset <= -state.footerThreshold && canLoadMore.value -> {
                        state.isLoading = true
                        loadMoreCallback.value()
                    }
                    else -> animateOffsetTo(0f)
                }
                return if (offset != 0f) available else Velocity.Zero
            }
        }
    }

    Box(modifier = modifier.nestedScroll(connection).clipToBounds()) {
        val offset = state.indicatorOffset
        Box(
            modifier = Modifier.graphicsLayer { translationY = state.indicatorOffset },
        ) {
            if (contentContainer != null) contentContainer(content) else content()
        }
        if (headerIndicator != null && (offset > 0f || state.isRefreshing)) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .zIndex(if (headerScrollMode == NestedScrollMode.FixedBehind) -1f else 1f)
                    .onSizeChanged { state.headerThreshold = maxOf(it.height.toFloat(), minThreshold) }
                    .graphicsLayer {
                        translationY = if (headerScrollMode == NestedScrollMode.Translate) {
                            state.indicatorOffset - size.height
                        } else {
                            0f
                        }
                    },
            ) { headerIndicator(state) }
        }
        if (footerIndicator != null && (offset < 0f || state.isLoading)) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .zIndex(if (footerScrollMode == NestedScrollMode.FixedBehind) -1f else 1f)
                    .onSizeChanged { state.footerThreshold = maxOf(it.height.toFloat(), minThreshold) }
                    .graphicsLayer {
                        translationY = if (footerScrollMode == NestedScrollMode.Translate) {
                            state.indicatorOffset + size.height
                        } else {
                            0f
                        }
                    },
            ) { footerIndicator(state) }
        }
    }
    // Thresholds start at the minimum until the indicators have been measured.
    SideEffect {
        if (state.headerThreshold == 0f) state.headerThreshold = minThreshold
        if (state.footerThreshold == 0f) state.footerThreshold = minThreshold
    }
}
