/*
 * Opens the Medivac portal in a WebView after clearing all cookies and web storage, passing the
 * stored access token and e-mail as URL-encoded query parameters. loadWebview configures the view,
 * sends PDF, mail, phone and map links to other apps, and shows a progress bar from each page's
 * start to its finish. The system back action, which the back image also fires, steps back through
 * page history before closing the screen with a fade. Location requests are allowed only for the
 * portal's own scheme and host.
 */
package com.alvilin.eBenefit.activity.medivac

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.util.Cons
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.onClick

/** The Medivac portal (Cons.BASE_URL_MEDIVAC) in a web view, signed in with the member's token and e-mail. */
class MedivacActivity : BaseActivity() {
    /**
     * Both views are looked up in onCreate before loadWebview uses them.
     */
    private lateinit var webView: WebView
    private lateinit var pbLoading: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_medivac)
        webView = findViewById(R.id.wvMedivac)
        pbLoading = findViewById(R.id.pbLoading)
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.lbl_menu_medivac)
        // The back image goes through the dispatcher, so it follows the same history-first
        // handling as the system back gesture.
        findViewById<ImageView>(R.id.imgBack).onClick { onBackPressedDispatcher.onBackPressed() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) webView.goBack() else {
                    finish()
                    fade()
                }
            }
        })

        /** clear cache */
        CookieManager.getInstance().removeAllCookies(null)
        // Cookies and stored data are cleared before the first load, so the portal starts from the
        // token and e-mail in the URL rather than earlier stored state.
        WebStorage.getInstance().deleteAllData()

        loadWebview(Cons.BASE_URL_MEDIVAC + "?token=" + Uri.encode(DBS.with(this).accessToken) + "&email=" + Uri.encode(DBS.with(this).email, "@"))
    }

    private fun loadWebview(url: String) {
        // The settings and clients are installed before loadUrl, so the first page already uses
        // them.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Together with useWideViewPort, the page is laid out at its own viewport width and zoomed
        // out to fit the screen.
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.webViewClient = object : WebViewClient() {
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A null URL is left to the WebView.
                if (url == null) return false
                // documents, mail, calls and maps open in the apps made for them
                if (url.contains(".pdf") || url.startsWith("mailto:") || url.startsWith("tel:") || url.contains("maps")) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        // no app on the device can open this link
                    }
                    // Returning true keeps the page from navigating, even when no app could open
                    // the link.
                    return true
                }
                // All other links load inside the portal's WebView.
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The bar shows for every page load, including links followed inside the portal.
                pbLoading.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The bar is hidden when the page load finishes.
                pbLoading.visibility = View.GONE
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                val portal = Uri.parse(Cons.BASE_URL_MEDIVAC)
                val from = Uri.parse(origin)
                // Example: an origin with the same scheme and host as Cons.BASE_URL_MEDIVAC is
                // allowed, and any other origin is refused. The answer is not remembered, so this
                // callback runs again for later requests.
                callback.invoke(origin, from.scheme == portal.scheme && from.host == portal.host, false)
            }
        }
        webView.loadUrl(url)
    }
}
