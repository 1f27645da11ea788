package com.dallefen.lib_common.designsystem.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * WebView for the library's H5 pages: JavaScript and DOM storage on, links open inside the view,
 * and the page can call `window.fun.nativeHandler(json)`, which is posted on the
 * [FunNativeHandlerKey] bus.
 */
@SuppressLint("SetJavaScriptEnabled")
open class MyWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        webViewClient = WebViewClient()
        addJavascriptInterface(NativeBridge(), "fun")
    }

    private class NativeBridge {
        private val handler = FunNativeHandler()

        @JavascriptInterface
        fun nativeHandler(json: String) {
            handler.nativeHandler(json)
        }
    }
}
