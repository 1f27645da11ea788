/*
 * Renders the hub screen, or an area screen when an area name is given, from the dashboard view
 * model's widget list: a header, a pull-to-refresh scrolling column of widgets, and either a
 * coach-mark tour or an area consent layout on top. In hub mode a keyed effect gathers coach-mark
 * targets (archetype, journey and mystery heads first, then list widgets), builds an index-ordered
 * strategy map, and waits until the first target has reported its on-screen bounds. During
 * composition every target registers a BringIntoViewRequester under a runtime key. Its layout
 * callbacks pass root bounds to updateCoachMarkPosition, which writes the rect and indicator side
 * into the matching strategy. Keys of targets already shown are persisted through Global.store and
 * skipped on later runs.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ScaffoldState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toIntSize
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvandroid.global.Global
import com.dallefen.cvandroid.utils.isNullorEmpty
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.ui.EmptyRoute
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.lib_common.util.LifecycleEffect
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.common.CoachMark
import com.dallefen.mindfulnesslibrary.common.CoachMarkStrategy
import com.dallefen.mindfulnesslibrary.common.IndicatorLocation
import com.dallefen.mindfulnesslibrary.common.buildCoachMarkBaseKey
import com.dallefen.mindfulnesslibrary.common.buildCoachMarkHeadKey
import com.dallefen.mindfulnesslibrary.common.buildCoachMarkIndexedKeys
import com.dallefen.mindfulnesslibrary.network.entity.WellnessArchetypeResult
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.HubViewModel
import com.dallefen.mindfulnesslibrary.ui.hubview.DashboardViewModel
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.LoadingAnimationItem
import com.dallefen.mindfulnesslibrary.ui.hubview.WidgetData
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessEmptyWidget
import com.dallefen.mindfulnesslibrary.ui.mystery.MysteryHeadScreen
import com.dallefen.mindfulnesslibrary.ui.mystery.vm.MysteryViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.HubHeader
import com.dallefen.mindfulnesslibrary.ui.wellness.WellnessHeaderScore
import com.dallefen.mindfulnesslibrary.ui.wellness.composable.HubArchetypeHeader
import com.dallefen.mindfulnesslibrary.ui.wellness.consent.AreaConsentDialog
import com.dallefen.mindfulnesslibrary.ui.wellness.consent.AreaConsentLayout
import com.dallefen.mindfulnesslibrary.uistate.ArchetypeWellnessUiState
import com.dallefen.mindfulnesslibrary.uistate.HraConsentUiState
import com.google.gson.Gson
import com.ralravio.cvresource.compose.cvStringResource
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.unit.IntSize
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hubview.data.RootRect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Hub mode (empty areaName) shows the wellness or archetype header and the coach-mark tour. Area
 * mode shows a page header with an optional back action and a consent layout or dialog. Widget
 * data, refresh and lifecycle reloads all go through dashboardViewModel. The archetype and consent
 * state comes from viewModel.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun HubViewItemsView(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    areaName: String,
    viewModel: HubViewModel,
    haveBackBtn: String,
    dashboardViewModel: DashboardViewModel = koinViewModel(),
    mysteryViewModel: MysteryViewModel =  koinViewModel(),
){
    // Written on every recomposition, so the view model's loads and the "Area"/"Hub" label passed
    // to each widget's Content follow the current argument.
    dashboardViewModel.areaName = areaName
    val context = LocalContext.current
    val title by dashboardViewModel.title.collectAsState()
    val uiData by dashboardViewModel.uiData.collectAsState()
    // True when any uiData entry is the archetype head widget. This switches the header and list
    // backgrounds, the archetype fetch, and whether the mystery head is considered at all.
    val hasHead = uiData.any { it?.key == WidgetType.WELLNESS_HEAD_ARCHETYPE }
    val archetype: ArchetypeWellnessUiState by viewModel.wellnessArchetypeState.collectAsState()
    val archetypeConsent by viewModel.archetypeConsent.collectAsState()
    val headMysteryState by dashboardViewModel.headMysteryState.collectAsState()
    // With a head, this is the archetype data only while its state is Success and null otherwise.
    // Without a head it is a fresh default result, so the click and consent routing below never
    // read a null there.
    val headArchetypeInfo = if (hasHead) (archetype as? ArchetypeWellnessUiState.Success)?.data else WellnessArchetypeResult()
    val initRefreshFinished by dashboardViewModel.widgetDataRequestFinished.collectAsState()
    val isRefreshing by dashboardViewModel.isRefreshing.collectAsStateWithLifecycle()
    // Shimmer and skeleton loading last until the first widget request has finished, not during
    // later pull refreshes.
    val showLoading = !initRefreshFinished
    // A pull calls loadData with refresh and showRefreshView set; the indicator follows
    // isRefreshing from the view model.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, { dashboardViewModel.loadData(refresh = true, showRefreshView = true) })
    val coroutineScope = rememberCoroutineScope()
    // Maps a coach-mark runtime key to the requester attached to that target. Entries are added
    // during composition with getOrPut, so each key keeps one requester across recompositions.
    val coachStoreWidgetByKey = remember { mutableStateMapOf<String, BringIntoViewRequester>() }
    // The map size is a key of the coach-mark effect, so the tour search restarts whenever a new
    // target registers its requester.
    val requesterCount = coachStoreWidgetByKey.size
    val hubViewState by dashboardViewModel.hubState.collectAsState()
    var scrollState = rememberScrollState()
    // Saveable, so once the tour is dismissed or found to have no target it stays off across
    // configuration changes and is not rebuilt.
    val showCoachMark = rememberSaveable { mutableStateOf(true) }
    val startShowCoachMark = rememberSaveable { mutableStateOf(false) }
    // Plain remember: set true only when the first target was positioned, after which the effect
    // returns early on every relaunch.
    val coachMarkStarted = remember { mutableStateOf(false) }
    val coachMarkReady = remember { mutableStateOf(false) }
    // The runtime key of the target the tour opens on. While it is non-null,
    // updateCoachMarkPosition accepts bounds even before coachMarkReady turns true.
    val coachMarkFirstKey = remember { mutableStateOf<String?>(null) }
    // Passed to updateCoachMarkPosition as its scrolled flag, limiting the first target to one
    // automatic scroll attempt.
    val coachMarkFirstAligned = remember { mutableStateOf(false) }
    // Tour steps keyed by their 0-based order. The rect stays null until the target's layout
    // callback fills it in, and waitForFirstCoachMarkReady watches for that.
    val coachMarkStrategy = remember { mutableStateMapOf<Int, CoachMarkStrategy>() }
    // Maps a runtime key back to its store key, so the CoachMark callback can persist the shown
    // flag under the widget's own key.
    val coachRuntimeToWidgetMap = remember { mutableStateMapOf<String, String>() }
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // Screen height in pixels, recomputed only when configuration or density changes. For example,
    // 800 dp at density 2.5 gives 2000 px.
    val screenHeightPx = remember(configuration, density) {
        with(density) { configuration.screenHeightDp.dp.toPx() }
    }
    // The coach-mark helpers below, bound to this screen's coach-mark state. The first key's
    // alignment flag doubles as its one scroll attempt.
    val coachMarkVisible = remember { mutableStateOf(false) }
    // Local wrappers bind the file-level helpers to this screen's state, so the layout callbacks
    // only pass a key and bounds.
    suspend fun waitForFirstCoachMarkReady(firstKey: String): Boolean =
        waitForFirstCoachMarkReady(screenHeightPx, coachStoreWidgetByKey, coachMarkStrategy, firstKey)
    fun updateCoachMarkPosition(widgetKey: String, rootRect: Rect, size: IntSize) =
        updateCoachMarkPosition(
            coachMarkStrategy, screenHeightPx, coroutineScope, coachMarkReady, coachMarkVisible,
            coachMarkFirstAligned, coachMarkFirstKey, coachStoreWidgetByKey, widgetKey, rootRect, size
        )
    val coachMarkBodyContinue =
        cvStringResource(id = R.string.hubview_coachmark_body_continue)
    val coachMarkBodyClose =
        cvStringResource(id = R.string.hubview_coachmark_body_close)
    // Hub mode only. The effect relaunches when state, data, the mystery head, the head flag or
    // the requester count change, and relaunching cancels a run still in its delay or wait.
    if (areaName.isEmpty()) {
        LaunchedEffect(hubViewState, uiData, headMysteryState, hasHead, requesterCount) {
            // Skips until the widget list has loaded. It also skips after dismissal and after the
            // tour has started, so later data changes do not restart it.
            if (hubViewState !is DataState.Success || !showCoachMark.value || coachMarkStarted.value) {
                return@LaunchedEffect
            }
            // Gives the widgets a second to compose and lay out. If a key changes meanwhile, this
            // run is cancelled before touching any state.
            delay(1000)
            val hubViewData = (hubViewState as DataState.Success<List<WidgetData>>).data
            // Clears the previous attempt's steps, key mapping and readiness flags, so a relaunch
            // rebuilds the tour from scratch.
            coachMarkStrategy.clear()
            coachRuntimeToWidgetMap.clear()
            coachMarkReady.value = false
            startShowCoachMark.value = false
            coachMarkFirstKey.value = null
            coachMarkFirstAligned.value = false
            val configs = hubViewData.map { it.hubWidget.config }
            // These are the same indexed keys the list uses when registering requesters, so a
            // target's runtime key finds its widget's requester.
            val indexedKeys = buildCoachMarkIndexedKeys(configs)
            var targets = hubViewData.mapIndexedNotNull { index, data ->
                val config = data.hubWidget.config
                val runtimeKey =
                    indexedKeys.getOrElse(index) {
                        val base = buildCoachMarkBaseKey(config)
                        // Fallback when the indexed list is shorter than the widgets. For index 2,
                        // base "x" gives "x#3", and an empty base gives "unknown:2#1".
                        if (base.isEmpty()) "unknown:$index#1" else "$base#${index + 1}"
                    }
                val storeKey = buildCoachMarkStoreWidgetKey(config)
                // A widget becomes a target only with coach-mark content and an unshown store key.
                // An empty store key counts as shown, so widgets without a key are never targeted.
                if (config.coachMaker == null || isHubCoachMarkShown(storeKey)) null
                else CoachMarkTargetConfig(
                    config, runtimeKey,
                    storeKey
                )
            }
            // Head targets are looked up in uiData rather than the hub list, each needing
            // coach-mark content. Journey matches either the HRA or the reward head, whichever
            // comes first.
            val headArchetypeData = uiData.firstOrNull {
                it?.key == WidgetType.WELLNESS_HEAD_ARCHETYPE &&
                        it.coachMaker != null
            }
            val headJourneyData = uiData.firstOrNull {
                (it?.key == WidgetType.WELLNESS_HEAD_HRA ||
                        it?.key == WidgetType.WELLNESS_HEAD_REWARD) &&
                        it.coachMaker != null
            }
            // Mystery is considered only under the same condition that renders MysteryHeadScreen,
            // so a target is never set for a head that is not on screen.
            val headMysteryData = if (hasHead && headMysteryState != null)
                uiData.firstOrNull {
                    it?.key == WidgetType.WELLNESS_MYSTERY &&
                            it.coachMaker !=
                            null
                }
            else null

            // Built with the same prefixes and data as the requesters registered in composition,
            // so these keys match entries in coachStoreWidgetByKey. An empty key means no head
            // target.
            val headArchetypeKey = buildCoachMarkHeadKey("archetype", headArchetypeData)
            val headJourneyKey = buildCoachMarkHeadKey("journey", headJourneyData)
            val headMysteryKey = buildCoachMarkHeadKey("mystery", headMysteryData)

            val headArchetypeStoreKey = buildCoachMarkStoreWidgetKey(headArchetypeData)
            val headJourneyStoreKey = buildCoachMarkStoreWidgetKey(headJourneyData)
            val headMysteryStoreKey = buildCoachMarkStoreWidgetKey(headMysteryData)

            val unifiedTargets = mutableListOf<CoachMarkTargetConfig>()
            // Each head needs its data, a non-empty key and an unshown store key before it joins
            // the tour.
            if (headArchetypeData != null && headArchetypeKey.isNotEmpty() &&
                !isHubCoachMarkShown(headArchetypeStoreKey)
            ) {
                unifiedTargets.add(
                    CoachMarkTargetConfig(
                        config = headArchetypeData, runtimeKey = headArchetypeKey,
                        storeKey = headArchetypeStoreKey
                    )
                )
            }
            if (headJourneyData != null && headJourneyKey.isNotEmpty() &&
                !isHubCoachMarkShown(headJourneyStoreKey)
            ) {
                unifiedTargets.add(
                    CoachMarkTargetConfig(
                        config = headJourneyData, runtimeKey = headJourneyKey,
                        storeKey = headJourneyStoreKey
                    )
                )
            }
            if (headMysteryData != null && headMysteryKey.isNotEmpty() &&
                !isHubCoachMarkShown(headMysteryStoreKey)
            ) {
                unifiedTargets.add(
                    CoachMarkTargetConfig(
                        config = headMysteryData, runtimeKey = headMysteryKey,
                        storeKey = headMysteryStoreKey
                    )
                )
            }

            // Fixes the tour order: archetype, journey, mystery, then list widgets in list order.
            targets = unifiedTargets + targets
            // With nothing left to show, the tour is switched off for good in this saved state.
            if (targets.isEmpty()) {
                showCoachMark.value = false
                coachMarkFirstKey.value = null
                return@LaunchedEffect
            }
            // Rebuilds the step map for the given order, indexed from 0. Only the last step gets
            // the close label, and every other step gets the continue label. Each step's next
            // action scrolls the following target's requester so the next highlight is on screen.
            fun applyCoachMarkStrategy(currentTargets: List<CoachMarkTargetConfig>) {
                //为每个目标生成引导配置,展示前先滚动到下一个目标
                coachMarkStrategy.clear()
                currentTargets.forEachIndexed { index, target ->
                    val nextKey = currentTargets.getOrNull(index + 1)?.runtimeKey
                    // Recorded before the step itself, so a step shown to the user always has its
                    // store key for persisting.
                    coachRuntimeToWidgetMap[target.runtimeKey] = target.storeKey
                    coachMarkStrategy[index] = CoachMarkStrategy(
                        rect = null,
                        offset = 8.dp,
                        location = IndicatorLocation.BOTTOM,
                        buttonText = if (index == currentTargets.lastIndex)
                            coachMarkBodyClose
                        else coachMarkBodyContinue,
                        title = target.config.coachMaker?.title.orEmpty(),
                        key = target.runtimeKey,
                        description = target.config.coachMaker?.description.orEmpty(),
                        nextStepAction = {
                            nextKey?.let { requester ->
                                coachStoreWidgetByKey[requester]?.bringIntoView(
                                    Rect(0f, 0f, 1f, screenHeightPx * 0.6f)
                                )
                            }
                        }
                    )
                }
            }

            //依次尝试目标,直到第一个目标定位就绪
            var readyForFirstBounds = false
            var workingTargets = targets
            // Each pass either ends with the first target ready or drops the first target. So the
            // loop ends after at most as many passes as there are targets, and steps are reindexed
            // from 0 each pass.
            while (workingTargets.isNotEmpty() && !readyForFirstBounds) {
                applyCoachMarkStrategy(workingTargets)
                val firstKey = workingTargets.first().runtimeKey
                // True when any later target already has a requester registered.
                val laterHasRequester = workingTargets.drop(1).map { it.runtimeKey }
                    .any { coachStoreWidgetByKey[it] != null }
                //第一个目标还没有定位器而后面的目标已有时,跳过它
                if (coachStoreWidgetByKey[firstKey] == null && laterHasRequester) {
                    // Example: with targets [A, B, C], where A has no requester and B has one, A
                    // is dropped and the tour tries to open on B. If no target has a requester
                    // yet, the wait below still gives A time to register.
                    workingTargets = workingTargets.drop(1)
                    continue
                }
                // Set before waiting, so layout callbacks for this key begin filling its rect and
                // may scroll it once.
                coachMarkFirstKey.value = firstKey
                coachMarkFirstAligned.value = false
                // Suspends up to five seconds. A target that never reports non-zero bounds is
                // dropped and the next one is tried.
                readyForFirstBounds = waitForFirstCoachMarkReady(firstKey)
                if (!readyForFirstBounds) {
                    workingTargets = workingTargets.drop(1)
                }
            }
            // All three flags follow the result together. Each is required by the CoachMark
            // display condition further down.
            coachMarkReady.value = readyForFirstBounds
            coachMarkStarted.value = readyForFirstBounds
            startShowCoachMark.value = readyForFirstBounds
            if (!readyForFirstBounds) {
                showCoachMark.value = false
                coachMarkFirstKey.value = null
            }
        }
    }
    // Fetches archetype data whenever the head widget appears, and again if it reappears.
    LaunchedEffect(hasHead) {
        if (hasHead) {
            viewModel.getWellnessArchetype()
        }
    }
    // On resume with initLoad set, widgets are refreshed, a sticky "refresh" is posted for the
    // mystery data, and the archetype is refetched when the head is present. Otherwise loadData
    // runs with false.
    LifecycleEffect(
        onResume = {
            if(dashboardViewModel.initLoad){
                dashboardViewModel.loadData(true)
                val bus = FlowBus.withStick<String>("RefreshMysteryData")
                bus.postMain("refresh")
                if (hasHead) {
                    viewModel.getWellnessArchetype()
                }
            }else{
                dashboardViewModel.loadData(false)
            }

        }
    )
    LaunchedEffect(Unit){
        // Registered once in the composition's scope with consume set. A sticky event posted
        // before this screen appears still triggers one visible refresh.
        val busWellness = FlowBus.withStick<Boolean>("REFRESH_HUB_VIEW_WELLNESS_ARCHETYPE")
        busWellness.register(coroutineScope, consume = true) {
            dashboardViewModel.loadData(refresh = true, showRefreshView = true)
        }
    }

    // Relaunched when the archetype info changes, which registers the listener again in the
    // effect's scope and cancels the previous registration.
    LaunchedEffect(headArchetypeInfo){
        val bus = FlowBus.withStick<Boolean>("ARCHETYPE_WELCOME_SUBMIT_SUCCESS")
        bus.register(this, consume = true) {
            dashboardViewModel.loadData(refresh = true, showRefreshView = true)
            if (hasHead) {
                viewModel.getWellnessArchetype()
            }
        }
    }
    Box(modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart){
        Column(modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgTertiary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment =  Alignment.Start
        ) {
            if (areaName.isEmpty()) {
                    // The hub header area shimmers until the first widget request finishes.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .shimmer(isLoading = showLoading, shimmerConfig = ShimmerConfig()),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // When no archetype head has coach-mark content the key is empty, and the
                        // header gets a plain Modifier with no requester or position reporting.
                        val headArchetypeKey = buildCoachMarkHeadKey(
                            "archetype",
                            uiData.firstOrNull {
                                it?.key == WidgetType.WELLNESS_HEAD_ARCHETYPE &&
                                        it.coachMaker != null
                            })
                        val coachMarkArchetypeModifier =
                            if (headArchetypeKey.isEmpty()) Modifier else Modifier
                                .bringIntoViewRequester(
                                    coachStoreWidgetByKey.getOrPut(
                                        headArchetypeKey
                                    ) {
                                        BringIntoViewRequester()
                                    }
                                )
                                .onGloballyPositioned {
                                    val rect = it.boundsInRoot()
                                    updateCoachMarkPosition(headArchetypeKey, rect, rect.size.toIntSize())
                                }
                        // Without an archetype head, the plain hub header is shown. Its help
                        // action exists only when some uiData entry has the key "SeeW5yMU" and a
                        // non-empty instruction image, and is null otherwise.
                        if (!hasHead) {
                            val image =
                                uiData.firstOrNull { it?.key == "SeeW5yMU" && !it.instructionImage.isNullorEmpty() }
                            HubHeader(
                                onHelpClick = image?.run {
                                    {
                                        // The theme code falls back to "default" when the widget
                                        // has no config or code.
                                        val code = this.config?.themeCode ?: "default"
                                        // Strips surrounding whitespace, then backtick characters
                                        // at either end, before passing the image URL to the
                                        // opened page.
                                        var imgUrl = this.instructionImage?.trim()?.trim('`') ?: ""
                                        MainIndependentActivity.startComposePage(
                                            context,
                                            "3222", mapOf(
                                                "title" to "", "img_url" to imgUrl,
                                                "groupCode" to code
                                            )
                                        )
                                    }
                                }
                            )
                        } else {
                            //授权结果返回后根据条款状态跳转
                            LaunchedEffect(archetypeConsent) {
                                if (archetypeConsent is HraConsentUiState.Success) {
                                    val consent = (archetypeConsent as HraConsentUiState.Success).data
                                    // The terms-aware route needs all four: an update flag of
                                    // true, at least one privacy term request, and non-empty terms
                                    // and privacy links. Missing any of them falls through to
                                    // "6411".
                                    if (consent.updateStatus == true &&
                                        (consent.privacyTermReq?.size ?: 0) > 0 &&
                                        consent.termsLink?.isNotEmpty() == true &&
                                        consent.privacyLink?.isNotEmpty() == true
                                    ) {
                                        // A completed archetype goes to "641", an unaccepted terms
                                        // status goes to "6411", and otherwise "6412" receives the
                                        // consent as Gson JSON plus the completion flag.
                                        if (headArchetypeInfo?.completed == true) {
                                            MainIndependentActivity.startComposePage(context, "641")
                                        } else if (consent.termsStatus != 1) {
                                            MainIndependentActivity.startComposePage(context, "6411")
                                        } else {
                                            MainIndependentActivity.startComposePage(
                                                context,
                                                "6412", mapOf(
                                                    "6412" to Gson().toJson(consent),
                                                    "ArchetypeStatus" to (headArchetypeInfo?.completed == true)
                                                )
                                            )
                                        }
                                    } else {
                                        MainIndependentActivity.startComposePage(context, "6411")
                                    }
                                    // Runs after any handled Success, whichever page was opened.
                                    viewModel.resetState()
                                }
                            }
                            HubArchetypeHeader(
                                result = headArchetypeInfo,
                                modifier = coachMarkArchetypeModifier,
                                onClick = {
                                    if (headArchetypeInfo?.completed == true) {
                                        MainIndependentActivity.startComposePage(
                                            context,
                                            "641"
                                        )
                                    } else {
                                        uiData.forEach {
                                            if (it?.key == WidgetType.WELLNESS_HEAD_ARCHETYPE &&
                                                it.termsStatus == 1
                                            ) {
                                                viewModel.getArchetypeConsent()
                                            } else if (it?.key == WidgetType.WELLNESS_HEAD_ARCHETYPE) {
                                                MainIndependentActivity.startComposePage(
                                                    context,
                                                    "6411"
                                                )
                                            }
                                        }

                                    }
                                }
                            )
                        }
                    }


            } else {
                //其他区域，使用可以返回的TopAppBar头部
                CVPageHeader(
                    title,
                    CommonTheme.color.textColorTextPrimaryOnBrand,
                    painterResource(com.dallefen.lib_common.R.drawable.icon_rollback),
                    CommonTheme.color.foregroundColorFgSecondary,
                    null,
                    leftAction = if (haveBackBtn.isNotEmpty()) {
                        { composeNavigator.popBackStack() }
                    } else null,
                    modifier = Modifier
                        .background(CommonTheme.color.backgroundColorBgBrandSolid)
                        .containWindowInseTop(true)
                )
            }
            // Set from MysteryHeadScreen's callback and read by the list offset below, starting as
            // "card".
            var wellnessMysteryType by remember { mutableStateOf("card") }
            //下列区域进行PullRefresh渲染
            if (uiData.isNotEmpty()) {
                Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
                    // Same key and data as the effect's journey target. It is passed to
                    // WellnessHeaderScore as the modifier for the journey head.
                    val headJourneyKey = buildCoachMarkHeadKey(
                        "journey",
                        uiData.firstOrNull {
                            (it?.key == WidgetType.WELLNESS_HEAD_HRA ||
                                    it?.key == WidgetType.WELLNESS_HEAD_REWARD) &&
                                    it.coachMaker != null
                        })
                    val coachMarkJourneyModifier =
                        if (headJourneyKey.isEmpty()) Modifier else Modifier
                            .bringIntoViewRequester(
                                coachStoreWidgetByKey.getOrPut(headJourneyKey) { BringIntoViewRequester() }
                            )
                            .onGloballyPositioned {
                                val rect = it.boundsInRoot()
                                updateCoachMarkPosition(headJourneyKey, rect, rect.size.toIntSize())
                            }
                    // Same condition as the effect's mystery target, so a requester is only
                    // registered for a mystery head that is rendered.
                    val headMysteryData = if (hasHead && headMysteryState != null)
                        uiData.firstOrNull {
                            it?.key == WidgetType.WELLNESS_MYSTERY && it.coachMaker != null
                        }
                    else null
                    val headMysteryKey = buildCoachMarkHeadKey("mystery", headMysteryData)
                    val coachMarkMysteryModifier =
                        if (headMysteryKey.isEmpty()) Modifier else Modifier
                            .bringIntoViewRequester(
                                coachStoreWidgetByKey.getOrPut(headMysteryKey) { BringIntoViewRequester() }
                            )
                            .onGloballyPositioned {
                                //只取上部90%作为引导区域
                                val rect = it.boundsInRoot().let { b -> b.copy(bottom = b.top + b.height * 0.9f) }
                                // The rect above keeps the top 90% of the height. With top 400
                                // and bottom 1000, the bottom becomes 940, keeping 540 of 600 px.
                                updateCoachMarkPosition(headMysteryKey, rect, rect.size.toIntSize())
                            }
                    // Header, mystery head and list scroll together, so bringIntoView on any
                    // requester scrolls this one scroll state.
                    Column(
                        modifier = Modifier
                            .verticalScroll(scrollState)
                            .then(
                                if (hasHead) Modifier.background(CommonTheme.color.backgroundColorBgPrimarySolid)
                                else Modifier
                            )
                    ) {
                        WellnessHeaderScore(composeNavigator, hasHead, uiData, viewModel, showLoading, areaName, coachMarkJourneyModifier)
                        if (headMysteryState != null && hasHead) {
                            MysteryHeadScreen(mysteryViewModel, showLoading, coachMarkMysteryModifier) {
                                wellnessMysteryType = it
                            }
                        }
                        // With a mystery head, the list is shifted up 80 dp over it. Backgrounds
                        // before the offset draw at the unshifted place, and those after it draw
                        // at the shifted place, ending in a tertiary panel with rounded top
                        // corners. With only an archetype head, the same rounded panel is drawn
                        // without the shift.
                        val listModifier = if (headMysteryState != null && hasHead) {
                            Modifier
                                .background(CommonTheme.color.backgroundColorBgTertiary)
                                //两种神秘盒子样式目前使用相同的偏移
                                .offset(0.dp, if (wellnessMysteryType == "card") (-80).dp else (-80).dp)
                                .background(CommonTheme.color.backgroundColorBgPrimarySolid)
                                .background(
                                    CommonTheme.color.backgroundColorBgTertiary,
                                    RoundedCornerShape(
                                        topStart = CommonTheme.spacing.radiusRadius4Xl,
                                        topEnd = CommonTheme.spacing.radiusRadius4Xl
                                    )
                                )
                        } else if (hasHead) {
                            Modifier
                                .background(CommonTheme.color.backgroundColorBgPrimarySolid)
                                .background(
                                    CommonTheme.color.backgroundColorBgTertiary,
                                    RoundedCornerShape(
                                        topStart = CommonTheme.spacing.radiusRadius4Xl,
                                        topEnd = CommonTheme.spacing.radiusRadius4Xl
                                    )
                                )
                        } else {
                            Modifier
                        }
                        Column(modifier = Modifier.fillMaxWidth().then(listModifier)) {
                            // The hub list itself: five loading rows while loading, one 20 dp gap
                            // on error, and each widget rendered by its own data state on success.
                            when (hubViewState) {
                                //展示loading
                                is DataState.Loading -> {
                                    repeat(5) {
                                        LoadingAnimationItem()
                                    }
                                }
                                is DataState.Success -> {
                                    val widgets = (hubViewState as DataState.Success<List<WidgetData>>).data
                                    // Built the same way as in the coach-mark effect, so the keys
                                    // given to requesters here match the targets' runtime keys.
                                    val widgetKeys = buildCoachMarkIndexedKeys(widgets.map { it.hubWidget.config })
                                    for (index in widgets.indices) {
                                        val dataState = widgets[index].dataState
                                        when (dataState) {
                                            is DataState.Success -> {
                                                val widgetKey = widgetKeys.getOrElse(index) {
                                                    val base = buildCoachMarkBaseKey(widgets[index].hubWidget.config)
                                                    if (base.isEmpty()) "unknown:$index#1" else "$base#${index + 1}"
                                                }
                                                // Every successful widget gets a requester,
                                                // including those without coach-mark content. This
                                                // also bumps the requester count that restarts the
                                                // tour search.
                                                val requester = coachStoreWidgetByKey.getOrPut(widgetKey) {
                                                    BringIntoViewRequester()
                                                }
                                                // Only the first widget gets a top gap.
                                                if (index == 0) {
                                                    Spacer(modifier = Modifier.height(CommonTheme.spacing.spacingSpacing4Xl))
                                                }
                                                Box(
                                                    modifier = Modifier
                                                        .bringIntoViewRequester(requester)
                                                        .onGloballyPositioned {
                                                            // Only widgets with coach-mark content report
                                                            // bounds, and only those can match a step key.
                                                            if (widgets[index].hubWidget.config.coachMaker != null) {
                                                                val rect = it.boundsInRoot()
                                                                updateCoachMarkPosition(widgetKey, rect, rect.size.toIntSize())
                                                            }
                                                        }
                                                ) {
                                                    Column(modifier = Modifier.fillMaxWidth()) {
                                                        // Null data still renders the box and the trailing
                                                        // spacer, but no content.
                                                        dataState.data?.let { data ->
                                                            widgets[index].hubWidget.Content(
                                                                composeNavigator,
                                                                scaffoldState,
                                                                widgets[index].hubWidget.config,
                                                                data,
                                                                "",
                                                                if (dashboardViewModel.areaName.isNotEmpty()) "Area" else "Hub"
                                                            )
                                                        }
                                                        // WellnessEmptyWidget gets no trailing gap. The last
                                                        // widget gets the smaller 3Xl gap and every other
                                                        // widget gets 4Xl.
                                                        if (widgets[index].hubWidget !is WellnessEmptyWidget) {
                                                            Spacer(
                                                                modifier = Modifier.height(
                                                                    if (index == widgets.size - 1) CommonTheme.spacing.spacingSpacing3Xl
                                                                    else CommonTheme.spacing.spacingSpacing4Xl
                                                                )
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                            is DataState.Loading -> {
                                                // A widget still loading shows its own skeleton, and
                                                // a failed one collapses to a 20 dp gap.
                                                widgets[index].hubWidget.Skeleton()
                                            }
                                            is DataState.Error -> {
                                                Spacer(modifier = Modifier.height(20.dp))
                                            }
                                            else -> {}
                                        }
                                    }
                                }
                                is DataState.Error -> {
                                    Spacer(modifier = Modifier.height(20.dp))
                                }
                                else -> {}
                            }
                            // Extra bottom space of 4Xl plus 100 dp after the list.
                            VerticalSpacer(CommonTheme.spacing.spacingSpacing4Xl + 100.dp)
                        }
                    }
                    // Placed after the scroll column in the same Box, so the indicator is drawn
                    // above the content at the top centre.
                    PullRefreshIndicator(isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
                }
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 100.dp),
                    contentAlignment = Alignment.Center
                ) {
                    EmptyRoute("stay tuned!", false) {}
                }
            }

        }
        // The overlay needs hub mode, all four tour flags, at least one step, and a loaded hub
        // list.
        if (areaName.isEmpty() && startShowCoachMark.value && coachMarkReady.value && showCoachMark.value &&
            coachMarkStarted.value && coachMarkStrategy.isNotEmpty() && hubViewState is DataState.Success
        ) {
            // Dismissing turns the tour off and clears the first key and readiness. The trailing
            // lambda maps a step's runtime key back to its store key and saves true under the
            // HubCoachMarkShown_ key, so later runs skip that target.
            CoachMark(coachMarkStrategy, {
                showCoachMark.value = false
                coachMarkFirstKey.value = null
                coachMarkReady.value=false
            }) { coachMarkWidgetKey ->
                val storeKey = coachRuntimeToWidgetMap[coachMarkWidgetKey].orEmpty()
                if (storeKey.isNotEmpty()) {
                    Global.store?.store(hubCoachMarkStoreKey(storeKey), true)
                }
            }
        }
        // Area mode overlays consent: an inline layout when there is no back button, and a dialog
        // when there is one.
        if (areaName.isNotEmpty()) {
            if (haveBackBtn.isEmpty()) {
                AreaConsentLayout(
                    composeNavigator,
                    areaName
                )
            } else {
                AreaConsentDialog(
                    composeNavigator,
                    areaName
                )
            }
        }
    }
}

/**
 * Store keys come from the widget key alone, so widgets sharing a key share one shown flag. A null
 * widget gives an empty key.
 */
private fun buildCoachMarkStoreWidgetKey(widget: Widget?): String {
    return widget?.key.orEmpty()
}

/**
 * For widget key "abc", the stored flag key is "HubCoachMarkShown_abc".
 */
private fun hubCoachMarkStoreKey(widgetKey: String): String = "HubCoachMarkShown_$widgetKey"

/**
 * An empty key is treated as already shown, so keyless targets are never added. With no store, or
 * no saved value, a target counts as not shown.
 */
private fun isHubCoachMarkShown(widgetKey: String): Boolean {
    if (widgetKey.isEmpty()) return true
    return Global.store?.retrieveBoolean(hubCoachMarkStoreKey(widgetKey)) == true
}

/** Updates the coach mark rect and indicator location of the strategy matching [widgetKey]. */
private fun updateCoachMarkPosition(
    coachMarkStrategyMap: SnapshotStateMap<Int, CoachMarkStrategy>,
    screenHeightPx: Float,
    coroutineScope: CoroutineScope,
    coachMarkReady: MutableState<Boolean>,
    coachMarkVisible: MutableState<Boolean>,
    coachMarkScrolled: MutableState<Boolean>,
    currentKey: MutableState<String?>,
    widgetBringIntoViewRequester: SnapshotStateMap<String, BringIntoViewRequester>,
    widgetKey: String,
    rootRect: Rect,
    size: IntSize,
) {
    // Ignores bounds until a first key is set or the tour is ready. It also ignores zero-width or
    // zero-height bounds from widgets not yet measured.
    if ((coachMarkReady.value || currentKey.value != null) && size.width > 0 && size.height > 0) {
        // Bounds from a widget whose key has no step, such as one already shown or dropped, are
        // discarded here.
        val entry =
            coachMarkStrategyMap.entries.firstOrNull { it.value.key == widgetKey }
                ?: return
        coachMarkVisible.value = true
        val newRect = RootRect(size = size, localToRoot = rootRect.topLeft)
        // The indicator goes on the side with more room. With top 1500, height 400 and screen
        // 2000, the centre is 1700, above the half mark of 1000, so the indicator is placed on
        // TOP.
        val measuredCenterY = rootRect.top + size.height / 2f
        val newLocation =
            if (measuredCenterY > screenHeightPx / 2) IndicatorLocation.TOP
            else IndicatorLocation.BOTTOM
        // Writes only on change, so repeated layout passes with the same bounds do not rewrite the
        // step map. Each real write is what waitForFirstCoachMarkReady observes.
        if (
            entry.value.rect != newRect ||
            entry.value.location != newLocation
        ) {
            coachMarkStrategyMap[entry.key] =
                entry.value.copy(
                    rect = newRect,
                    location = newLocation,
                )
        }

        // Scroll the current widget into view once if it is outside the screen
        if (!coachMarkScrolled.value && widgetKey == currentKey.value) {
            // A scroll is launched only when the first target's bounds cross the top or bottom
            // edge of the screen.
            if (rootRect.top < 0 || rootRect.bottom > screenHeightPx) {
                coroutineScope.launch {
                    widgetBringIntoViewRequester[widgetKey]?.bringIntoView(
                        Rect(
                            left = 0f,
                            top = 0f,
                            right = 1f,
                            bottom = screenHeightPx * 0.6f,
                        )
                    )
                }
            }
            // Set even when no scroll was needed, so the first target gets at most one automatic
            // scroll from this path.
            coachMarkScrolled.value = true
        }
        return
    }
}

/**
 * Returns true once the first key's step has a non-null rect. It first waits for the key's
 * requester to exist, then repeatedly asks to scroll it into view and waits for a layout callback
 * to fill the rect.
 */
private suspend fun waitForFirstCoachMarkReady(
    screenHeightPx: Float,
    bringIntoViewRequester: SnapshotStateMap<String, BringIntoViewRequester>,
    coachMarkStrategyMap: SnapshotStateMap<Int, CoachMarkStrategy>,
    firstKey: String,
): Boolean {
    // In the target's own coordinates, this is its top strip as tall as 60% of the screen, not
    // half of it.
    val half = Rect(
        left = 0f,
        top = 0f,
        right = 1f,
        bottom = screenHeightPx * 0.6f,
    )
    // One 5-second budget covers both waiting for the requester and all scroll attempts. Running
    // out returns false, and the caller then drops this target.
    val requesterReady = withTimeoutOrNull(5000L) {
        // Completes immediately if the requester is already registered. Otherwise it resumes when
        // composition adds it.
        snapshotFlow {  //设置监听条件(状态不变就不触发)
            bringIntoViewRequester[firstKey] != null
        }.first { it }
        for (i in 0 until 6) { // 6 * (500 + 100) ≈ 3600ms
            bringIntoViewRequester[firstKey]?.bringIntoView(half)
            // Each attempt waits up to 500 ms for updateCoachMarkPosition to copy a rect into this
            // key's step. A rect set by an earlier attempt counts at once.
            val arrived = withTimeoutOrNull(500L) {
                snapshotFlow {
                    coachMarkStrategyMap.entries.any {
                        //updateCoachMarkPosition()里的触发事件就是entry.value.copy()
                        it.value.key == firstKey && it.value.rect != null
                    }
                }.first { it }
            } != null
            if (arrived) return@withTimeoutOrNull true
            // Short pause before the next scroll request. Six misses give about 3.6 seconds, which
            // stays under the 5-second budget.
            delay(100)
        }
        // All six attempts missed, so the target is treated as not ready without waiting for the
        // outer timeout.
        false
    } ?: false

    return requesterReady
}
