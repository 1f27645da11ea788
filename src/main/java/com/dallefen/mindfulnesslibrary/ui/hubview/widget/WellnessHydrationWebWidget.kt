/*
 * Renders a Hub widget whose card is an embedded web page. fetchData makes no content request: it
 * returns the unchanged config as Success when both the preview and detail URLs pass the
 * absolute-URL check, and returns Error otherwise. Content builds both URLs from the config plus
 * the current token, locale language, tenant code and widget name, and stops without drawing
 * anything if either build returns null. One WebView is created per preview URL, loaded in a
 * LaunchedEffect, released through a DisposableEffect and hosted in a fixed-height rounded box.
 * One AtomicBoolean is handed to both the detail-open step and the dispose step, and Skeleton
 * draws a shimmer placeholder of the same height.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.ralravio.cvresource.CVResourceSDK
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import android.content.Context
import android.net.Uri
import kotlin.math.roundToInt

/**
 * Hydration 的 Hub widget 渲染器。
 *
 * <p>
 * 首页直接加载 `widgetUrl`，把预览页嵌进卡片区域；
 * `fetchData()` 只做最基础的 URL 完整性校验。
 * </p>
 *
 * @param config 当前 Hub widget 的原始配置。
 */
internal class WellnessHydrationWebWidget(override val config: Widget) : HubWidget {

    /**
     * Hydration 的首页 widget 不依赖 Wellness 的通用内容轮询接口。
     *
     * 这里只做最轻量的 contract 校验，确保首页不会拿到缺文档入口的坏配置。
     */
    override suspend fun fetchData(): DataState<Widget> {
        // Both URLs come from the nested config, which may be null, in which case both values are
        // null and are still passed to the same validator.
        val widgetUrl = config.config?.widgetUrl
        val detailUrl = config.config?.detailUrl
        // The check is an AND with short-circuit: a valid widgetUrl with a bad detailUrl still
        // yields Error, and detailUrl is not checked at all when widgetUrl fails.
        return if (
            HydrationWebWidgetUrlBuilder.isValidAbsoluteUrl(widgetUrl) &&
            HydrationWebWidgetUrlBuilder.isValidAbsoluteUrl(detailUrl)
        ) {
            // The same config object is the success payload, so Content later receives it through
            // data or widgetOption.
            DataState.Success(config)
        } else {
            DataState.Error("Invalid hydration web widget URL")
        }
    }

    /**
     * Hydration 的 Hub 卡片本身就是“内嵌 H5 预览”，因此这里直接输出内容型 composable。
     *
     * 负责渲染首页卡片和进入详情的入口；任一 URL 拼装失败时不渲染任何内容。
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    override fun Content(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widgetOption: Widget,
        data: Any,
        groupId: String,
        pageType: String
    ) {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        // data is used only when it is a Widget; any other payload type falls back to
        // widgetOption, so Content never fails on an unexpected data type.
        val resolvedWidget = (data as? Widget) ?: widgetOption
        // A null name becomes an empty string; the value feeds both URL builds, both remember keys
        // and the openDetail call.
        val moodCheckGroupType = resolvedWidget.name.orEmpty()
        // Read on every recomposition; because the token is a remember key below, a changed token
        // yields new preview and detail URLs and therefore a new WebView.
        val token = Wellness.getToken()
        // Only the language part of the default locale is used, for example "en" for en_US, so
        // region differences never change the URLs.
        val lang = Locale.getDefault().language

        // Wellness 的租户码为空时回退到 CVResourceSDK 的租户码。
        val countryCode =
            Wellness.getTenantCode().ifBlank { CVResourceSDK.tenantCode }

        // Computed once per Context and kept as a String so it can serve as both a remember key
        // and a builder argument; only the detail URL receives it, so the preview URL does not
        // depend on status bar height.
        val statusBarHeightCssPx = remember(context) {
            context.statusBarHeightCssPx().toString()
        }

        // Remembered for as long as this composable stays in the composition; the same instance
        // reaches openDetail and onDisposePreview, so both read and write one shared flag.
        val openedDetail = remember { AtomicBoolean(false) }

        val widgetUrl = resolvedWidget.config?.widgetUrl
        // Keyed on every input of the build; when the builder returns null, `?: return` leaves
        // Content before any layout is emitted, so the card area stays empty.
        val webUrl = remember(widgetUrl, token, lang, countryCode, moodCheckGroupType) {
            HydrationWebWidgetUrlBuilder.build(
                widgetUrl,
                token,
                lang,
                countryCode,
                moodCheckGroupType,
            )
        } ?: return

        val detailUrl = resolvedWidget.config?.detailUrl
        // Same pattern as the preview URL, plus the status bar height key, and the same early
        // return on null: a valid preview URL alone does not render the card.
        val resolvedDetailUrl = remember(
            detailUrl,
            token,
            lang,
            countryCode,
            moodCheckGroupType,
            statusBarHeightCssPx,
        ) {
            HydrationWebWidgetUrlBuilder.build(
                detailUrl,
                token,
                lang,
                countryCode,
                moodCheckGroupType,
                statusBarHeightCssPx,
            )
        } ?: return

        // Recomputed only when the preview URL changes, and passed to the WebViewClient of the
        // WebView created for that same URL, so the two stay in step.
        val currentUrl = remember(webUrl) { HydrationWebOrigin.from(webUrl) }

        // The value returned here keys the remembered update block of the AndroidView below, so a
        // different value produces a new update lambda.
        val openDetail = openDetail(
            detailOpened = openedDetail,
            context = context,
            groupId = groupId,
            resolvedWidget = resolvedWidget,
            moodCheckGroupType = moodCheckGroupType,
            resolvedDetailUrl = resolvedDetailUrl,
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CommonTheme.spacing.spacingSpacingXl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 预览 WebView 按预览地址记住，地址变化时才重新创建。
            val webView = remember(webUrl) {
                // A new WebView is built each time webUrl changes; the earlier instance is handled
                // by the DisposableEffect keyed on it, whose dispose runs when the key changes.
                HydrationPreviewWebView(context).apply {
                    setBackgroundColor(Color.TRANSPARENT)
                    isHorizontalScrollBarEnabled = false
                    isVerticalScrollBarEnabled = false
                    overScrollMode = View.OVER_SCROLL_NEVER
                    webViewClient = HydrationWebViewClient(currentUrl)
                    webChromeClient = HydrationWebChromeClient()

                    // - `textZoom = 100`：避免系统字体缩放把 H5 文本继续二次放大；
                    // - `useWideViewPort/loadWithOverviewMode = false`：
                    //   不让 WebView 再额外执行“宽视口适配”，把布局控制权留给 H5 自己。
                    settings.javaScriptEnabled = true
                    // DOM storage and the WebSQL database setting are both enabled for the page.
                    settings.domStorageEnabled = true
                    settings.databaseEnabled = true
                    // LOAD_NO_CACHE makes every load bypass the HTTP cache, so each new WebView
                    // fetches the page from the network.
                    settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    settings.loadsImagesAutomatically = true
                    settings.blockNetworkImage = false
                    settings.loadWithOverviewMode = false
                    settings.useWideViewPort = false
                    settings.allowContentAccess = true
                    settings.allowFileAccess = false
                    settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                    // With scripted window opening and multiple windows both off, the page gets no
                    // popup windows.
                    settings.javaScriptCanOpenWindowsAutomatically = false
                    settings.setSupportMultipleWindows(false)
                    settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    settings.textZoom = 100
                    // Fills its parent, so the view takes the whole fixed-height box it is placed
                    // in.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // CookieManager is a process-wide singleton, so accepting cookies here applies
                    // to every WebView in the app, not only this one.
                    CookieManager.getInstance().setAcceptCookie(true)
                    // Third-party cookie acceptance, unlike the line above, is set per WebView
                    // instance, so every new WebView created for a URL change applies it again.
                    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
                }
            }

            // Keyed on the WebView and the lifecycle owner: a change to either runs the previous
            // effect's dispose before a new one starts, and the flag and preview URL are passed
            // along.
            DisposableEffect(webView, lifecycleOwner) {
                onDisposePreview(
                    lifecycleOwner,
                    webView,
                    openedDetail,
                    webUrl,
                )
            }

            // Restarts when the WebView or URL changes; since the WebView is itself keyed on
            // webUrl, a URL change launches one load for the new pair, and the coroutine is
            // cancelled when Content leaves the composition.
            LaunchedEffect(webView, webUrl) {
                loadPreview(webView, webUrl)
            }

            // The fixed height bounds the web page, and clip applies the rounded corners to the
            // hosted WebView as well as the background.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(HydrationWebWidgetPreviewHeight)
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .background(CommonTheme.color.backgroundColorBgPrimary),
                contentAlignment = Alignment.TopStart
            ) {
                // factory runs only once per AndroidView node, so without this key a new WebView
                // instance would never replace the one already attached.
                key(webView) {
                    AndroidView(
                        factory = { webView },
                        modifier = Modifier.fillMaxSize(),
                        update = remember(openDetail) {
                            // Remembering the block gives AndroidView the same lambda object
                            // across recompositions until openDetail changes.
                            openDetailUpdate(openDetail)
                        }
                    )
                }
            }
        }
    }

    /**
     * 骨架屏只复用既有 Wellness Hub 的占位视觉节奏，不尝试模拟 H5 细节。
     */
    @Composable
    override fun Skeleton() {
        // Same horizontal padding as Content, with shimmer applied to the whole column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CommonTheme.spacing.spacingSpacingXl)
                .shimmer(true, ShimmerConfig()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title bar placeholder (20dp tall, 40% wide) plus its spacer appear only when the
            // config has a visible name.
            if (config.getVisibleName() != null) {
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .fillMaxWidth(fraction = 0.4f)
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd))
                        .background(CommonTheme.color.backgroundColorBgQuaternary)
                )
                Spacer(modifier = Modifier.height(CommonTheme.spacing.spacingSpacingMd))
            }

            // Matches the real card's height, corner radius and background, so replacing the
            // skeleton with the content keeps the card's height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .background(CommonTheme.color.backgroundColorBgPrimary)
                    .height(HydrationWebWidgetPreviewHeight)
            )
        }
    }
}

// Status bar height converted to CSS pixels (dp); 0 when it cannot be determined.
private fun Context.statusBarHeightCssPx(): Int {
    // Looks up the platform's status_bar_height dimension; a missing resource gives id 0 and the
    // function returns 0.
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (id <= 0) return 0
    // A non-positive density would make the division meaningless, so it also returns 0.
    val density = resources.displayMetrics.density
    if (density <= 0f) return 0
    // Pixels divided by density give dp, which the result treats as CSS pixels; for example 63 px
    // at density 2.625 gives 24, and 75 px at 2.75 gives 27.27, rounded to 27.
    return (resources.getDimensionPixelSize(id) / density).roundToInt()
}

// Drops query and fragment so the URL can be logged without its parameters.
internal fun String?.toLogSafeUrl(): String {
    // Null, empty and blank input all give an empty string without parsing.
    if (isNullOrBlank()) return ""
    return Uri.parse(this).buildUpon()
        .clearQuery()
        .fragment(null)
        .build()
        .toString()
}

/**
 * Shared by Content and Skeleton so the placeholder and the loaded card have the same height.
 */
internal val HydrationWebWidgetPreviewHeight = 180.dp

internal const val HydrationWebWidgetLogTag = "HydrationWebWidget"

private const val HydrationTypesFallbackJson =
    """
{
  "success": true,
  "code": 200,
  "message": null,
  "data": [
    {
      "code": "water",
      "icon": "https://assets.example/icon/hydration/type/water.png",
      "displayed": true,
      "percent": 100,
      "volumes": [
        { "code": "cup", "icon": "https://assets.example/icon/hydration/volume/cup.png", "value": 125 },
        { "code": "glass", "icon": "https://assets.example/icon/hydration/volume/glass.png", "value": 250 },
        { "code": "mug", "icon": "https://assets.example/icon/hydration/volume/mug.png", "value": 350 },
        { "code": "bottle", "icon": "https://assets.example/icon/hydration/volume/bottle.png", "value": 500 },
        { "code": "large_bottle", "icon": "https://assets.example/icon/hydration/volume/large_bottle.png", "value": 750 },
        { "code": "custom", "icon": "https://assets.example/icon/hydration/volume/custom.png", "value": 0 }
      ]
    },
    {
      "code": "tea",
      "icon": "https://assets.example/icon/hydration/type/tea.png",
      "displayed": true,
      "percent": 90,
      "volumes": [
        { "code": "cup", "icon": "https://assets.example/icon/hydration/volume/cup.png", "value": 125 },
        { "code": "glass", "icon": "https://assets.example/icon/hydration/volume/glass.png", "value": 250 },
        { "code": "mug", "icon": "https://assets.example/icon/hydration/volume/mug.png", "value": 350 },
        { "code": "bottle", "icon": "https://assets.example/icon/hydration/volume/bottle.png", "value": 500 },
        { "code": "large_bottle", "icon": "https://assets.example/icon/hydration/volume/large_bottle.png", "value": 750 },
        { "code": "custom", "icon": "https://assets.example/icon/hydration/volume/custom.png", "value": 0 }
      ]
    },
    {
      "code": "sparkling_water",
      "icon": "https://assets.example/icon/hydration/type/sparkling_water.png",
      "displayed": true,
      "percent": 100,
      "volumes": [
        { "code": "can", "icon": "https://assets.example/icon/hydration/volume/can.png", "value": 330 },
        { "code": "bottle", "icon": "https://assets.example/icon/hydration/volume/bottle.png", "value": 500 },
        { "code": "xl_bottle", "icon": "https://assets.example/icon/hydration/volume/xl_bottle.png", "value": 1000 },
        { "code": "xxl_bottle", "icon": "https://assets.example/icon/hydration/volume/xxl_bottle.png", "value": 1250 },
        { "code": "custom", "icon": "https://assets.example/icon/hydration/volume/custom.png", "value": 0 }
      ]
    },
    {
      "code": "coffee",
      "icon": "https://assets.example/icon/hydration/type/coffee.png",
      "displayed": true,
      "percent": 80,
      "volumes": [
        { "code": "small", "icon": "https://assets.example/icon/hydration/volume/small.png", "value": 150 },
        { "code": "medium", "icon": "https://assets.example/icon/hydration/volume/medium.png", "value": 250 },
        { "code": "large", "icon": "https://assets.example/icon/hydration/volume/large.png", "value": 350 },
        { "code": "xl", "icon": "https://assets.example/icon/hydration/volume/xl.png", "value": 450 },
        { "code": "custom", "icon": "https://assets.example/icon/hydration/volume/custom.png", "value": 0 }
      ]
    },
    {
      "code": "juice",
      "icon": "https://assets.example/icon/hydration/type/juice.png",
      "displayed": true,
      "percent": 85,
      "volumes": [
        { "code": "cup", "icon": "https://assets.example/icon/hydration/volume/cup.png", "value": 125 },
        { "code": "glass", "icon": "https://assets.example/icon/hydration/volume/glass.png", "value": 250 },
        { "code": "mug", "icon": "https://assets.example/icon/hydration/volume/mug.png", "value": 350 },
        { "code": "bottle", "icon": "https://assets.example/icon/hydration/volume/bottle.png", "value": 500 },
        { "code": "large_bottle", "icon": "https://assets.example/icon/hydration/volume/large_bottle.png", "value": 750 },
        { "code": "custom", "icon": "https://assets.example/icon/hydration/volume/custom.png", "value": 0 }
      ]
    },
    {
      "code": "bubble_tea",
      "icon": "https://assets.example/icon/hydration/type/bubble_tea.png",
      "displayed": true,
      "percent": 70,
      "volumes": [
        { "code": "regular", "icon": "https://assets.example/icon/hydration/volume/regular.png", "value": 350 },
        { "code": "bt_medium", "icon": "https://assets.example/icon/hydration/volume/bt_medium.png", "value": 500 },
        { "code": "bt_large", "icon": "https://assets.example/icon/hydration/volume/bt_large.png", "value": 700 },
        { "code": "jumbo", "icon": "https://assets.example/icon/hydration/volume/jumbo.png", "value": 1000 },
        { "code": "custom", "icon": "https://assets.example/icon/hydration/volume/custom.png", "value": 0 }
      ]
    },
    {
      "code": "other",
      "icon": "https://assets.example/icon/hydration/type/other.png",
      "displayed": true,
      "percent": 100,
      "volumes": [
        { "code": "cup", "icon": "https://assets.example/icon/hydration/volume/cup.png", "value": 125 },
        { "code": "glass", "icon": "https://assets.example/icon/hydration/volume/glass.png", "value": 250 },
        { "code": "mug", "icon": "https://assets.example/icon/hydration/volume/mug.png", "value": 350 },
        { "code": "bottle", "icon": "https://assets.example/icon/hydration/volume/bottle.png", "value": 500 },
        { "code": "large_bottle", "icon": "https://assets.example/icon/hydration/volume/large_bottle.png", "value": 750 },
        { "code": "custom", "icon": "https://assets.example/icon/hydration/volume/custom.png", "value": 0 }
      ]
    }
  ]
}
"""
