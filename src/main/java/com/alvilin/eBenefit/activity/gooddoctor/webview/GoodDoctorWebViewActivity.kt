/*
 * Hosts a consultation page in a WebView, loading the URL from the "url_webview" extra and handing
 * tel:, mailto: and PDF links to other apps instead of the page. The system back action, which the
 * back button also fires, first steps back through the page history and closes the screen with a
 * fade only when there is no history left. The start URL is parsed once, and both permission
 * callbacks share it. Camera, microphone and location requests are allowed only from pages whose
 * scheme and host match that start URL.
 */
package com.alvilin.eBenefit.activity.gooddoctor.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.databinding.ActivityGooddoctorWebviewBinding
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.onClick

/**
 * The Good Doctor consultation page: the sign-in URL the portal answered for the member
 * ("url_webview", from GoodDoctorActivity) in a web view that may use camera and microphone.
 */
class GoodDoctorWebViewActivity : BaseActivity() {
    private lateinit var binding: ActivityGooddoctorWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGooddoctorWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The back button goes through the dispatcher, so it gets the same history-first handling
        // as the system back gesture.
        binding.rBack.onClick { onBackPressedDispatcher.onBackPressed() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.wvGD.canGoBack()) binding.wvGD.goBack() else {
                    finish()
                    fade()
                }
            }
        })

        binding.wvGD.settings.javaScriptEnabled = true
        binding.wvGD.settings.domStorageEnabled = true
        // Lets the call's audio and video start without a tap inside the page.
        binding.wvGD.settings.mediaPlaybackRequiresUserGesture = false
        binding.wvGD.webViewClient = object : WebViewClient() {
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null && (url.startsWith("tel:") || url.startsWith("mailto:") || url.contains(".pdf"))) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        // no app on the device can open this link
                    }
                    // Returning true tells the WebView the URL was handled, so the page does not
                    // navigate, even when no app could open the link.
                    return true
                }
                // All other links, such as http and https pages, load inside this WebView.
                return false
            }
        }
        // A missing extra parses to an empty URI whose host is null, and the null-host check below
        // then refuses every permission request.
        val startUri = Uri.parse(intent.getStringExtra("url_webview") ?: "")
        binding.wvGD.webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                // the consultation's video call: camera and microphone, which the menu screen asked for,
                // for the consultation's own site only
                if (startUri.host != null && request.origin.host == startUri.host && request.origin.scheme == startUri.scheme) {
                    // Grants every resource the page asked for in this request.
                    request.grant(request.resources)
                } else {
                    request.deny()
                }
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                val from = Uri.parse(origin)
                callback.invoke(origin, startUri.host != null && from.host == startUri.host && from.scheme == startUri.scheme, false)
            }
        }
        // The extra is read again here, and a missing one loads an empty URL.
        binding.wvGD.loadUrl(intent.getStringExtra("url_webview") ?: "")
    }
}
