/*
 * Shows a web page of retail products whose address is fetched when the screen starts. onCreate
 * inflates the binding, wires the close and back actions, configures the WebView and then requests
 * the link. hitLinkApps sends the stored login's email, name and policy number, with token and
 * email headers, to linkAppsMypro on the Cons.BASE_URL_MYPRO client, then loads the returned url.
 * The pbLoading bar is shared by the request and the page loads: it shows while the link is
 * fetched and again from each page start to its finish.
 */
package com.alvilin.eBenefit.activity.webview_mypro

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.databinding.ActivityProductRetailMyproBinding
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.util.Cons
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.onClick
import com.alvilin.eBenefit.util.showToast
import com.alvilin.eBenefit.util.string
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retail insurance products (MyPro): the member's link is asked of MyPro's `link/apps`
 * (Cons.BASE_URL_MYPRO) and opened in the web view.
 */
class ProductRetailMyproActivity : BaseActivity() {
    /**
     * Set in onCreate before any other member reads it.
     */
    private lateinit var binding: ActivityProductRetailMyproBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductRetailMyproBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvPageTitle.text = getString(R.string.lbl_title_lgi_product)
        binding.btnClose.onClick {
            finish()
            fade()
        }
        // Back first walks the WebView's history. Only at its first page does it close the screen,
        // with the same fade as the close button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.webView.canGoBack()) binding.webView.goBack() else {
                    finish()
                    fade()
                }
            }
        })
        // initWebView runs before the request, so the settings and client are in place by the time
        // the url arrives.
        initWebView()
        hitLinkApps()
    }

    private fun initWebView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            // Only the String overload is overridden. The WebResourceRequest overload's default
            // implementation delegates to it.
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Phone links, mail links and any URL containing ".pdf" go to another app through
                // ACTION_VIEW and are never loaded here; returning false lets the WebView load
                // everything else itself. This is a substring test, so "x.pdf?a=1" also matches.
                if (url != null && (url.startsWith("tel:") || url.startsWith("mailto:") || url.contains(".pdf"))) {
                    try {
                        // If no app can take the link, the exception is swallowed, but true is
                        // still returned, so the WebView does not load the link either.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        // no app on the device can open this link
                    }
                    return true
                }
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.pbLoading.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.pbLoading.visibility = View.GONE
            }
        }
    }

    private fun hitLinkApps() {
        binding.pbLoading.visibility = View.VISIBLE
        val dbs = DBS.with(this)
        // A missing token or email is sent as an empty header value.
        val headers = hashMapOf("token" to dbs.accessToken.orEmpty(), "email" to dbs.email.orEmpty())
        // JSONObject.put with a null value removes the key, so a missing email, name or policy
        // number is left out of the body.
        val body = JSONObject().put("email", dbs.email).put("name", dbs.fullName).put("policy_no", dbs.policyno)
        ApiClient.getClient(Cons.BASE_URL_MYPRO)
            .linkAppsMypro(headers, body.toString().toRequestBody("application/json".toMediaTypeOrNull()))
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // The bar is hidden on every outcome. loadUrl then shows it again through
                    // onPageStarted.
                    binding.pbLoading.visibility = View.GONE
                    // A failure status, a missing body and a body that is not a JSON object all
                    // give a null json.
                    val json = if (response.isSuccessful) runCatching { JSONObject(response.body()!!.string()) }.getOrNull() else null
                    // The url is read from data.url first and from a top-level url otherwise, both
                    // through the imported string helper.
                    val url = json?.let { it.optJSONObject("data")?.string("url") ?: it.string("url") }
                    // A null or empty url shows the generic server toast and loads nothing.
                    if (url.isNullOrEmpty()) showToast("Error Server") else binding.webView.loadUrl(url)
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    binding.pbLoading.visibility = View.GONE
                    showToast("Error Network")
                }
            })
    }
}
