package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Scheme, host and port of the page the hydration preview loads; only requests to this origin are
 * served by [HydrationWebRequestInterceptor].
 */
internal data class HydrationWebOrigin(
    val scheme: String,
    val host: String,
    val port: Int,
) {
    fun matches(uri: Uri): Boolean =
        scheme.equals(uri.scheme, ignoreCase = true) &&
            host.equals(uri.host, ignoreCase = true) &&
            port == uri.effectivePort()

    companion object {
        /** Null for a URL without scheme or host. */
        fun from(url: String): HydrationWebOrigin? {
            val uri = Uri.parse(url)
            val scheme = uri.scheme ?: return null
            val host = uri.host ?: return null
            return HydrationWebOrigin(scheme.lowercase(), host.lowercase(), uri.effectivePort())
        }

        private fun Uri.effectivePort(): Int = when {
            port != -1 -> port
            "https".equals(scheme, ignoreCase = true) -> 443
            "http".equals(scheme, ignoreCase = true) -> 80
            else -> -1
        }
    }
}

/** Lets the interceptor answer the preview's image and type-list requests. */
internal class HydrationWebViewClient(
    private val widgetOrigin: HydrationWebOrigin?,
) : WebViewClient() {
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        request ?: return null
        return HydrationWebRequestInterceptor.intercept(request, widgetOrigin)
            ?: super.shouldInterceptRequest(view, request)
    }
}

internal class HydrationWebChromeClient : WebChromeClient()

/**
 * Opens the detail page (the full hydration H5 page) once; the flag is cleared again when the hub
 * comes back to the front, see [onDisposePreview].
 */
internal fun openDetail(
    detailOpened: AtomicBoolean,
    context: Context,
    groupId: String,
    resolvedWidget: Widget,
    moodCheckGroupType: String,
    resolvedDetailUrl: String,
): () -> Unit = {
    if (detailOpened.compareAndSet(false, true)) {
        MainIndependentActivity.startComposePage(
            context,
            "702",
            mapOf(
                "title" to moodCheckGroupType,
                "url" to resolvedDetailUrl,
                "groupCode" to groupId.ifEmpty { resolvedWidget.config?.themeCode ?: "default" },
            )
        )
    }
}

/**
 * Back from the detail page (resume after it was opened) the preview reloads, so it shows what was
 * logged there; leaving composition stops and destroys the preview.
 */
internal fun DisposableEffectScope.onDisposePreview(
    lifecycleOwner: LifecycleOwner,
    webView: HydrationPreviewWebView,
    openedDetail: AtomicBoolean,
    webUrl: String,
): DisposableEffectResult {
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME && openedDetail.getAndSet(false)) {
            webView.reloadPreviewUrl(webUrl)
        }
    }
    lifecycleOwner.lifecycle.addObserver(observer)
    return onDispose {
        lifecycleOwner.lifecycle.removeObserver(observer)
        openedDetail.set(false)
        webView.stopLoading()
        webView.destroy()
    }
}

internal fun loadPreview(webView: HydrationPreviewWebView, webUrl: String) {
    webView.loadPreviewUrl(webUrl)
}

/** AndroidView update: a tap on the preview card opens the detail page. */
@SuppressLint("ClickableViewAccessibility")
internal fun openDetailUpdate(openDetail: () -> Unit): (HydrationPreviewWebView) -> Unit = { view ->
    val detector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            openDetail()
            return true
        }
    })
    view.setOnTouchListener { _, event ->
        detector.onTouchEvent(event)
        false
    }
}
