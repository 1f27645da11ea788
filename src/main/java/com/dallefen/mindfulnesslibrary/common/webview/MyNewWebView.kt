/*
 * Wraps MyWebView with its own WebViewClient and WebChromeClient, installed at construction, which
 * pass page events out through six optional listeners. The clients read each listener field only
 * when an event fires, so a listener set after construction still catches later events, and an
 * unset one drops them. http and https links load in place; links in any other scheme are kept
 * from loading and passed to the Onfido listener or the reload listener, depending on their text.
 */
package com.dallefen.mindfulnesslibrary.common.webview

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dallefen.lib_common.designsystem.view.MyWebView

/**
 * The full-screen page's WebView: MyWebView plus hooks for the page title and progress, the end
 * of a page load, permission requests, file choosers and the app-scheme callbacks a partner page
 * (Teladoc, Onfido) redirects to when it is done.
 */
class MyNewWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MyWebView(context, attrs) {

    /**
     * Receives the page title, which is null when the page gives none, and the load progress, as
     * WebChromeClient delivers them.
     */
    interface onTitle {
        fun UpdateTitle(newTitle: String?)
        fun onProgressChanged(progress: Int)
    }

    private var ontitle: onTitle? = null
    private var iPageFinished: ((WebView, String?) -> Unit)? = null
    private var iPermissionResult: ((PermissionRequest, Array<String>) -> Unit)? = null
    private var iUrlShowFile: ((ValueCallback<Array<Uri>>, WebChromeClient.FileChooserParams?) -> Unit)? = null
    private var mIUrlReloadHold: ((String) -> Unit)? = null
    private var mIFinishOnfido: ((String) -> Unit)? = null

    init {
        // Assigning webViewClient or webChromeClient again after construction replaces these
        // clients and silences every listener below.
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                // http(s) pages load in place; any other scheme is a partner's callback to the app.
                if (request.url.scheme == "http" || request.url.scheme == "https") return false
                // The match is case-insensitive and can fall anywhere in the URL, so any link with
                // onfido or Onfido in it goes to the Onfido listener and every other non-http link
                // goes to the reload one. True is returned in both cases, so the link never loads,
                // even when no listener is set.
                if (url.contains("onfido", ignoreCase = true)) mIFinishOnfido?.invoke(url)
                else mIUrlReloadHold?.invoke(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                iPageFinished?.invoke(view, url)
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                ontitle?.UpdateTitle(title)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                ontitle?.onProgressChanged(newProgress)
            }

            override fun onPermissionRequest(request: PermissionRequest) {
                // The page gets what it asks for (camera, microphone) once the user allows it; the host hears which.
                AlertDialog.Builder(context)
                    .setMessage("${request.origin} wants to use: ${request.resources.joinToString()}")
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        request.grant(request.resources)
                        // The listener receives the full list of resources that were just granted.
                        // A denial by the cancel button, the back key or a tap outside the dialog
                        // reports nothing.
                        iPermissionResult?.invoke(request, request.resources)
                    }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> request.deny() }
                    .setOnCancelListener { request.deny() }
                    .show()
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // With no listener, false leaves the chooser to the WebView's default handling.
                // With one, true means that listener now owns filePathCallback and must call it
                // once, passing null if the user picks nothing.
                val handler = iUrlShowFile ?: return false
                handler(filePathCallback, fileChooserParams)
                return true
            }
        }
    }

    /**
     * Each setter replaces the previous listener, so every event has at most one receiver.
     */
    fun setOntitle(listener: onTitle) { ontitle = listener }

    fun setIPageFinished(listener: (WebView, String?) -> Unit) { iPageFinished = listener }

    fun setIPermissionResult(listener: (PermissionRequest, Array<String>) -> Unit) { iPermissionResult = listener }

    fun setIUrlShowFile(listener: (ValueCallback<Array<Uri>>, WebChromeClient.FileChooserParams?) -> Unit) {
        iUrlShowFile = listener
    }

    fun setmIUrlReloadHold(listener: (String) -> Unit) { mIUrlReloadHold = listener }

    fun setmIFinishOnfido(listener: (String) -> Unit) { mIFinishOnfido = listener }
}
