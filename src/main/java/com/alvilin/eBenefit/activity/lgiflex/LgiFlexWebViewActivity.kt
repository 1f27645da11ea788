/*
 * Shows a web portal in a WebView, signing in through the stored access token and email placed in
 * the query string. onCreate runs initComponent, which wipes WebView history, cache, cookies and
 * web storage, sets up the downloader and the download folder, and then calls loadWebview to
 * configure the view and load the page. Back navigation steps through WebView history before
 * finishing. The on-screen back button and the page's JavaScript bridge both go through the same
 * back handling. Files the page offers for download flow from the WebView's download listener to
 * onDownloadRequested and then to download, which writes into the folder chosen by createFolder.
 */
package com.alvilin.eBenefit.activity.lgiflex

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.chat.Helper
import com.alvilin.eBenefit.databinding.ActivityLgiflexWebviewBinding
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.util.initDialogFade
import com.alvilin.eBenefit.util.hide
import com.alvilin.eBenefit.util.int_
import com.alvilin.eBenefit.util.onClick
import com.alvilin.eBenefit.util.string
import com.alvilin.eBenefit.util.text

import im.delight.android.webview.AdvancedWebView

import java.io.File
import java.io.IOException

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LgiFlexWebViewActivity : BaseActivity(), View.OnClickListener, AdvancedWebView.Listener {
    private lateinit var binding: ActivityLgiflexWebviewBinding
    /**
     * Set only by createFolder when external storage is mounted. It stays null otherwise, and
     * onDownloadRequested then fails inside its catch.
     */
    var apkStorage: File? = null
    /**
     * Built in initComponent. Besides being the loaded page, its host is the one that geolocation
     * requests are checked against.
     */
    var urlLgiFlex = ""

    val USER_AGENT =
        "Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLgiflexWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initComponent()
        initListener()
        // The WebView's own history is consumed first, so the activity only closes once no earlier
        // page is left.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    finish()
                }
            }
        })
    }

    private fun initListener() {
        binding.rBack.setOnClickListener(this)
    }

    /**
     * Must run before loadWebview, because the clearing below and the URL it builds are what the
     * page starts from.
     */
    fun initComponent() {
        binding.webView.clearHistory()
        binding.webView.clearFormData()
        binding.webView.clearCache(true)

        urlLgiFlex =
            "https://portal.example/lgiflex?token=" + Uri.encode(DBS.with(this@LgiFlexWebViewActivity).accessToken) + "&email=" + Uri.encode(DBS.with(
                this@LgiFlexWebViewActivity
            ).email, "@")

        binding.webView.getSettings().setUserAgentString(USER_AGENT)
        // Every load goes to the network instead of reusing cached responses.
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE)

        // Cookies and DOM storage are dropped so the page starts from the token and email in the
        // URL rather than any earlier session.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        WebStorage.getInstance().deleteAllData()

        PRDownloader.initialize(getApplicationContext())
        // Enabling database for resume support even after the application is killed:
        val config = PRDownloaderConfig.newBuilder()
            .setDatabaseEnabled(true)
            .setReadTimeout(30000)
            .setConnectTimeout(30000)
            .build()
        // This second initialize call carries the config, with a resumable download database and
        // 30-second read and connect timeouts.
        PRDownloader.initialize(applicationContext, config)
        // Runs before the page loads, so apkStorage is normally ready before any download request
        // can arrive.
        createFolder()

        loadWebview(urlLgiFlex)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * urlku must not be null; the !! on loadUrl throws otherwise.
     */
    fun loadWebview(urlku: String?) {
        binding.webView.getSettings().setAllowContentAccess(true)
        binding.webView.getSettings().setGeolocationEnabled(true)
        binding.webView.getSettings().setAllowUniversalAccessFromFileURLs(false)
        binding.webView.setWebViewClient(WebViewClient())
        binding.webView.getSettings().setDomStorageEnabled(true)
        binding.webView.setWebChromeClient(object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                callback.invoke(origin, Uri.parse(origin).host == Uri.parse(urlLgiFlex).host, false)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The progress bar is hidden once, at full load, and never shown again here.
                if (newProgress == 100) {
                    binding.pbLoading.hide()
                }
            }
        })

        binding.webView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Route the page's back arrow to the "Android" JavaScript interface
                binding.webView.evaluateJavascript(
                    "javascript:document.getElementsByClassName('fa fa-arrow-left lgi-color-blue lgi-font-size-20 lgi-margin-10')[0].onclick = function () { getValue() };" +
                            "function getValue(){var username = 'alex';Android.sendData(username);}"
                ) { }
            }
        })

        binding.webView.settings.javaScriptEnabled = true
        // The name "Android" must match the object the injected script calls in onPageFinished.
        binding.webView.addJavascriptInterface(
            WebAppInterface(binding.webView, this@LgiFlexWebViewActivity),
            "Android")

        // The file name is guessed from the URL, Content-Disposition and MIME type before being
        // handed on.
        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType, contentLength, contentDisposition, userAgent)
        }
        binding.webView.loadUrl(urlku!!)
    }

    override fun onClick(v: View?) {
        if (v == binding.rBack) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun createJSON(): String {
        val obj = JSONObject()
        try {
            obj.put("username", DBS.with(this).email)
            obj.put("password", AESEDecrypt(DBS.with(this).password))
            obj.put("action", "encrypt")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return obj.toString()
    }

    override fun onPageFinished(url: String?) {
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        Toast.makeText(this@LgiFlexWebViewActivity, description, Toast.LENGTH_LONG).show()
    }

    override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?, userAgent: String?
    ) {
        try {
            // The substring check also accepts https URLs. A null url throws here, which the
            // Throwable catch turns into a failure toast.
            if (url!!.contains("http")) {
                // The PRDownloader copy is started only when the AdvancedWebView helper returns
                // true.
                if (AdvancedWebView.handleDownload(this, url, suggestedFilename)) {
                    download(url, apkStorage!!.absolutePath, suggestedFilename.toString())
                    Helper().Log("Download Start")
                } else {
                    Helper().Log("Download Failed")
                }
            } else {
                Helper().Log("Download not start");
            }
        } catch (e: Throwable) {
            Helper().Log("Download failed: " + e.message)
            Toast.makeText(this, "Download failed", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onExternalPageRequest(url: String?) {
    }

    /**
     * The folder sits under the app's external Documents directory. mkdir makes only this last
     * level.
     */
    fun createFolder() {
        val extStorageDirectory = Environment.getExternalStorageState()
        if (extStorageDirectory == Environment.MEDIA_MOUNTED) {
            apkStorage = File(applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "FILESTORE")
            if (!apkStorage!!.exists()) {
                apkStorage!!.mkdir()
                Helper().Log("Directory Created.")
            }
        } else {
            Helper().Log("Error Memory")
        }
    }


    /**
     * Uses the PRDownloader configuration set in initComponent. Only completion and errors are
     * logged; start, pause and progress are ignored.
     */
    fun download(url: String, path: String, fileName: String) {
        PRDownloader.download(url, path, fileName)
            .build()
            .setOnStartOrResumeListener { }
            .setOnPauseListener { }
            .setOnProgressListener { }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    Helper().Log("Download Complete")
                }

                override fun onError(error: com.downloader.Error) {
                    Helper().Log("Download Error")
                }

                fun onError(error: Error?) {}
            })
    }

    /**
     * The dialog cannot be cancelled from outside. Cancel just closes it, while OK closes it and
     * then runs the normal back handling.
     */
    private fun dialogPrixaEnd() {
        val dialog = initDialogFade(
            this@LgiFlexWebViewActivity,
            R.layout.dialog_chatbot_end,
            false,
            Gravity.CENTER
        )
        val tvTitle: TextView? = dialog.findViewById(R.id.tvTitle)
        val btnCancel: AppCompatButton? = dialog.findViewById(R.id.btnCancel)
        val btnOk: AppCompatButton? = dialog.findViewById(R.id.btnOk)

        text(
            tvTitle!!,
            "Are you sure you want to end Lgi Fit?"
        )

        btnCancel!!.onClick {
            dialog.dismiss()
        }
        btnOk!!.onClick {
            dialog.dismiss()
            this@LgiFlexWebViewActivity.onBackPressed()
        }
    }

    /**
     * On a successful response the body is parsed as JSON and the api_status and api_message
     * fields are read. Read or parse errors are printed. Any non-success HTTP code is passed to
     * isTokenExpired, and network failures are ignored.
     */
    fun hitBanner() {
        ApiClient.getClientWithHeader(this).slider()
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>,
                ) {
                    if (response.isSuccessful) {
                        try {
                            val res = response.body()!!.string()
                            val json = JSONObject(res)
                            int_(json, "api_status")
                            string(json, "api_message")

                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        isTokenExpired(response.code())
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                }
            })
    }

    class WebAppInterface(val webView: WebView, val context: LgiFlexWebViewActivity) {
        @JavascriptInterface
        fun sendData(email: String) {
            // Posting to the WebView moves the back navigation onto the UI thread, where activity
            // and WebView calls have to run. Any value sent from the page is ignored.
            webView.post { context.onBackPressed() }
        }
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
    }
}
