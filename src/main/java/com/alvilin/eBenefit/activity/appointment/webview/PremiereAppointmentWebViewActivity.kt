/*
 * Shows an appointment web page inside an AdvancedWebView and signs the user in by putting the
 * stored access token and email into the page URL. onCreate reads the intent extras, initComponent
 * wipes old web state and sets up the downloader, and loadWebview then configures the view and
 * loads the page. The back button, the rBack view and a close event sent by the page through the
 * MessageHandlers bridge all open the same confirmation dialog, and only its OK button finishes
 * the Activity. Files the page asks to download go through onDownloadRequested, createFolder and
 * download, and are saved into an app-specific documents folder.
 */
package com.alvilin.eBenefit.activity.appointment.webview

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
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
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.chat.Helper
import com.alvilin.eBenefit.databinding.ActivityTelemedicineWebviewBinding
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.util.extra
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

class PremiereAppointmentWebViewActivity : BaseActivity(), View.OnClickListener, AdvancedWebView.Listener {
    private lateinit var binding : ActivityTelemedicineWebviewBinding
    /**
     * Stays empty until onCreate reads the key_name extra. It is shown in the end-confirmation
     * title.
     */
    var nameRs = ""
    /**
     * Created on first use by createFolder. It stays null if external storage is not mounted.
     */
    var apkStorage: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTelemedicineWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        nameRs = extra("key_name")

        initComponent()
        initListener()

    }

    private fun initListener() {
        binding.rBack.setOnClickListener(this)
    }


    /**
     * Exposed to page JavaScript as MessageHandlers. WebView calls bridge methods off the UI
     * thread, so the dialog is posted with runOnUiThread. For example, the message
     * {"event":"prixa-close-app"} opens the end dialog. Malformed JSON, or JSON with no event key,
     * throws JSONException here.
     */
    class MessageHandlers(val context : PremiereAppointmentWebViewActivity) {
        @JavascriptInterface
        fun prixaMessageHandler(message : String){
            val msg = JSONObject(message).getString("event")
            if(msg == "prixa-close-app"){
                context.runOnUiThread { context.dialogPrixaEnd() }
            }
        }
    }

    fun initComponent() {
        //Bersihkan Cooki dan cache
        binding.wvPrixa.clearHistory()
        binding.wvPrixa.clearFormData()
        binding.wvPrixa.clearCache(true)

        val webSettings : WebSettings = binding.wvPrixa.settings
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        WebStorage.getInstance().deleteAllData()

        // The second initialize call passes a config with database enabled and 30-second read and
        // connect timeouts. Downloads started later use these settings.
        PRDownloader.initialize(applicationContext)
        val config = PRDownloaderConfig.newBuilder()
            .setDatabaseEnabled(true)
            .setReadTimeout(30000)
            .setConnectTimeout(30000)
            .build()
        PRDownloader.initialize(applicationContext, config)

        val rs : String = extra("key_rs")
        // The key_rs extra is joined straight onto the premier segment, so any separator must come
        // from the extra itself. Token and email are percent-encoded so characters such as @ or +
        // survive in the query.
        val fullUrl: String =
            "https://appointment-portal.example/appointment/" + rs + "premier?token=" + Uri.encode(DBS.with(this).accessToken) + "&email=" + Uri.encode(DBS.with(this).email)


        // Add a JavaScript interface to your WebView
        binding.wvPrixa.addJavascriptInterface(MessageHandlers(this), "MessageHandlers")

        // Both JavaScript interfaces are added before loadUrl, so they are there when the page
        // first runs.
        loadWebview(fullUrl)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results to the web view so it can finish requests it started itself.
        binding.wvPrixa.onActivityResult(requestCode, resultCode, data)
    }

    fun loadWebview(urlku: String?) {
        binding.wvPrixa.clearCache(true)
        // Sends page and download events to this Activity's AdvancedWebView.Listener methods
        // below.
        binding.wvPrixa.setListener(this, this)
        binding.wvPrixa.setGeolocationEnabled(true)
        binding.wvPrixa.setMixedContentAllowed(true)
        binding.wvPrixa.setCookiesEnabled(true)
        binding.wvPrixa.setThirdPartyCookiesEnabled(true)
        binding.wvPrixa.addJavascriptInterface(WebAppInterface(this), "Android")

        /* Untuk Mengaktifkan loading website dan  javascript */
        val webSettings = binding.wvPrixa.settings
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.pluginState = WebSettings.PluginState.ON


        /* For LoadWebView */
        binding.wvPrixa.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, er: SslError?) {
                // Cancelling stops the insecure load. The dialog only reports why. Error codes not
                // listed keep the generic message; for example, SSL_EXPIRED shows "The certificate
                // has expired."
                handler?.cancel()
                val builder = AlertDialog.Builder(this@PremiereAppointmentWebViewActivity)
                var message = "SSL Certificate error."
                when (er!!.primaryError) {
                    SslError.SSL_UNTRUSTED ->
                        message = "The certificate authority is not trusted."
                    SslError.SSL_EXPIRED ->
                        message = "The certificate has expired."
                    SslError.SSL_IDMISMATCH ->
                        message = "The certificate Hostname mismatch."
                    SslError.SSL_NOTYETVALID ->
                        message = "The certificate is not yet valid."
                }
                builder.setTitle("SSL Certificate Error")
                builder.setMessage(message)
                builder.setNegativeButton("cancel") { dialog, which -> dialog.dismiss() }
                val dialog = builder.create()
                dialog.show()
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?,
                                         failingUrl: String?) {
            }

            override fun onPageFinished(view: WebView, url: String) {
            }
        }

        binding.wvPrixa.webChromeClient = object : WebChromeClient() {

            override fun onReceivedTitle(view: WebView, title: String) {
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String?,
                                                            callback: GeolocationPermissions.Callback?) {

                // Grants location to any origin that asks. Passing retain as false means the grant
                // is not remembered, so each prompt is answered again.
                callback!!.invoke(origin, true, false)

            }

        }

        binding.wvPrixa.loadUrl(urlku.toString())

    }

    override fun onClick(v: View?) {
        // Treats the on-screen back control the same as the system back key.
        if (v == binding.rBack){
            onBackPressed()
        }
    }

    /**
     * Builds JSON holding the email, the stored password passed through AESEDecrypt, and action
     * "encrypt". On JSONException it still returns the fields that were added before the failure.
     */
    private fun createJSON(): String{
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

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
    }

    override fun onPageFinished(url: String?) {
        // The loading indicator is hidden once the page finishes, and never shown again by this
        // code.
        binding.pbLoading.visibility = View.GONE
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        Toast.makeText(this, description, Toast.LENGTH_LONG).show()
    }

    override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) {
        try {
            // This is a substring test, so https URLs pass too. A null url throws here, and the
            // catch below logs it as a failed download.
            if (url!!.contains("http")){
                if (AdvancedWebView.handleDownload(this, url, suggestedFilename)){
                    // If storage is not mounted, createFolder leaves apkStorage null. The !! on
                    // the next line then throws, and the catch below logs "Download Failed".
                    if (apkStorage == null) createFolder()
                    val path:String = apkStorage!!.absolutePath
                    download(url, path, suggestedFilename.toString())
                    Helper().Log("Download Start")
                } else {
                    Helper().Log("Download Failed")
                }
            } else {
                Helper().Log("Download not start")
            }
        } catch (e: Throwable){
            e.printStackTrace()
            Helper().Log("Download Failed")
        }

    }

    override fun onExternalPageRequest(url: String?) {

    }


    fun createFolder() {
        // Folder creation is only attempted when external storage is mounted.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            apkStorage = File(applicationContext.getExternalFilesDir(
                Environment.DIRECTORY_DOCUMENTS), "OMNIBOTIKA")

            // mkdir creates only the last path segment and its result is not checked, so if the
            // folder cannot be created the download fails later inside PRDownloader.
            if (!apkStorage!!.exists()) {
                apkStorage!!.mkdir()
                Helper().Log("Directory Created.")
            }
        } else {
            Helper().Log("Error Memory")
        }
    }

    fun download(url: String, path: String, fileName: String) {
        // Runs asynchronously. Completion and errors are only logged, and the user gets no
        // on-screen feedback.
        PRDownloader.download(url,  path, fileName)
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

                fun onError(error: Error?) {

                }
            })
    }

    override fun onBackPressed() {
        // Replaces the default back behaviour, so leaving the page always needs confirmation
        // through the dialog.
        dialogPrixaEnd()
    }

   private fun dialogPrixaEnd(){
        val dialog = initDialogFade(R.layout.dialog_chatbot_end, false, Gravity.CENTER)
        val tvTitle : TextView = dialog.findViewById(R.id.tvTitle)
        val btnCancel : AppCompatButton = dialog.findViewById(R.id.btnCancel)
        val btnOk : AppCompatButton = dialog.findViewById(R.id.btnOk)

        // Uses nameRs, so the title reads with an empty name if key_name was not supplied.
        tvTitle.text("Are you sure you want to end $nameRs?")

        btnCancel.onClick {
            dialog.dismiss()
        }
        btnOk.onClick {
            dialog.dismiss()
            // Dismisses before finishing so the dialog is not left attached to a closing Activity.
            finish()
        }
    }

    fun hitBanner(){

        // Uses the client with headers, which carries the user's session, and runs the request
        // asynchronously on Retrofit's callback.
        ApiClient.getClientWithHeader(this).slider().enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful){
                    try {
                        val body = response.body()!!
                        val json = body.string()
                        val jsonObject = JSONObject(json)

                        // Reads api_status and api_message from the body. IO and JSON parsing
                        // errors are only printed.
                        val apiStatus = jsonObject.int_("api_status")
                        val mess = jsonObject.string("api_message")

                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    catch (e: JSONException){
                        e.printStackTrace()
                    }
                } else {
                    // Any non-2xx response passes its HTTP code to isTokenExpired.
                    isTokenExpired(response.code())
                }
            }

            // Network failures are ignored without feedback.
            override fun onFailure(call: Call<ResponseBody>, it: Throwable) {
            }
        })
    }


}
