/*
 * Shows one wellness pillar's page: a background image that fades and moves with scrolling, a
 * header bar, the pillar's widgets, and a step-by-step coach-mark tour over those widgets.
 * PillarContainerRoute reads the current pillar and widget list from SharedViewModel, sends enter
 * and quit analytics events, and hands the widgets to JourneyContainerScreen. That screen picks
 * the widgets whose coach mark has not yet been stored as shown, and waits until the first one is
 * scrolled into place. It then shows CoachMark and saves a per-pillar flag as each step appears.
 * The shared state is the requesters map, filled by DashboardPillarScreen, and the strategyMap,
 * whose rects are filled in as widgets report their positions.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.dallefen.mindfulnesslibrary.ui.hub

import com.dallefen.mindfulnesslibrary.ui.hubview.data.RootRect
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvandroid.global.Global
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.common.CoachMark
import com.dallefen.mindfulnesslibrary.common.CoachMarkStrategy
import com.dallefen.mindfulnesslibrary.common.IndicatorLocation
import com.dallefen.mindfulnesslibrary.common.buildCoachMarkBaseKey
import com.dallefen.mindfulnesslibrary.common.buildCoachMarkIndexedKeys
import com.dallefen.mindfulnesslibrary.design.CommonImageColumnLayout
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessGoalsModel
import com.dallefen.mindfulnesslibrary.ui.hubview.DashboardPillarScreen
import com.dallefen.mindfulnesslibrary.ui.wellness.consent.PillarConsent
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.androidx.compose.koinViewModel

@Composable
 fun PillarContainerRoute(
    navigator: AppComposeNavigator?,
    state: ScaffoldState?,
 groupCode: String,
 model: WellnessGoalsModel = koinViewModel(),
) {
     // Each collected value recomposes this route when SharedViewModel publishes a change;
     // pillarViewCode feeds PillarConsent and listWidget supplies the widget list.
     val pillarViewCode by SharedViewModel.pillarViewCode.collectAsState()
     val pillarCode by SharedViewModel.pillarCode.collectAsState()
     val listWidget by SharedViewModel.listWidget.collectAsState()
     val context =LocalContext.current
     // 获取初始背景图
     val pillarBackgroundImage by remember {
         val pillarWidget =
             HubUtil.getPillarWidgetPillarCode(SharedViewModel.pillarCode.value ?: "")
         mutableStateOf(pillarWidget?.backgroundImage ?: "")
     }
     val data = listWidget?.widgets ?: emptyList()


         // The consent callback reads SharedViewModel's values at click time rather than the
         // collected snapshots above.
         JourneyContainerScreen(data, navigator, state!!, pillarBackgroundImage, {
             model.gotoHubConsentView(context, SharedViewModel.pillarViewCode.value ?: "", SharedViewModel.pillarCode.value?:"")
         }, groupCode)

     // Set once on first composition; the quit event below uses it to report the time spent on the
     // page.
     var enterTime by remember { mutableStateOf(System.currentTimeMillis()) } // 记录进入时间点

     // Keyed on Unit, so ENTER is sent once when the route enters composition and QUIT once when
     // it leaves. The ENTER payload uses the pillarCode read at that first composition.
     DisposableEffect(Unit) {
         model.sendEvent(
             "pillar-session-loaded",
             EventTypeEnum.ENTER.eventTypeCode,
             AnalyticsLog(pillarCode = pillarCode)
         )
         // 清理逻辑
         onDispose {
             val duration = System.currentTimeMillis() - enterTime
             model.sendEvent(
                 "pillar-session-loaded",
                 EventTypeEnum.QUIT.eventTypeCode,
                 AnalyticsLog(duration = duration)
             )
         }
     }
        PillarConsent(navigator, pillarViewCode)

    }


@Composable
 fun JourneyContainerScreen(
    data: List<Widget>,
    navigator: AppComposeNavigator?,
    state: ScaffoldState?,
    pillarBackgroundImage: String,
    function: () -> Unit = {},
    groupCode: String,
) {
    // 滚动区域
    val scrollState = rememberScrollState()

    val pillarViewName by SharedViewModel.pillarViewName.collectAsState()
    val pillarCode by SharedViewModel.pillarCode.collectAsState()
    val context =LocalContext.current

    // rememberSaveable keeps these two flags across activity recreation, so a finished or skipped
    // tour stays off. The remember flags below reset and only track the current attempt.
    val showCoachMark = rememberSaveable {
        mutableStateOf(true)
    }
    //开启显示
    val startShowCoachMark = rememberSaveable {
        mutableStateOf(true)
    }
    // Set only after a tour has really found a ready first step; from then on the setup effect
    // returns early.
    val isCoachMarkStarted = remember { mutableStateOf(false) }
    val coachMarkReady = remember { mutableStateOf(false) }
    // Runtime key of the widget the tour starts on; onWidgetPositioned compares against it to
    // scroll that widget into view.
    val firstCoachMarkKey = remember { mutableStateOf<String?>(null) }
    val firstCoachMarkAligned = remember { mutableStateOf(false) }
    // Step index (0-based, in tour order) to strategy. Rects start null and are filled by
    // onWidgetPositioned.
    val strategyMap = remember {
        mutableStateMapOf<Int, CoachMarkStrategy>()
    }
    // Maps each tour step's runtime key to its stored widget key, so onStepShown can persist the
    // right flag.
    val runtimeToStoreKey = remember { mutableStateMapOf<String, String>() }

    //滚动requester
    val requesters = remember { mutableStateMapOf<String, BringIntoViewRequester>() }

    // Reading the count here makes the setup effect below restart each time another widget
    // registers its BringIntoViewRequester.
    val size = requesters.size

    val coroutineScope = rememberCoroutineScope()


    // 屏幕高度
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // Screen height in pixels. Focus rects use its top 60% when scrolling a widget into view.
    val screenHeightPx = remember(configuration, density) {
        with(density) { configuration.screenHeightDp.dp.toPx() }
    }
    // Scroll distance over which the background fully fades. For example, at density 3 this is
    // 660px, so a scroll of 330px gives scrollFraction 0.5, image alpha 0.5, header alpha 0.5 and
    // imageOffsetY -330.
    val offsetThresholdPx = remember(density) { with(density) { 220.dp.toPx() } } // 滚动阈值

    // 1. 背景图滚动进度（0f=完全显示，1f=完全消失）
    val scrollFraction =
        if (pillarBackgroundImage.isEmpty()) 1f else
            (scrollState.value / offsetThresholdPx).coerceIn(0f, 1f)

    // 2. 背景图偏移（向上位移，最大为偏移阈值，避免超出屏幕）
    val imageOffsetY = -scrollState.value.toFloat().coerceAtMost(offsetThresholdPx)

    // 3. 背景图透明度（随滚动逐渐变透明）
    val imageAlpha = 1f - scrollFraction

    // 4. 顶部栏颜色（随滚动逐渐显示品牌色）
    val headerColor =
        if(pillarBackgroundImage.isEmpty()) CommonTheme.color.backgroundColorBgBrandSolid else
            CommonTheme.color.backgroundColorBgBrandSolid.copy(alpha = scrollFraction)

    // One runtime key per widget position, rebuilt only when the data list changes.
    val indexedKeys = remember(data) { buildCoachMarkIndexedKeys(data) }

    // A widget without a key yields an empty store key, which isPillarCoachMarkShown treats as
    // already shown, so such widgets never enter the tour.
    fun buildPillarStoreWidgetKey(widget: Widget): String {
        return widget.key ?: ""
    }

    fun resolvePillarRuntimeKey(index: Int, widget: Widget): String =
        resolvePillarRuntimeKey(indexedKeys, index, widget)

    fun pillarCoachMarkStoreKey(pillarCode: String?, widgetKey: String): String =
        "PillarCoachMarkShown_${pillarCode}_${widgetKey}"

    // Only a stored true counts as shown; a missing store or missing value means the coach mark is
    // still due.
    fun isPillarCoachMarkShown(pillarCode: String?, widgetKey: String): Boolean {
        if (widgetKey.isEmpty()) return true
        val storeValue = Global.store?.retrieveBoolean(pillarCoachMarkStoreKey(pillarCode, widgetKey))
        return storeValue == true
    }

    val continueText = cvStringResource(R.string.hubview_coachmark_body_continue)
    val closeText = cvStringResource(R.string.hubview_coachmark_body_close)

    // Rebuilds strategyMap for the given candidates in order. The last step gets the close label,
    // the others get continue. Each step's next action scrolls the following candidate's widget
    // into the top 60% of the screen. runtimeToStoreKey is only added to here, not cleared.
    fun applyStrategy(
        filtered: List<Triple<Widget, String, String>>
    ) {
        strategyMap.clear()
        filtered.forEachIndexed { index, (widget, runtimeKey, storeKey) ->
            val nextKey = filtered.getOrNull(index + 1)?.second
            runtimeToStoreKey[runtimeKey] = storeKey
            strategyMap[index] = CoachMarkStrategy(
                rect = null,
                offset = 8.dp,
                location = IndicatorLocation.BOTTOM,
                buttonText = if (index == filtered.lastIndex) closeText else continueText,
                title = widget.coachMaker?.title ?: "",
                key = runtimeKey,
                description = widget.coachMaker?.description ?: "",
                nextStepAction = {
                    if (nextKey != null) {
                        // The next widget is scrolled only if it has registered a requester;
                        // otherwise the action does nothing.
                        requesters[nextKey]?.bringIntoView(
                            Rect(
                                0f,
                                0f,
                                1f,
                                screenHeightPx * 0.6f
                            )
                        )
                    }
                }
            )
        }
    }

    // Returns true once the first step's widget reports a rect whose root y is above 0. It first
    // waits for the widget's requester to appear. It then makes up to 6 attempts, each scrolling
    // the widget into view, waiting up to 500ms for that rect, then pausing 100ms. The whole wait
    // is capped at 5000ms, and a timeout returns false.
    suspend fun waitForFirstCoachMarkReady(firstKey: String): Boolean {
        val focusRect = Rect(
            0f,
            0f,
            1f,
            screenHeightPx * 0.6f
        )
        val ready = withTimeoutOrNull(5000L) {
            // Suspends until DashboardPillarScreen registers a requester for this key.
            snapshotFlow { requesters[firstKey] }
                .first { it != null }

            repeat(6) {
                requesters[firstKey]?.bringIntoView(focusRect)
                val ok = withTimeoutOrNull(500L) {
                    snapshotFlow {
                        // The rect read here is written by onWidgetPositioned; snapshotFlow
                        // re-checks when strategyMap's entries change.
                        val strategy = strategyMap.values.firstOrNull { it.key == firstKey }
                        strategy != null &&
                                strategy.rect != null &&
                                strategy.rect!!.localToRoot.y > 0f
                    }.first { it }
                    true
                }
                if (ok != null) {
                    // Leaves the withTimeoutOrNull block early with true, skipping the remaining
                    // attempts.
                    return@withTimeoutOrNull true
                }
                delay(100)
            }
            false
        }
        return ready ?: false
    }

    // Registered once for the life of this screen: an event for the pillar already on show scrolls
    // the content back to the top.
    LaunchedEffect(Unit) {
        // 收到同一支柱的跳转事件时滚回顶部
        FlowBus.withStick<String>("GotoIdenticalPillar").register(coroutineScope) {
            coroutineScope.launch {
                scrollState.animateScrollTo(0)
            }
        }
    }

    // Restarts, cancelling any wait in progress, whenever data or the requester count changes,
    // until a tour has started.
    LaunchedEffect(data, size) {
        if (data.isEmpty() || !showCoachMark.value) return@LaunchedEffect
        if (isCoachMarkStarted.value) return@LaunchedEffect

        // Each run starts from a clean state, so a partial run cancelled by a restart leaves no
        // stale steps or keys behind.
        strategyMap.clear()
        runtimeToStoreKey.clear()
        coachMarkReady.value = false
        // Hides the tour while this run searches for a ready first step; the end of the run, or
        // onWidgetPositioned, turns it back on.
        startShowCoachMark.value = false
        firstCoachMarkKey.value = null
        firstCoachMarkAligned.value = false

        val candidates = mutableListOf<Triple<Widget, String, String>>()
        // Keeps data order. A widget joins only if it has coach-mark content, is not the one
        // excluded key, and has not been stored as shown for this pillar.
        data.forEachIndexed { index, widget ->
            val runtimeKey = resolvePillarRuntimeKey(index, widget)
            val storeKey = buildPillarStoreWidgetKey(widget)
            if (widget.coachMaker == null) return@forEachIndexed
            if (widget.key == "SeeW5yMU") return@forEachIndexed
            if (isPillarCoachMarkShown(pillarCode, storeKey)) return@forEachIndexed
            candidates.add(Triple(widget, runtimeKey, storeKey))
        }

        // With nothing to show, the tour is switched off; because showCoachMark is saveable, later
        // runs return at the first check.
        if (candidates.isEmpty()) {
            showCoachMark.value = false
            firstCoachMarkKey.value = null
            return@LaunchedEffect
        }

        var remainingCandidates: List<Triple<Widget, String, String>> = candidates
        var readyFirstKey: String? = null
        // Tries candidates in order until one becomes ready. A first candidate that fails to
        // become ready is dropped and the rest are retried with a rebuilt strategy list.
        while (remainingCandidates.isNotEmpty() && readyFirstKey == null) {
            applyStrategy(remainingCandidates)
            val firstKey = remainingCandidates.first().second
            val restKeys = remainingCandidates.drop(1).map { it.second }
            val hasRestRequester = restKeys.any { requesters[it] != null }
            // If the first widget has no requester yet but a later one has, it is skipped without
            // waiting. For example, with candidates A, B, C where only B is registered, the tour
            // starts from B, C.
            if (requesters[firstKey] == null && hasRestRequester) {
                remainingCandidates = remainingCandidates.drop(1)
                continue
            }
            firstCoachMarkKey.value = firstKey
            firstCoachMarkAligned.value = false
            val ready = waitForFirstCoachMarkReady(firstKey)
            if (ready) {
                readyFirstKey = firstKey
            } else {
                remainingCandidates = remainingCandidates.drop(1)
            }
        }

        // The tour starts only when a first step was ready; otherwise showCoachMark is cleared and
        // the tour is not tried again.
        val ready = readyFirstKey != null
        coachMarkReady.value = ready
        isCoachMarkStarted.value = ready
        startShowCoachMark.value = ready
        if (!ready) {
            showCoachMark.value = false
            firstCoachMarkKey.value = null
        }
    }

    // 全屏容器（包含滚动内容和所有辅助层）
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgTertiary),
        contentAlignment = Alignment.TopStart
    ) {
        // The image is moved and faded through graphicsLayer, separately from the scrolling
        // content laid over it.
        GlideImage(
            imageModel = { pillarBackgroundImage },
            modifier = Modifier
                .fillMaxWidth()
                // 背景图专属动画（与内容独立）
                .graphicsLayer {
                    translationY = imageOffsetY
                    alpha = imageAlpha
                }
                .align(Alignment.TopCenter),
            imageOptions = ImageOptions(contentScale = ContentScale.FillWidth)
        )

        // The header background tracks headerColor: solid brand color when there is no image,
        // otherwise fading in as the page scrolls.
        CommonImageColumnLayout(Modifier, containStatusBar = true, statusBarColor = headerColor, imageUrl = pillarBackgroundImage, appBar = {
            Box(modifier = Modifier.background(headerColor)) {
                CVPageHeader(
                    leftIcon = painterResource(com.dallefen.lib_common.R.drawable.icon_rollback),
                    leftIconColor = CommonTheme.color.foregroundColorFgWhite,
                    leftBgColor = if (pillarBackgroundImage.isEmpty()) CommonTheme.color.backgroundColorBgBrandSolid else null,
                    titleName = pillarViewName ?: "",
                    titleColor = CommonTheme.color.textColorTextPrimaryOnBrand,
                    rightIcon = painterResource(id = R.drawable.face_scan_info_black),
                    rightIconColor = CommonTheme.color.textColorTextPrimaryOnBrand,
                    rightBgColor = null,
                    leftAction = {
                        navigator?.popBackStack()
                    }, rightAction = {
                        function()
                    })
            }
        },  content =
            {
                Box(contentAlignment = Alignment.TopStart) {
                    // The scrollable content is shown only when a navigator is given;
                    // DashboardPillarScreen needs a non-null one.
                    if (navigator != null) {
                        // 滚动容器（绑定滚动状态）
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .verticalScroll(scrollState),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Box(
                            ) {
                                // 渐变半圆
                                if (pillarBackgroundImage.isEmpty()) {
                                    // The half-circle backdrop stands in for the background image
                                    // when the pillar has none.
                                    FullScreenHalfCircle()
                                }
                                Column(
                                    modifier = Modifier.background(Color.Transparent)
                                ) {
                                    // The screen registers a requester per widget under the key
                                    // from widgetKeyProvider and reports each widget's root
                                    // position through onWidgetPositioned; both feed the tour
                                    // setup above.
                                    DashboardPillarScreen(
                                        composeNavigator = navigator,
                                        scaffoldState = state,
                                        onDataStateCallback = {
                                        },
                                        groupId = groupCode,
                                        data = data,
                                        requesters = requesters,
                                        widgetKeyProvider = { widget, index -> resolvePillarRuntimeKey(index, widget) },
                                        onWidgetPositioned = { runtimeKey, rect, size ->
                                            // 记录控件位置，首个引导项就位后开始显示
                                            strategyMap.values
                                                .filter { it.key == runtimeKey }
                                                .forEach { it.rect = RootRect(size = size, localToRoot = rect.topLeft) }
                                            if (showCoachMark.value && !firstCoachMarkAligned.value && firstCoachMarkKey.value == runtimeKey) {
                                                // Set before launching, so only the first position
                                                // report for the first step triggers the scroll.
                                                firstCoachMarkAligned.value = true
                                                coroutineScope.launch {
                                                    requesters[runtimeKey]?.bringIntoView(
                                                        Rect(
                                                            0f,
                                                            0f,
                                                            1f,
                                                            screenHeightPx * 0.6f
                                                        )
                                                    )
                                                    // Set after the scroll call returns, so the tour can
                                                    // appear with the first widget in view.
                                                    startShowCoachMark.value = true
                                                }
                                            }
                                        },
                                    )
                                    // 底部填充
                                    Spacer(modifier = Modifier.height(40.dp))
                                }
                            }
                        }
                    }
                }
            })


        // All five conditions must hold. After onComplete clears showCoachMark and coachMarkReady,
        // the tour stays hidden until the composable is recreated.
        if (startShowCoachMark.value && coachMarkReady.value && showCoachMark.value && isCoachMarkStarted.value && strategyMap.isNotEmpty()) {
            CoachMark(
                strategy = strategyMap,
                onComplete = {
                    showCoachMark.value = false
                    firstCoachMarkKey.value = null
                    coachMarkReady.value = false
                },
                onStepShown = { runtimeKey ->
                    val storeKey = runtimeToStoreKey[runtimeKey].orEmpty()
                    if (storeKey.isNotEmpty()) {
                        // Saved per pillar and widget key as each step appears, so a step seen
                        // once is left out of later tours even if the tour is closed early.
                        Global.store?.store(pillarCoachMarkStoreKey(pillarCode, storeKey), true)
                    }
                }
            )
        }
    }
}

@Preview
@Composable
fun PreviewJourneyContainerRoute() {
    CommonTheme {

    }
}

/**
 * Uses the precomputed key when index is in range. Otherwise it builds "<base>#<index+1>", or
 * "unknown:<index>#1" when the base key is empty; for example, index 3 with base "X" gives "X#4".
 */
internal fun resolvePillarRuntimeKey(indexedKeys: List<String>, index: Int, widget: Widget): String {
    if (index >= 0 && index < indexedKeys.size) {
        return indexedKeys[index]
    }
    val baseKey = buildCoachMarkBaseKey(widget)
    return if (baseKey.isEmpty()) "unknown:${index}#1" else "$baseKey#${index + 1}"
}
