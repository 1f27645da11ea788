/*
 * Hosts a portal's events page in a WebView for the signed-in user, and wipes earlier browsing
 * state before each start. onCreate runs initComponent, which clears history, cache, cookies and
 * web storage, sets up PRDownloader and builds the URL from the stored access token. It then calls
 * loadWebview, which configures the view, its clients and a JavaScript bridge, and loads that URL.
 * The WebViewClient records each finished URL in urlCurrentLgi, which the back-press callback
 * reads. It also closes the screen on the portal's close page and toggles the back button.
 * Downloads go through AdvancedWebView's handler, then PRDownloader into an app-specific folder.
 */
package com.alvilin.eBenefit.activity.lgifit

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.WebBackForwardList
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.OnBackPressedCallback

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.chat.Helper
import com.alvilin.eBenefit.databinding.ActivityTelemedicineWebviewBinding
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.util.hide
import com.alvilin.eBenefit.util.int_
import com.alvilin.eBenefit.util.show
import com.alvilin.eBenefit.util.string
import com.alvilin.eBenefit.util.html_data.WebAppInterface

import im.delight.android.webview.AdvancedWebView

import java.io.File
import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import okhttp3.ResponseBody

class LgiFitWebViewActivity : BaseActivity(), View.OnClickListener,
        AdvancedWebView.Listener {
    /**
     * View binding set in onCreate; it must be inflated before any method that touches the WebView
     * or the back button runs.
     */
    private lateinit var binding: ActivityTelemedicineWebviewBinding
    var urlDoctor = ""
    /**
     * A fixed mobile Chrome user agent that replaces the WebView's default in initComponent, so
     * the portal sees a normal mobile browser.
     */
    val USER_AGENT =
        "Mozilla/5.0 (Linux; Android 10; Redmi Note 8 Pro) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.88 Mobile Safari/537.36"
    /**
     * Download folder, created lazily by createFolder; it stays null while external storage is not
     * mounted.
     */
    var apkStorage: File? = null

    /**
     * Last URL reported by the WebViewClient's onPageFinished; the back-press callback inspects it
     * to skip anchor entries.
     */
    var urlCurrentLgi: String = ""
    /**
     * Filled only by getBackForwardList with the entry just before the current one.
     */
    var historyUrl = ""
    var urlWebs = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTelemedicineWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initComponent()
        initListener()

        // Tied to this activity's lifecycle, so it takes over system back while the activity is
        // alive and walks WebView history before leaving the screen.
        onBackPressedDispatcher.addCallback(this,
                object : OnBackPressedCallback(true /* enabled by default */) {
                    override fun handleOnBackPressed() {
                        if (binding.wvPrixa.canGoBack()) {

                            binding.wvPrixa.goBack()

                            // A page ending in "#" is an anchor entry, so step back once more
                            if (urlCurrentLgi.last().toString().equals("#")) {
                                binding.wvPrixa.goBack()
                            }
                        } else {
                            // With no WebView history left, the screen closes.
                            finish()
                        }
                    }
                })
    }

    private fun initListener() {
        with(binding) {
            rBack.setOnClickListener(this@LgiFitWebViewActivity)
        }
    }

    /**
     * Order matters here: all stored browsing data is wiped before the URL is built and loaded, so
     * no session from an earlier visit carries over.
     */
    fun initComponent() {


        with(binding.wvPrixa) {
            clearHistory()
            clearFormData()
            clearCache(true)
        }
        // The stored access token is passed as both the token and t query parameters.
        urlDoctor = "https://portal-api.example:4460/public/events?token=" + DBS.with(this).accessToken + "&t=" + DBS.with(this).accessToken
        with(binding) {
            wvPrixa.settings.userAgentString =
                USER_AGENT
            wvPrixa.settings.apply {
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
            // Passing null to removeAllCookies skips the completion callback; flush then persists
            // the emptied cookie store.
            val cookieM = CookieManager.getInstance()
            cookieM.removeAllCookies(null)
            cookieM.flush()
            WebStorage.getInstance().deleteAllData()

            PRDownloader.initialize(applicationContext)

            //Configuring PRDownloader
            val config =
                PRDownloaderConfig.newBuilder()
                    .setDatabaseEnabled(true)
                    .setReadTimeout(30000)
                    .setConnectTimeout(30000)
                    .build()
            // This second initialize applies 30-second read and connect timeouts and enables
            // PRDownloader's database.
            PRDownloader.initialize(applicationContext, config)
        }



        // Only the part before "?" is logged, so the access token in the query string stays out of
        // the log.
        Log.e("urlWebView", urlDoctor.substringBefore("?"))


        loadWebview(urlDoctor)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Forwards results to AdvancedWebView so it can finish the requests it started, such as
        // file choosing.
        binding.wvPrixa.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Configures the WebView from scratch and then loads the given URL. A null argument becomes
     * the text "null" through toString().
     */
    fun loadWebview(urlku: String?) {
        with(binding) {

            wvPrixa.clearCache(true)
            // Registers this activity as the AdvancedWebView listener that receives
            // onPageFinished, onPageError and onDownloadRequested.
            wvPrixa.setListener(this@LgiFitWebViewActivity, this@LgiFitWebViewActivity)

            // Geolocation requests from pages are allowed here and then confirmed by the user in
            // onGeolocationPermissionsShowPrompt below.
            wvPrixa.setGeolocationEnabled(true)
            wvPrixa.setMixedContentAllowed(false)
            wvPrixa.setCookiesEnabled(true)
            wvPrixa.setThirdPartyCookiesEnabled(true)
            // Exposes WebAppInterface to page scripts as the global object "Android".
            wvPrixa.addJavascriptInterface(WebAppInterface(this@LgiFitWebViewActivity), "Android")

            wvPrixa.settings.apply {
                javaScriptEnabled = true
                // The three file-access flags are off, so pages cannot read local files through
                // file URLs.
                allowFileAccess = false
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                domStorageEnabled = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                pluginState = WebSettings.PluginState.ON
            }

            wvPrixa.webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView, url: String) {
                    urlCurrentLgi = url
                    Log.e("pageLgi", url.substringBefore("?"))
                    // Reaching the portal's close-webview page is how the web content tells the
                    // app to close this screen.
                    if (url.equals("https://portal-api.example:4460/public/close-webview")) {
                        finish()
                    }

                    // The native back button is hidden on the portal's own public pages and shown
                    // on any other site.
                    if (url.contains("https://portal-api.example:4460/public/")) {
                        binding.rBack.hide()
                    } else {
                        binding.rBack.show()
                    }

                }

                // For every SSL error, the user is told the reason and the load is cancelled,
                // whichever button they press. Unlisted error codes keep the generic message.
                override fun onReceivedSslError(
                        view: WebView?,
                        handler: SslErrorHandler?,
                        er: SslError?
                ) {
                    val builder = AlertDialog.Builder(this@LgiFitWebViewActivity)
                    var message = "SSL Certificate error."
                    when (er!!.primaryError) {
                        SslError.SSL_UNTRUSTED -> message = "The certificate authority is not trusted."
                        SslError.SSL_EXPIRED -> message = "The certificate has expired."
                        SslError.SSL_IDMISMATCH -> message = "The certificate Hostname mismatch."
                        SslError.SSL_NOTYETVALID -> message = "The certificate is not yet valid."
                    }
                    message += " The page cannot be opened."

                    builder.setTitle("SSL Certificate Error")
                    builder.setMessage(message)
                    builder.setPositiveButton("OK") { dialog, which -> handler!!.cancel() }
                    builder.setNegativeButton("cancel") { dialog, which -> handler!!.cancel() }
                    val dialog = builder.create()
                    dialog.show()
                }

                override fun onReceivedError(
                        view: WebView?,
                        errorCode: Int,
                        description: String?,
                        failingUrl: String?
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    Log.e("pageError", failingUrl!!.substringBefore("?"))

                }

                override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    Log.e("pageError", "" + error)
                }

                override fun onReceivedHttpError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        errorResponse: WebResourceResponse?
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    Log.e("pageErrorHttp", "" + request)
                }
            }

            binding.wvPrixa.webChromeClient = object : WebChromeClient() {
                // The dialog cannot be dismissed without choosing. The third argument false means
                // the choice is not remembered for the origin.
                override fun onGeolocationPermissionsShowPrompt(
                        origin: String?,
                        callback: GeolocationPermissions.Callback?
                ) {
                    AlertDialog.Builder(this@LgiFitWebViewActivity)
                        .setMessage(origin + " wants to use your location.")
                        .setCancelable(false)
                        .setPositiveButton("Allow") { dialog, which -> callback!!.invoke(origin, true, false) }
                        .setNegativeButton("Deny") { dialog, which -> callback!!.invoke(origin, false, false) }
                        .show()
                }

                override fun onReceivedTitle(view: WebView, title: String) {
                }
            }
            // Loads the URL only after the settings and both clients are in place, so the first
            // page already uses them.
            binding.wvPrixa.loadUrl(urlku.toString())
        }
    }

    /**
     * When urlWebs is empty, the URL is added as its first entry. A null URL throws at the !!
     * operator.
     */
    private fun setLoadUrl(url: String?) {
        if (urlWebs.isNotEmpty()) {
            for (index in 0 until urlWebs.size) {
                val s = urlWebs[index]
                try

                {
                    if (s != urlWebs[index - 1]) {
                        urlWebs.add(url!!)
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            urlWebs.add(url!!)
        }
    }

    /**
     * When there is no WebView history, this goes through the back dispatcher, so the callback
     * registered in onCreate closes the screen.
     */
    override fun onClick(view: View?) {
        if (view == binding.rBack) {
            if (binding.wvPrixa.canGoBack()) {
                binding.wvPrixa.goBack()
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }


    /**
     * Builds a JSON string with the stored email, the password after AESEDecrypt, and action
     * "encrypt". If put throws JSONException, whatever fields were already added are still
     * returned.
     */
    private fun createJSON(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.apply {
                put("username", DBS.with(this@LgiFitWebViewActivity).email)
                put("password", AESEDecrypt(DBS.with(this@LgiFitWebViewActivity).password))
                put("action", "encrypt")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return jsonObject.toString()
    }


    override fun onPageStarted(url: String?, favicon: Bitmap?) {
    }

    /**
     * Hides the loading bar once AdvancedWebView reports a finished page.
     */
    override fun onPageFinished(url: String?) {
        binding.pbLoading.visibility = View.GONE
    }


    /**
     * Shows the WebView's error description to the user as a long toast.
     */
    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) =
        Toast.makeText(this, description, Toast.LENGTH_LONG).show()

    /**
     * A URL containing "http" (which also matches https) is first passed to
     * AdvancedWebView.handleDownload. Only when that returns true is the same file also fetched
     * with PRDownloader into apkStorage. If the folder cannot be created, apkStorage stays null,
     * the !! throws, and the catch below swallows it.
     */
    override fun onDownloadRequested(
            url: String?,
            suggestedFilename: String?,
            mimeType: String?,
            contentLength: Long,
            contentDisposition: String?,
            userAgent: String?
    ) {
        try {
            if (url!!.contains("http")) {
                val resultSpinner = AdvancedWebView.handleDownload(this, url, suggestedFilename)
                if (resultSpinner) {
                    if (apkStorage == null) createFolder()
                    download(url, apkStorage!!.absolutePath, suggestedFilename.toString())
                    Helper().Log("Download Start")
                } else {
                    Helper().Log("Download Failed")
                }
            } else {
                Helper().Log("Download not start")
            }
        } catch (e: Throwable) {
            e.message
        }
    }

    override fun onExternalPageRequest(url: String?) {
    }

    /**
     * Creates the "OMNIBOTIKA" folder under the app's external documents directory. This happens
     * only when external storage is mounted; otherwise apkStorage is left as it was.
     */
    fun createFolder() {
        val externalState = Environment.getExternalStorageState()
        if (externalState != Environment.MEDIA_MOUNTED) {
            Helper().Log("Error Memory")
        } else {
            apkStorage = File(
                applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                "OMNIBOTIKA"
            )
            if (!apkStorage!!.exists()) {
                apkStorage!!.mkdir()
                Helper().Log("Directory Created.")
            }
        }


    }

    /**
     * Starts a PRDownloader task that saves url as path/fileName. Start, pause and progress events
     * are ignored; only errors and completion are logged.
     */
    fun download(url: String, path: String, fileName: String) {
        PRDownloader.download(url, path, fileName)
                .build()
                .setOnStartOrResumeListener {}
                .setOnPauseListener {}
                .setOnProgressListener { }
                .start(object : OnDownloadListener {
                    override fun onError(error: com.downloader.Error?) {
                        Helper().Log("Download Error")
                    }

                    override fun onDownloadComplete() {
                        Helper().Log("Download Complete")
                    }
                })
    }

    /**
     * Requests the slider endpoint with the authenticated client and reads api_status and
     * api_message from a successful JSON body. Any non-2xx code is handed to isTokenExpired, and
     * network failures are ignored.
     */
    fun hitBanner() {
        ApiClient.getClientWithHeader(this@LgiFitWebViewActivity).slider().enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    try {
                        var jsons = JSONObject(response.body()!!.string())
                        jsons int_ "api_status"
                        jsons string "api_message"
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else {
                    isTokenExpired(response.code())
                }

            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

            }
        })

    }

    /**
     * Stores the URL of the entry before the current one. For example, with history [A, B, C] at
     * index 2, historyUrl becomes B. At index 0 it keeps its previous value, which starts as
     * empty.
     */
    fun getBackForwardList() {


        val mWebBackForwardList: WebBackForwardList = binding.wvPrixa.copyBackForwardList()
        if (mWebBackForwardList.getCurrentIndex() > 0) {
            val url: String = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl()
            historyUrl = url
        }
        Log.e("historyUrl", historyUrl)
    }
}
