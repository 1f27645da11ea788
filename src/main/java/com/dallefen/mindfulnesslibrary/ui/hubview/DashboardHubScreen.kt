/*
 * Shows one dashboard pillar as a list of hub widgets, driven by two states collected from
 * DashboardViewModel. hubState is only passed on to the caller through onDataStateCallback.
 * pillarState decides what is drawn: skeletons while loading, widget content on success, a gap on
 * error. Loads start on the first resume, and later resumes and two FlowBus channels start
 * reloads. Each loaded widget gets a BringIntoViewRequester stored in the caller's requesters map
 * under a resolved key, and reports its root bounds so the caller can scroll to it.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.dallefen.mindfulnesslibrary.ui.hubview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.lib_common.util.LifecycleEffect
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessEmptyWidget
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer
import org.koin.androidx.compose.koinViewModel

/**
 * Shimmer placeholder with a 24 by 150 dp title bar, an 8 dp gap and a 152 dp tall full-width
 * block. The blue fills give the shimmer solid, rounded shapes to draw on.
 */
@Composable
fun LoadingAnimationItem() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(CommonTheme.spacing.spacingSpacingXl)
            .shimmer(isLoading = true, shimmerConfig = ShimmerConfig())
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "",
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .height(24.dp)
                    .width(150.dp)
                    .background(Color.Blue),
            )
            Spacer(modifier = Modifier.height(8.dp))
            Box(
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .fillMaxWidth()
                    .height(152.dp)
                    .background(Color.Blue)
            )
        }
    }
}

/**
 * composeNavigator and scaffoldState may be null only while no widget has success data, because
 * both are force-unwrapped when content is drawn. The requesters map is owned by the caller and
 * gains one entry per new key.
 */
@Composable
fun DashboardPillarScreen(
    composeNavigator: AppComposeNavigator?,
    scaffoldState: ScaffoldState?,
    onDataStateCallback: (DataState<Any>) -> Unit,
    groupId: String = "",
    data: List<Widget> = emptyList(),
    requesters: MutableMap<String, BringIntoViewRequester> = mutableMapOf(),
    widgetKeyProvider: ((Widget, Int) -> String)? = null,
    onWidgetPositioned: ((String, Rect, IntSize) -> Unit)? = null,
    viewModel: DashboardViewModel = koinViewModel(),
) {
    val state = viewModel.hubState.collectAsState()
    val pillarState = viewModel.pillarState.collectAsState()
    // This scope is tied to the composition, so the bus handlers registered with it stop when the
    // screen leaves.
    val scope = rememberCoroutineScope()

    // Keyed on the state value, so the callback runs again each time hubState emits a different
    // value.
    LaunchedEffect(state.value) {
        onDataStateCallback(state.value)
    }

    DisposableEffect(Unit) {
        onDispose {
            // When the screen is disposed, it posts "refresh" on the view-all channel, so any
            // listener still registered reloads with the non-forced path.
            FlowBus.withStick<String>("PILLAR_VIEW_ALL_REFRESH").postMain("refresh")
        }
    }

    LaunchedEffect(Unit) {
        val busFlow = FlowBus.withStick<String>("PILLAR_VIEW_ALL_REFRESH")
        busFlow.register(scope) { scopeKey ->
            if (scopeKey.isNotEmpty()) {
                // A key containing "force" calls loadPillarData with false, and any other
                // non-empty key calls it with true. For example, "force_refresh" gives false and
                // "refresh" gives true.
                if (scopeKey.contains("force")) {
                    viewModel.loadPillarData(data, false)
                } else {
                    viewModel.loadPillarData(data, true)
                }
                // Resets the channel to an empty string so the same key is not handled again. The
                // isNotEmpty check above ignores that reset value.
                busFlow.post(scope, "")
            }
        }
    }

    // rememberSaveable keeps the flag across recreation, so a rotation does not repeat the first
    // load.
    var hasCalledOnce by rememberSaveable { mutableStateOf(false) }
    LifecycleEffect(onResume = {
        if (!hasCalledOnce) {
            // First resume only: with no widgets passed in, the whole hub is loaded; otherwise the
            // given widgets are loaded with the default second argument. Every later resume
            // reloads with true.
            if (data.isEmpty()) {
                viewModel.loadData()
            } else {
                viewModel.loadPillarData(data)
            }
            hasCalledOnce = true
        } else {
            viewModel.loadPillarData(data, true)
        }
    })

    LaunchedEffect(Unit) {
        val flowBus = FlowBus.withStick<String>("PillarViewRefresh")
        flowBus.register(scope) { scopeKey ->
            if (scopeKey == "TodayTask") {
                viewModel.loadPillarData(data, true)
                flowBus.post(scope, "")
            }
        }
    }

    when (val dataState = pillarState.value) {
        is DataState.Loading -> {
            // Skeletons are picked by the index into data, so the list from getWidgetList must be
            // at least as long as data.
            val itemList = viewModel.getWidgetList(data)
            data.forEachIndexed { index, _ ->
                itemList[index].Skeleton()
            }
        }

        is DataState.Success -> {
            // Items that are neither Success nor Error draw nothing and add no spacing.
            dataState.data.forEachIndexed { index, item ->
                val itemDataState = item.dataState
                if (itemDataState is DataState.Success) {
                    val config = item.hubWidget.config
                    // Without a provider, the key is the config key plus "#" plus the 1-based
                    // position. For example, key "mood" at index 0 gives "mood#1", and a null key
                    // at index 2 gives "#3".
                    val resolvedKey = widgetKeyProvider?.invoke(config, index) ?: buildString {
                        append(config.key.orEmpty())
                        append("#")
                        append(index + 1)
                    }
                    // getOrPut keeps the same requester for a key across recompositions, so the
                    // caller's stored entry stays attached to this Box.
                    val requester = requesters.getOrPut(resolvedKey) { BringIntoViewRequester() }
                    Box(
                        modifier = Modifier
                            .bringIntoViewRequester(requester)
                            .onGloballyPositioned { coordinates ->
                                val size = coordinates.size
                                // Positions are skipped while the size is zero, so callers only
                                // receive bounds after the widget has real width and height.
                                if (size.width > 0 && size.height > 0) {
                                    onWidgetPositioned?.invoke(
                                        resolvedKey,
                                        coordinates.boundsInRoot(),
                                        size
                                    )
                                }
                            }
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // With null data the Box is empty but still reports its position, and
                            // the spacer below is still added.
                            itemDataState.data?.let { data ->
                                item.hubWidget.Content(
                                    composeNavigator = composeNavigator!!,
                                    scaffoldState = scaffoldState!!,
                                    widgetOption = item.hubWidget.config,
                                    data = data,
                                    groupId = groupId,
                                    pageType = "Pillar"
                                )
                            }
                        }
                    }
                    // Every widget except WellnessEmptyWidget is followed by a gap: the last item
                    // gets the 3Xl spacing and all others get the larger 4Xl spacing.
                    if (item.hubWidget !is WellnessEmptyWidget)
                        Spacer(
                            modifier = Modifier
                                .height(
                                    if (index == dataState.data.size - 1)
                                        CommonTheme.spacing.spacingSpacing3Xl
                                    else CommonTheme.spacing.spacingSpacing4Xl
                                )
                        )
                } else if (itemDataState is DataState.Error) {
                    // Minimal spacing for an item that failed to load
                    Spacer(
                        modifier = Modifier.height(20.dp)
                    )
                }
            }
        }

        is DataState.Error -> {
            // When the whole pillar fails, only a fixed 32 dp gap is drawn, with no message.
            Spacer(
                modifier = Modifier.height(32.dp)
            )
        }

        else -> {

        }
    }
}

/**
 * Same placeholder layout as LoadingAnimationItem, a title bar over a 152 dp block under shimmer,
 * but private to this file.
 */
@Composable
private fun LoadingPillarAnimationItem() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(CommonTheme.spacing.spacingSpacingXl)
            .shimmer(isLoading = true, shimmerConfig = ShimmerConfig())
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "",
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .height(24.dp)
                    .width(150.dp)
                    .background(Color.Blue),
            )
            Spacer(modifier = Modifier.height(8.dp))
            Box(
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .fillMaxWidth()
                    .height(152.dp)
                    .background(Color.Blue)
            )
        }
    }
}
