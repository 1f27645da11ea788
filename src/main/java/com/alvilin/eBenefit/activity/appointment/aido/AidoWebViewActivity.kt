/*
 * Shows the AIDO consultation page whose URL arrives in the "url_webview" extra, in a WebView with
 * JavaScript and DOM storage on. The WebViewClient hands tel:, mailto: and PDF links to other apps
 * and shows the progress bar while each page loads. The WebChromeClient answers the page's
 * permission requests by comparing the request's origin with the start URL. Back steps through the
 * web history first and closes the screen only when there is no history left.
 */
package com.alvilin.eBenefit.activity.appointment.aido

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.onClick

/** The AIDO consultation: the OTP sign-in URL AidoActivity built ("url_webview") in a web view. */
class AidoWebViewActivity : BaseActivity() {
    private lateinit var webView: WebView
    private lateinit var pbLoading: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aido_webview)
        webView = findViewById(R.id.wvAido)
        pbLoading = findViewById(R.id.pbLoading)
        findViewById<TextView>(R.id.tvTitle).text = "AIDO"
        findViewById<ImageView>(R.id.imgBack).onClick { onBackPressedDispatcher.onBackPressed() }
        // Registered with this activity as owner, so it handles both the system back and the
        // toolbar arrow above, and it keeps the screen open while the page can still go back.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) webView.goBack() else {
                    finish()
                    fade()
                }
            }
        })

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Lets the consultation page start audio or video without a tap first.
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.webViewClient = object : WebViewClient() {
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // For example, "tel:12345", or any URL containing ".pdf", goes to ACTION_VIEW, and
                // returning true stops the web view from loading it. Any other URL returns false
                // and loads in place.
                if (url != null && (url.startsWith("tel:") || url.startsWith("mailto:") || url.contains(".pdf"))) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                pbLoading.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                pbLoading.visibility = View.GONE
            }
        }
        // Parsed once, before the chrome client is built, so each permission request is compared
        // against the page the screen was opened on, not the page now shown.
        val startUri = Uri.parse(intent.getStringExtra("url_webview") ?: "")
        webView.webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                // camera and microphone for the consultation's own site only
                if (startUri.host != null && request.origin.host == startUri.host && request.origin.scheme == startUri.scheme) {
                    request.grant(request.resources)
                } else {
                    request.deny()
                }
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                callback.invoke(origin, true, false)
            }
        }
        // Loading starts only after both clients are set, so the first page already gets the
        // progress bar and the link handling.
        webView.loadUrl(intent.getStringExtra("url_webview") ?: "")
    }
}
