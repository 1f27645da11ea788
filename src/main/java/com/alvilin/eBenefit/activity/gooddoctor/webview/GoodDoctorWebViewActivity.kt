package com.alvilin.eBenefit.activity.gooddoctor.webview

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
        binding.wvGD.settings.mediaPlaybackRequiresUserGesture = false
        binding.wvGD.webViewClient = object : WebViewClient() {
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null && (url.startsWith("tel:") || url.startsWith("mailto:") || url.contains(".pdf"))) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    return true
                }
                return false
            }
        }
        binding.wvGD.webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                // the consultation's video call: camera and microphone, which the menu screen asked for
                request.grant(request.resources)
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                callback.invoke(origin, true, false)
            }
        }
        binding.wvGD.loadUrl(intent.getStringExtra("url_webview") ?: "")
    }
}
