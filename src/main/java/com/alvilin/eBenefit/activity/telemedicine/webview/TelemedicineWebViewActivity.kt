/*
 * Hosts an external symptom-checker web page inside an AdvancedWebView, starting each visit from a
 * wiped browser state and passing the user's JWT in the page URL. onCreate binds the layout, then
 * initComponent clears history, cache, cookies and web storage, sets up PRDownloader and calls
 * loadWebview, which applies settings, clients and JavaScript bridges before loading. The page
 * talks back through MessageHandlers, which opens the end-of-session dialog on a close event, and
 * through the "Android" WebAppInterface. The activity is also the AdvancedWebView listener for
 * page progress, errors and downloads, which PRDownloader saves into an app-specific documents
 * folder. The back button and system back both lead to the same confirmation dialog, which returns
 * to HomeActivity on a fresh task.
 */
package com.alvilin.eBenefit.activity.telemedicine.webview

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton

import com.downloader.OnDownloadListener
import com.downloader.OnPauseListener
import com.downloader.OnStartOrResumeListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.chat.Helper
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity
import com.alvilin.eBenefit.databinding.ActivityTelemedicineWebviewBinding
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.util.extra
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.goTo
import com.alvilin.eBenefit.util.initDialogFade
import com.alvilin.eBenefit.util.int_
import com.alvilin.eBenefit.util.onClick
import com.alvilin.eBenefit.util.string
import com.alvilin.eBenefit.util.text
import com.alvilin.eBenefit.util.html_data.WebAppInterface

import im.delight.android.webview.AdvancedWebView

import java.io.File
import java.io.IOException

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TelemedicineWebViewActivity : BaseActivity(), View.OnClickListener, AdvancedWebView.Listener {
    private lateinit var binding : ActivityTelemedicineWebviewBinding

    /**
     * Target folder for downloads; it stays null until createFolder finds mounted external
     * storage, and it is then reused for later downloads by this activity instance.
     */
    var apkStorage: File? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTelemedicineWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initComponent runs after setContentView because it works on binding.wvPrixa.
        initComponent()
        initListener()
    }

    private fun initListener() {
        binding.rBack.setOnClickListener(this)
    }

    fun initComponent(){
        with(binding.wvPrixa){
            clearHistory()
            clearFormData()
            clearCache(true)
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }

        // CookieManager and WebStorage are process-wide singletons, so this also clears cookies
        // and storage for any other WebView in the app; removeAllCookies(null) runs asynchronously
        // without a callback.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        WebStorage.getInstance().deleteAllData()

        PRDownloader.initialize(applicationContext)
        val config = PRDownloaderConfig.newBuilder()
            .setDatabaseEnabled(true)
            .setReadTimeout(30000)
            .setConnectTimeout(30000)
            .build()
        // This second initialize applies the config: 30000 ms read and connect timeouts, and the
        // database option, which keeps download state.
        PRDownloader.initialize(applicationContext, config)

        // The auth parameter carries the token read by extra under the key "jwt_token", inserted
        // into the query string as is.
        val urlWebView = "https://nalar.prixa.ai/?pId=YOUR_PARTNER_ID&appId=YOUR_APP_ID&auth=${extra(this, "jwt_token")}"

        // Registered before the first loadUrl, because an interface added with
        // addJavascriptInterface only becomes visible to pages loaded after the call; the page
        // reaches it as window.MessageHandlers.
        binding.wvPrixa.addJavascriptInterface(MessageHandlers(this), "MessageHandlers");
        loadWebview(urlWebView)
    }

    /**
     * WebView calls prixaMessageHandler on a background thread, so the dialog is shown through
     * runOnUiThread. The message must be a JSON object with a string "event", otherwise JSONObject
     * or getString throws. For example, {"event":"prixa-close-app"} opens the end dialog, while
     * any other event value is ignored.
     */
    class MessageHandlers(val context: TelemedicineWebViewActivity) {
        @JavascriptInterface
        fun prixaMessageHandler(message: String) {
            val jsonMessage = JSONObject(message)
            val keyEvent = jsonMessage.getString("event")
            if(keyEvent == "prixa-close-app"){
                context.runOnUiThread { context.dialogPrixaEnd() }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so AdvancedWebView can finish the activity results it requests itself, such as
        // file chooser uploads from the page.
        binding.wvPrixa.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Sets this activity as the AdvancedWebView listener and configures the view. JavaScript and
     * DOM storage are on for the page, while file-URL access stays off. It then installs its own
     * WebViewClient and WebChromeClient and loads urlku.
     */
    fun loadWebview(urlku: String?) {
        binding.wvPrixa.clearCache(true)
        binding.wvPrixa.setListener(this, this)
        binding.wvPrixa.setGeolocationEnabled(true)
        binding.wvPrixa.setMixedContentAllowed(false)
        binding.wvPrixa.setCookiesEnabled(true)
        binding.wvPrixa.setThirdPartyCookiesEnabled(true)
        binding.wvPrixa.addJavascriptInterface(WebAppInterface(this), "Android")
        val webSettings: WebSettings = binding.wvPrixa.settings
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setPluginState(WebSettings.PluginState.ON)
        binding.wvPrixa.webViewClient  = object : WebViewClient() {
            // cancel() stops the load before the dialog appears, so a certificate error never
            // proceeds. The message is chosen from primaryError, e.g. SSL_EXPIRED gives "The
            // certificate has expired."; any other code keeps the generic text, and a null er
            // throws at the !!.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, er: SslError?){
                handler?.cancel()
                val builder = AlertDialog.Builder(this@TelemedicineWebViewActivity)
                var message = "SSL Certificate error."
                when (er!!.primaryError) {
                    SslError.SSL_UNTRUSTED -> message = "The certificate authority is not trusted."
                    SslError.SSL_EXPIRED -> message = "The certificate has expired."
                    SslError.SSL_IDMISMATCH -> message = "The certificate Hostname mismatch."
                    SslError.SSL_NOTYETVALID -> message = "The certificate is not yet valid."
                }
                builder.setTitle("SSL Certificate Error")
                builder.setMessage(message)
                builder.setNegativeButton("cancel") { dialog, which -> dialog.dismiss() }
                val dialog: AlertDialog = builder.create()
                dialog.show()
            }

            override fun onPageFinished(view: WebView, url: String) {
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            }

        }
        binding.wvPrixa.webChromeClient = object : WebChromeClient() {
            // Each request asks the user, and retain is passed as false, so the decision is not
            // remembered and the prompt comes back on the next request from that origin.
            override fun onGeolocationPermissionsShowPrompt(origin: String?,
                                                            callback: GeolocationPermissions.Callback?) {
                AlertDialog.Builder(this@TelemedicineWebViewActivity)
                    .setMessage(origin + " wants to use your location.")
                    .setCancelable(false)
                    .setPositiveButton("Allow") { dialog, which -> callback!!.invoke(origin, true, false) }
                    .setNegativeButton("Deny") { dialog, which -> callback!!.invoke(origin, false, false) }
                    .show()
            }
            override fun onReceivedTitle(view: WebView, title: String) {
            }
        }

        // A null urlku becomes the literal string "null" here.
        binding.wvPrixa.loadUrl(urlku.toString())
    }

    override fun onClick(v: View?) {
        if (v == binding.rBack) {
            onBackPressed()
        }
    }

    /**
     * Builds {"username", "password", "action":"encrypt"} from the stored email and the password
     * passed through AESEDecrypt; if a put throws JSONException, the keys added so far are still
     * returned.
     */
    private fun createJSON(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(
                "username",
                DBS.with(this).getEmail()
            )
            jsonObject.put(
                "password",
                AESEDecrypt(
                    DBS.with(this).getPassword()
                )
            )
            jsonObject.put("action", "encrypt")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    /**
     * Hides the loading spinner once AdvancedWebView reports that the page has finished.
     */
    override fun onPageFinished(url: String?) {
        binding.pbLoading.visibility = View.GONE
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        Toast.makeText(this, description, Toast.LENGTH_LONG).show()
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
    }

    /**
     * Only URLs containing "http" go on. handleDownload from AdvancedWebView is asked first; when
     * it reports success the file is also fetched with PRDownloader into apkStorage. If storage is
     * not mounted, apkStorage stays null and the !! throws, which the Throwable handler turns into
     * a "Download failed" toast.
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
            if(url!!.contains("http")){
                if(AdvancedWebView.handleDownload(this, url, suggestedFilename)){
                    if (apkStorage == null) createFolder()
                    download(url, apkStorage!!.absolutePath, suggestedFilename.toString())
                    Helper().Log("Download Start")
                }else{
                    Helper().Log("Download Failed")
                }
            }else{
                Helper().Log("Download not start")
            }
        }catch (e: Throwable){
            e.printStackTrace()
            Helper().Log("Download Failed")
            Toast.makeText(this, "Download failed", Toast.LENGTH_LONG).show()
        }
    }

    fun createFolder() {
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            // The OMNIBOTIKA folder lives under the app's external Documents directory. mkdir
            // creates only that last level, which is enough because getExternalFilesDir creates
            // its own path.
            apkStorage = File(applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "OMNIBOTIKA")
            if (!apkStorage!!.exists()) {
                apkStorage!!.mkdir()
                Helper().Log("Directory Created.")
            }
        } else {
            Helper().Log("Error Memory")
        }
    }

    /**
     * Starts an asynchronous PRDownloader request that saves to path/fileName. Start, pause and
     * progress callbacks do nothing; only completion and error are logged.
     */
    fun download(url: String, path: String, fileName: String) {
        PRDownloader.download(url, path, fileName)
            .build()
            .setOnStartOrResumeListener(OnStartOrResumeListener {})
            .setOnPauseListener(OnPauseListener {})
            .setOnProgressListener { progress ->
            }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    Helper().Log(
                        "Download Complete"
                    )
                }
                fun onError(error: Error?) {
                }

                override fun onError(error: com.downloader.Error?) {
                    Helper().Log(
                        "Download Error"
                    )
                }

            })
    }

    /**
     * Shows the confirm-exit dialog. Cancel just dismisses it. OK starts HomeActivity with
     * CLEAR_TASK or NEW_TASK, which removes this activity and the rest of the back stack, so Back
     * from Home cannot return to the web page.
     */
    private fun dialogPrixaEnd() {
        val dialog = initDialogFade(R.layout.dialog_chatbot_end, false, 17)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val btnCancel = dialog.findViewById<AppCompatButton>(R.id.btnCancel)
        val btnOk = dialog.findViewById<AppCompatButton>(R.id.btnOk)
        tvTitle.text("Are you sure you want to end prixa?")
        btnCancel.onClick {
            dialog.dismiss()
        }
        btnOk.onClick {
            dialog.dismiss()
            goTo<HomeActivity> {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            fade()
        }
    }

    /**
     * Fetches the slider endpoint and parses api_status and api_message from a successful body. A
     * non-2xx code is passed to isTokenExpired, and network failures are ignored.
     */
    fun hitBanner(){
        ApiClient.getClientWithHeader(this).slider()
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    if(response.isSuccessful){
                        try {
                            val myResponse = JSONObject(response.body()!!.string())
                            val apistatus = myResponse.int_("api_status")
                            val apimessage = myResponse.string("api_message")
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }else{
                        isTokenExpired(response.code())
                    }
                }

                override fun onFailure(
                    call: Call<ResponseBody?>,
                    t: Throwable
                ) {
                }
            })
    }

    /**
     * Back never pops the activity directly; it always goes through the confirmation dialog, like
     * the rBack button.
     */
    override fun onBackPressed() {
        dialogPrixaEnd()
    }

    override fun onExternalPageRequest(url: String?) {

    }
}
