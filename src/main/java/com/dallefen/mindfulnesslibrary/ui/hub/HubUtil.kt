/*
 * Keeps the last hub configuration in a process-wide singleton and renders hub widgets that send
 * the user elsewhere when tapped. HubUtil caches the configuration, updates GlobalConfiguration's
 * tenant-title flag on every assignment, and answers pillar-widget lookups from that cache.
 * RouterWidget shows one image card, and BannerRouterWidget shows a paged carousel that falls back
 * to RouterWidget when there are no banners. Both log a click event and then either confirm an
 * external URL through JumpOutWebDialog or call gotoRouteExtra on PillarGoalModel with a
 * per-widget requestId. Results come back through the view model's state, where CheckEffect opens
 * the target page and resets the state, and photo-search requests become a local prompt.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.mindfulnesslibrary.network.entity.HubConfigureData
import com.dallefen.mindfulnesslibrary.network.entity.HubGoal
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal
import com.dallefen.cvdesign.CVPagination
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.borderWidget
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.onClick
import com.dallefen.lib_common.util.singleClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.network.entity.BannerConfig
import com.dallefen.mindfulnesslibrary.ui.wellness.check.SearchByPhotoRoutePrompt
import com.dallefen.mindfulnesslibrary.ui.wellness.check.SearchByPhotoRouteRequest
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.PillarGoalModel
import com.dallefen.mindfulnesslibrary.uistate.RouteCheckResultUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/**
 * Being a Kotlin object, the cached configuration is shared by every caller in the process and
 * lives until it is replaced. The lookups below return null until configure has been assigned.
 */
object HubUtil {

    private var lastHubConfigureData: HubConfigureData? = null

    /**
     * Reading returns the cached value. Writing stores it and also updates the global tenant-title
     * flag, so assigning null clears the cache and resets the flag to "1".
     */
    var configure: HubConfigureData?
        get() {
            return lastHubConfigureData
        }
        set(configureData) {
            lastHubConfigureData = configureData
            // Tenant title is enabled ("1") unless the hub view says otherwise
            if (configureData?.hub_view != null) {
                // A hub_view that is present but has a null enableTenantTitle also falls back to
                // "1".
                GlobalConfiguration.setEnableTenantTitle(configureData.hub_view?.enableTenantTitle ?: "1")
            } else {
                GlobalConfiguration.setEnableTenantTitle("1")
            }
        }


    fun getPillarWidget(
        goal: HubGoal?,
    ): Widget? {
        // Uses the goal's code as the key into pillar_view. A missing configuration, a missing
        // pillar_view or a key that is not in the map gives null.
        return lastHubConfigureData?.pillar_view?.get(goal?.code ?: "")
    }

    fun getPillarWidgetPillarCode(
        pillarCode: String
    ): Widget? {
        // Scans the pillar_view values in map iteration order and returns the first widget whose
        // pillarCode equals the argument, so when several widgets share a code only one of them is
        // found.
        return lastHubConfigureData?.pillar_view?.values?.firstOrNull { pillarCode == it.pillarCode }
    }

}

@Composable
fun defaultWidget(widget: Widget?, buttonName: String?, onClick: () -> Unit = {}) {
  Box(
    modifier = Modifier
      .height(60.dp)
      .fillMaxWidth()
      .onClick {},
    contentAlignment = Alignment.TopStart,
  ) {
    Row(
      verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center
    ) {
      CVButton(
        CVButton.Hierarchy.PrimaryBrand,
        CVButton.Size.md,
        widget?.name ?: buttonName ?: "Default",
        Modifier.fillMaxWidth(),
        onClick = onClick,
      )
    }
  }
}

@Composable
fun JourneyWidget(widget: Widget, onClick: () -> Unit = {}) {
  Column(
    horizontalAlignment = Alignment.Start,
    verticalArrangement = Arrangement.Top,
  ) {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
    ) {
      Column() {
        Text(
          text = widget.name ?: "Default",
          style = CommonTheme.typography.widgetTitle.copy(
            color = CommonTheme.color.textColorTextPrimary,
          ),
        )
      }
    }
    VerticalSpacer(8.dp)
    Box(
      modifier = Modifier
        .height(60.dp)
        .fillMaxWidth()
        .padding(horizontal = 8.dp)
        .onClick {},
      contentAlignment = Alignment.TopStart,
    ) {
      Row(
        modifier = Modifier.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center
      ) {
        CVButton(
          CVButton.Hierarchy.PrimaryBrand,
          CVButton.Size.sm,
          widget.name ?: "",
          Modifier.fillMaxWidth(),
          onClick = onClick,
        )
      }
    }
  }
}

@Composable
fun RouterWidget(
  composeNavigator: AppComposeNavigator,
  widget: Widget,
  viewModel: PillarGoalModel = koinViewModel(),
) {
  // routeExtraBeanUiState feeds CheckEffect below, and searchByPhotoRouteRequest feeds the
  // photo-search prompt at the end.
  val routeExtraBeanUiState = viewModel.routeExtraBeanUiState.collectAsStateWithLifecycle()
  val searchByPhotoRouteRequest = viewModel.searchByPhotoRouteRequest.collectAsStateWithLifecycle()
  val showOutDialog = rememberSaveable { mutableStateOf(false) }
  // Keyed on viewCode, so a widget with a different viewCode starts with no pending prompt instead
  // of inheriting the previous one.
  val pendingSearchByPhotoRouteRequest = remember(widget.viewCode) {
    mutableStateOf<SearchByPhotoRouteRequest?>(null)
  }
  val context = LocalContext.current
  // Tags this widget's navigation requests. gotoRouteExtra receives this id, and CheckEffect and
  // the photo-search effect act only on results that carry the same id. A widget without a
  // viewCode uses its hashCode instead.
  val requestId = remember(widget.viewCode) { widget.viewCode ?: widget.hashCode().toString() }

  // The open flag is saveable, so an open dialog survives configuration changes. The URL is read
  // from widget.config only when the user confirms.
  if (showOutDialog.value) {
    JumpOutWebDialog(
      onDismiss = { showOutDialog.value = false },
      onApply = {
        try {
          // Any exception from parsing the URL or starting the activity, for example when no app
          // handles it, is swallowed. Both paths close the dialog.
          val url = widget.config?.routeTo
          val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
          context.startActivity(intent)
          showOutDialog.value = false
        } catch (e: Exception) {
          showOutDialog.value = false
        }
      },
    )
  }
  // The view model's last execution time is passed in and written back through onLastExecuteFun,
  // so the 500 ms navigation debounce is shared by every widget that uses this view model.
  CheckEffect(
    requestId,
    "notEmpty",
    routeExtraBeanUiState,
    viewModel.lastExecuteTime,
    onLastExecuteFun = { time ->
      viewModel.lastExecuteTime = time
    },
    onReset = {
      viewModel.resetState()
    },
  )
  // Runs again whenever the request changes. A request with another widget's id is left alone for
  // that widget. A matching one is copied into local state and cleared in the view model, so its
  // prompt appears only once.
  LaunchedEffect(searchByPhotoRouteRequest.value) {
    val request = searchByPhotoRouteRequest.value ?: return@LaunchedEffect
    if (request.requestId == requestId) {
      pendingSearchByPhotoRouteRequest.value = request
      viewModel.clearSearchByPhotoRouteRequest()
    }
  }
  Column(
    modifier = Modifier.fillMaxWidth().padding(horizontal = CommonTheme.spacing.spacingSpacingXl),
    horizontalAlignment = Alignment.Start,
    verticalArrangement = Arrangement.Top,
  ) {
    Box(
      modifier = Modifier
        .fillMaxWidth()
    ) {
      Text(
        widget.getVisibleName() ?: return@Box,
        style = CommonTheme.typography.widgetTitle.copy(
          color = CommonTheme.color.textColorTextPrimary,
        ),
      )
    }
    VerticalSpacer(CommonTheme.spacing.spacingSpacingMd)
    val ctx = LocalContext.current
    Row(
      verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
    ) {
      // Starts at 0, so the first layout pass applies no fixed height. After measuring, the
      // largest height seen is pinned.
      var boxHeight by rememberSaveable { mutableStateOf(0) }
      Box(
        modifier = Modifier
          .background(CommonTheme.color.backgroundColorBgTertiary)
          .fillMaxWidth()
          .borderWidget()
          .singleClick {
            // The click is logged before any routing check, so a click that leads nowhere is still
            // recorded.
            viewModel.sendEvent(
              "route-journey-click",
              EventTypeEnum.CLICK.eventTypeCode,
              AnalyticsLog(journey_view_code = widget.journeyViewCode),
            )
            // Only a config with routeType 0 opens the external-link dialog. Any other routeType
            // takes the internal path.
            if (widget.config != null && widget.config?.routeType == 0) {
              showOutDialog.value = true
              return@singleClick
            }
            // The internal path needs routeTo to parse as an Int and routeParam to be non-null;
            // otherwise the click does nothing. Unlike handleRouteClick, a blank routeParam still
            // passes here.
            val toInt = widget.config?.routeTo?.toIntOrNull() ?: return@singleClick
            val routeParam = widget.config?.routeParam ?: return@singleClick
            viewModel.gotoRouteExtra(ctx, toInt, routeParam, requestId = requestId)
          }
          .onGloballyPositioned { coordinates ->
            // Keep the tallest measured height so the card does not shrink
            boxHeight = if (coordinates.size.height > boxHeight) coordinates.size.height else boxHeight
          }
          then (
            if (boxHeight > 0) {
              // Converts the stored pixel height to dp with the current density, so the card keeps
              // the size it was measured at.
              Modifier.height(LocalDensity.current.run { boxHeight.toDp() })
            } else {
              Modifier
            }
            ),
      ) {
        // Loading and failure both show the same placeholder, so the card keeps its shape while
        // the image is missing.
        GlideImage(
          imageModel = { widget.image },
          modifier = Modifier
            .fillMaxSize()
            .height(142.dp)
            .align(Alignment.Center)
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)),
          imageOptions = ImageOptions(contentScale = ContentScale.FillBounds),
          loading = { BannerImagePlaceholder() },
          failure = { BannerImagePlaceholder() },
        )
      }
    }
  }
  SearchByPhotoRoutePrompt(
    request = pendingSearchByPhotoRouteRequest.value,
    onDismiss = { pendingSearchByPhotoRouteRequest.value = null },
  )
}

@Composable
fun BannerRouterWidget(
  composeNavigator: AppComposeNavigator,
  widget: Widget,
  viewModel: PillarGoalModel = koinViewModel(),
) {
  val routeExtraBeanUiState = viewModel.routeExtraBeanUiState.collectAsStateWithLifecycle()
  val searchByPhotoRouteRequest = viewModel.searchByPhotoRouteRequest.collectAsStateWithLifecycle()
  val showOutDialog = rememberSaveable { mutableStateOf(false) }
  // 跳出站内时记录即将打开的地址
  val pendingExternalUrl = rememberSaveable { mutableStateOf("") }
  val pendingSearchByPhotoRouteRequest = remember(widget.viewCode) {
    mutableStateOf<SearchByPhotoRouteRequest?>(null)
  }
  val context = LocalContext.current
  val requestId = remember(widget.viewCode) { widget.viewCode ?: widget.hashCode().toString() }
  // Recomputed only when the banners list in the config changes.
  val banners = remember(widget.config?.banners) { widget.getDisplayBanners() }

  // 没有 banner 数据时，完全降级到普通 image route 单图形态
  if (banners.isEmpty()) {
    // The fallback reuses the same view model. Returning here skips the dialog, the effects and
    // the pager below.
    RouterWidget(composeNavigator, widget, viewModel)
    return
  }

  // Unlike RouterWidget, the URL comes from pendingExternalUrl, which the tapped banner sets. It
  // is cleared on every way the dialog closes, so a later dialog never reuses an old URL.
  if (showOutDialog.value) {
    JumpOutWebDialog(
      onDismiss = {
        showOutDialog.value = false
        pendingExternalUrl.value = ""
      },
      onApply = {
        try {
          val intent = Intent(Intent.ACTION_VIEW, Uri.parse(pendingExternalUrl.value))
          context.startActivity(intent)
          showOutDialog.value = false
          pendingExternalUrl.value = ""
        } catch (e: Exception) {
          showOutDialog.value = false
          pendingExternalUrl.value = ""
        }
      },
    )
  }
  CheckEffect(
    requestId,
    "notEmpty",
    routeExtraBeanUiState,
    viewModel.lastExecuteTime,
    onLastExecuteFun = { time ->
      viewModel.lastExecuteTime = time
    },
    onReset = {
      viewModel.resetState()
    },
  )
  LaunchedEffect(searchByPhotoRouteRequest.value) {
    val request = searchByPhotoRouteRequest.value ?: return@LaunchedEffect
    if (request.requestId == requestId) {
      pendingSearchByPhotoRouteRequest.value = request
      viewModel.clearSearchByPhotoRouteRequest()
    }
  }
  // The page count is read through a lambda, so the pager follows the current number of banners.
  val pagerState = rememberPagerState(pageCount = { banners.size })
  // Rotation is on only when autoRotation is exactly 1.
  val autoRotation = widget.config?.autoRotation == 1
  // rotationInterval is in seconds, defaults to 5 and is raised to at least 1. A null value gives
  // 5000 ms, 0 or a negative value gives 1000 ms, and 3 gives 3000 ms.
  val intervalMillis = remember(widget.config?.rotationInterval) {
    ((widget.config?.rotationInterval ?: 5).coerceAtLeast(1)) * 1000L
  }
  // With a single banner, or with rotation off, no timer is started.
  if (banners.size > 1 && autoRotation) {
    LaunchedEffect(banners.size, intervalMillis) {
      while (true) {
        delay(intervalMillis)
        // Wraps from the last page to the first: with 3 banners, page 2 advances to (2 + 1) % 3 =
        // 0. The loop stops when the effect leaves composition and restarts when its keys change.
        val nextPage = (pagerState.currentPage + 1) % banners.size
        pagerState.animateScrollToPage(nextPage)
      }
    }
  }
  Column(
    modifier = Modifier.fillMaxWidth().padding(horizontal = CommonTheme.spacing.spacingSpacingXl),
    horizontalAlignment = Alignment.Start,
    verticalArrangement = Arrangement.Top,
  ) {
    Box(
      modifier = Modifier
        .fillMaxWidth()
    ) {
      Text(
        widget.getVisibleName() ?: return@Box,
        style = CommonTheme.typography.widgetTitle.copy(
          color = CommonTheme.color.textColorTextPrimary,
        ),
      )
    }
    VerticalSpacer(CommonTheme.spacing.spacingSpacingMd)
    // 矩形轮播区域：banners.size == 1 时仅展示单图（无 pagination）
    Box(
      modifier = Modifier
        .background(CommonTheme.color.backgroundColorBgTertiary)
        .fillMaxWidth()
        .borderWidget(),
    ) {
      HorizontalPager(
        state = pagerState,
        modifier = Modifier
          .fillMaxWidth()
          .height(142.dp),
      ) { page ->
        val item = banners[page]
        Box(
          modifier = Modifier
            .fillMaxWidth()
            .singleClick {
              // 「系统中预约」(apiType == 5): 当广告总开关 adsEnable == true 且当前在「预约时间段」内时视为可用
              val isNow = OffsetDateTime.now()
              val f = DateTimeFormatter.ISO_LOCAL_DATE
              // The && chain short-circuits, so the dates are parsed only for an apiType 5 banner
              // with adsEnable true, and if either date is then missing or unparsable the whole
              // click is dropped. The window runs from the start day at 00:00 UTC inclusive to the
              // day after the end day at 00:00 UTC exclusive. A banner whose start and end are
              // both day D is therefore clickable for all of D in UTC.
              val startDate = item.apiType == 5 && item.adsEnable == true && isNow >= OffsetDateTime.of(
                item.startDate.toLocalDateOrNull(f) ?: return@singleClick, LocalTime.MIN, ZoneOffset.UTC
              ) &&
                isNow < OffsetDateTime.of(item.endDate.toLocalDateOrNull(f) ?: return@singleClick, LocalTime.MIN, ZoneOffset.UTC).plusDays(1)
              // An apiType 5 banner routes only inside the window and does nothing outside it. It
              // never falls through to the general call below.
              if (item.apiType == 5) {
                if (startDate) {
                  handleRouteClick(
                    widget,
                    item.routeType ?: 0,
                    item.routeTo,
                    item.routeParam,
                    context,
                    viewModel,
                    requestId,
                    onOpenExternal = { url ->
                      pendingExternalUrl.value = url
                      showOutDialog.value = true
                    },
                  )
                }
                return@singleClick
              }
              // Every other apiType routes with no date or ads check. A null routeType is treated
              // as 0.
              handleRouteClick(
                widget,
                item.routeType ?: 0,
                item.routeTo,
                item.routeParam,
                context,
                viewModel,
                requestId,
                onOpenExternal = { url ->
                  pendingExternalUrl.value = url
                  showOutDialog.value = true
                },
              )
            },
        ) {
          GlideImage(
            imageModel = {
              if (item.apiType == 5 && item.adsEnable == true) {
                // Chosen for an apiType 5 banner with adsEnable true, whatever the date window
                // that the click checks.
                item.bannerSchedulingContentUrl
              } else {
                // A null, empty or whitespace-only banner image falls back to the widget's own
                // image.
                item.image?.trim()?.takeIf { it.isNotEmpty() } ?: widget.image
              }
            },
            modifier = Modifier
              .fillMaxSize()
              .height(142.dp)
              .align(Alignment.Center)
              .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)),
            imageOptions = ImageOptions(contentScale = ContentScale.FillBounds),
            loading = { BannerImagePlaceholder() },
            failure = { BannerImagePlaceholder() },
          )
        }
      }
    }
    // 仅在 banners.size > 1 时显示 pagination
    if (banners.size > 1) {
      VerticalSpacer(CommonTheme.spacing.spacingSpacingMd)
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
      ) {
        // currentPage is taken modulo the banner count so the indicator index stays in range. The
        // indicator click is empty, so pages change only by swiping or by auto rotation.
        CVPagination(
          size = CVPagination.Size.md,
          style = CVPagination.Style.Line,
          color = CVPagination.Color.PrimaryDarkBg,
          frame = false,
          currentPage = pagerState.currentPage % banners.size,
          numberOfPages = banners.size,
          onIndicatorClick = {
          },
        )
      }
    }
  }
  // Shown while a matching photo-search request is pending. Dismissing it clears that request.
  SearchByPhotoRoutePrompt(
    request = pendingSearchByPhotoRouteRequest.value,
    onDismiss = { pendingSearchByPhotoRouteRequest.value = null },
  )
}

/**
 * 区分 routeType 处理跳转：routeType=0 走跳出弹窗，其它走内部 routeExtra。
 */
internal fun handleRouteClick(
  widget: Widget,
  routeType: Int,
  routeTo: String?,
  routeParam: String?,
  context: Context,
  viewModel: PillarGoalModel,
  requestId: String,
  onOpenExternal: (String) -> Unit,
) {
  // The click is logged before any check, so a click that routes nowhere is still recorded.
  viewModel.sendEvent(
    "route-journey-click",
    EventTypeEnum.CLICK.eventTypeCode,
    AnalyticsLog(journey_view_code = widget.journeyViewCode),
  )
  // A non-blank routeTo goes to onOpenExternal, which in BannerRouterWidget stores the URL and
  // opens the dialog. A null or blank routeTo does nothing after the log.
  if (routeType == 0) {
    // 跳出站内
    if (!routeTo.isNullOrBlank()) {
      onOpenExternal(routeTo)
    }
    return
  }
  // Other route types need routeTo to parse as an Int and routeParam to be non-blank. For example,
  // a routeTo of "12a" or a routeParam of only spaces silently ends the click.
  val toInt = routeTo?.toIntOrNull() ?: return
  if (routeParam.isNullOrBlank()) return
  viewModel.gotoRouteExtra(context, toInt, routeParam, requestId = requestId)
}

/**
 * 返回 widget 配置中的 banner 列表；无 banners 字段时返回空列表，由上层降级到普通 image 单图形态。
 */
private fun Widget.getDisplayBanners(): List<BannerConfig> {
  return config?.banners ?: emptyList()
}

/**
 * Trims the text and parses it with the given formatter. Null, blank or unparsable input returns
 * null instead of throwing, which lets callers bail out with the elvis operator.
 */
private fun String?.toLocalDateOrNull(formatter: DateTimeFormatter): LocalDate? {
  val normalized = this?.trim().orEmpty()
  if (normalized.isEmpty()) {
    return null
  }
  return runCatching { LocalDate.parse(normalized, formatter) }.getOrNull()
}

/**
 * 单张 banner 占位，尺寸与单图卡片一致。
 */
@Composable
internal fun BannerImagePlaceholder() {
  Box(
    modifier = Modifier
      .fillMaxSize()
      .height(142.dp)
      .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
      .background(CommonTheme.color.backgroundColorBgQuaternary),
  )
}

@Composable
fun CheckEffect(
  requestId: String,
  pillarCode: String = "",
  routeExtraBeanUiState: State<RouteCheckResultUiState>,
  lastExecuteTime: Long,
  onLastExecuteFun: (time: Long) -> Unit,
  onReset: () -> Unit,
) {
  val context = LocalContext.current
  // Keyed on the state value, so it runs once per new result. Only a Success is handled; every
  // other state is ignored.
  LaunchedEffect(routeExtraBeanUiState.value) {
    if (routeExtraBeanUiState.value is RouteCheckResultUiState.Success) {
      val data = (routeExtraBeanUiState.value as RouteCheckResultUiState.Success).data
      // A result for another requestId returns without onReset, so it stays in place for the
      // widget that asked for it.
      if (data.requestId != requestId) return@LaunchedEffect
      // A "301" result whose extra pillarCode equals this pillarCode is skipped, also without
      // resetting the state.
      if (data.page == "301" && pillarCode.isNotEmpty() && data.extra?.get("pillarCode") == pillarCode) return@LaunchedEffect
      val now = System.currentTimeMillis()
      // Navigates only when skip is set and at least 500 ms have passed since the last navigation.
      // With lastExecuteTime 1000 and now 1300 the page is not opened, but the result is still
      // reset below.
      if (data.skip && now - lastExecuteTime >= 500) {
        onLastExecuteFun(now)
        MainIndependentActivity.startComposePage(context, data.page, data.extra)
        // The navigatorHome event is raised only when pillarCode is non-empty and the page just
        // opened is "300", "302" or "303".
        if (pillarCode.isNotEmpty() && (data.page == "300" || data.page == "303" || data.page == "302")) {
          Wellness.eventObserver("navigatorHome")
        }
      }
      // Every handled Success for this request is reset, whether or not a page was opened, so the
      // same result is not acted on twice.
      onReset()
    }
  }
}

@Composable
fun JumpOutWebDialog(onDismiss: () -> Unit, onApply: () -> Unit) {
  CVModal(
    status = CVModal.Status.ERROR,
    title = cvStringResource(R.string.route_navigation_alert_title),
    message = cvStringResource(R.string.route_navigation_alert_message),
    positiveButtonStyle = CVButton.Hierarchy.PrimaryBrand,
    positiveButton = cvStringResource(R.string.route_navigation_alert_button_yes),
    negativeButton = cvStringResource(R.string.route_navigation_alert_button_no),
    onDismiss = onDismiss,
    onApply = onDismiss,
    onNegativeClick = onApply,
  )
}
