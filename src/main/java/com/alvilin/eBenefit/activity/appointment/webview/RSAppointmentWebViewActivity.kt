/*
 * Shows an appointment page inside an AdvancedWebView for the entry passed as "key_rs". Before
 * loading, it wipes earlier cookies, web storage, cache, history and form data, so each visit
 * starts without earlier session state. onCreate reads the display name, initComponent clears
 * state, sets up the downloader and builds a URL carrying the stored access token and email, and
 * loadWebview configures the view and loads that URL. Leaving always goes through a confirmation
 * dialog, reached from the back button, the system back action or a "prixa-close-app" event the
 * page posts through the MessageHandlers bridge. Files the page asks to download are saved with
 * PRDownloader into an app-specific documents folder.
 */
package com.alvilin.eBenefit.activity.appointment.webview

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Environment
import android.util.Log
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
import androidx.activity.OnBackPressedCallback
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

class RSAppointmentWebViewActivity : BaseActivity(), View.OnClickListener,
    AdvancedWebView.Listener {
    private lateinit var binding: ActivityTelemedicineWebviewBinding
    /**
     * Target folder for downloads; it stays null until createFolder runs with external storage
     * mounted, and onDownloadRequested's catch absorbs the throw from using it while still null.
     */
    var apkStorage: File? = null
    /**
     * Filled from the "key_name" extra in onCreate and inserted into the end dialog's question.
     */
    var nameRs: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTelemedicineWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read before initComponent loads the page, so the name is in place before the page can
        // post a close event.
        nameRs = extra(this, "key_name")
        initComponent()
        initListener()

        // This enabled callback takes over back handling, so back never finishes the activity
        // directly; only the dialog's OK button calls finish.
        onBackPressedDispatcher.addCallback(this,  object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                dialogPrixaEnd()
            }

        })
    }

    private fun initListener(){
        binding.rBack.setOnClickListener(this)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun initComponent() {

        // Clearing here means the page never sees history, cached files or saved form data from an
        // earlier visit.
        binding.wvPrixa.clearHistory()
        binding.wvPrixa.clearFormData()
        binding.wvPrixa.clearCache(true)
        var webSettings = binding.wvPrixa.settings
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        val cookieManager = CookieManager.getInstance()
        // With a null callback the removal runs without notifying anyone; flush then writes the
        // emptied cookie store to disk.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()

        WebStorage.getInstance().deleteAllData()


        PRDownloader.initialize(applicationContext)

        // Enabling database for resume support even after the application is killed:
        val config = PRDownloaderConfig.newBuilder()
            .setDatabaseEnabled(true)
            .setReadTimeout(30000)
            .setConnectTimeout(30000)
            .build()
        // Timeouts are in milliseconds, so 30000 allows 30 seconds each to connect and to read.
        PRDownloader.initialize(applicationContext, config)

        val rs = extra(this, "key_rs")

        val environment = "https://appointments.example/appointment/" + "$rs?token=${Uri.encode(DBS.with(this).accessToken)}&email=${Uri.encode(DBS.with(this).email, "@")}"
        // The logged text leaves out the query, so the token and email do not reach the log.
        Log.e("urlWebViewRs", "https://appointments.example/appointment/$rs")
        // Registered before loadWebview so the bridge is present when the first page loads; page
        // script reaches it under the name MessageHandlers.
        binding.wvPrixa.addJavascriptInterface(MessageHandlers(this), "MessageHandlers");
        loadWebview(environment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Every result is forwarded so the web view can complete requests it started itself, such
        // as choosing a file for the page.
        binding.wvPrixa.onActivityResult(requestCode, resultCode, intent)
    }



    /**
     * A null urlku is turned into the text "null" by toString rather than throwing.
     */
    @SuppressLint("JavascriptInterface", "ClickableViewAccessibility", "SetJavaScriptEnabled")
    fun loadWebview(urlku: String?) {
        binding.wvPrixa.clearCache(true)
        // Routes page start, finish, error, download and external-page events to this activity's
        // Listener methods below.
        binding.wvPrixa.setListener(this, this)
        binding.wvPrixa.setGeolocationEnabled(true)
        binding.wvPrixa.setMixedContentAllowed(true)
        binding.wvPrixa.setCookiesEnabled(true)
        binding.wvPrixa.setThirdPartyCookiesEnabled(true)
        binding.wvPrixa.addJavascriptInterface(WebAppInterface(this), "Android")
        binding.wvPrixa.settings.javaScriptEnabled = true
        // File access for the view stays on, while scripts loaded from file URLs may reach neither
        // other files nor other origins.
        binding.wvPrixa.settings.allowFileAccess = true
        binding.wvPrixa.settings.allowFileAccessFromFileURLs = false
        binding.wvPrixa.settings.allowUniversalAccessFromFileURLs = false
        binding.wvPrixa.settings.domStorageEnabled = true
        binding.wvPrixa.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.wvPrixa.settings.pluginState =
            WebSettings.PluginState.ON

        binding.wvPrixa.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                er: SslError?
            ) {
                val builder =
                    AlertDialog.Builder(this@RSAppointmentWebViewActivity)
                var message = "SSL Certificate error."
                // Picks the message by primaryError; any code not listed keeps the generic text.
                // For SSL_EXPIRED the dialog reads "The certificate has expired. The page cannot
                // be opened."
                when (er!!.primaryError) {
                    SslError.SSL_UNTRUSTED -> message =
                        "The certificate authority is not trusted."

                    SslError.SSL_EXPIRED -> message = "The certificate has expired."
                    SslError.SSL_IDMISMATCH -> message = "The certificate Hostname mismatch."
                    SslError.SSL_NOTYETVALID -> message = "The certificate is not yet valid."
                }
                message += " The page cannot be opened."
                builder.setTitle("SSL Certificate Error")
                builder.setMessage(message)
                // Both buttons cancel the handler, so neither choice lets the page with the
                // failing certificate load.
                builder.setPositiveButton("OK") { dialog, which -> handler!!.cancel() }
                builder.setNegativeButton(
                    "cancel"
                ) { dialog, which -> handler!!.cancel() }
                val dialog = builder.create()
                dialog.show()
            }
        }

        binding.wvPrixa.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                // Grant geolocation to the page without prompting
                callback!!.invoke(origin, true, false)
            }

            override fun onReceivedTitle(view: WebView, title: String) {}
        }

        binding.wvPrixa.loadUrl(urlku.toString())
    }


    override fun onClick(view: View?) {
        when (view) {
           binding.rBack -> {
               // Sends the on-screen back view through the dispatcher so it shows the same end
               // dialog as the system back action.
               onBackPressedDispatcher.onBackPressed()
           }
        }
    }

    /**
     * Builds a JSON string with the stored email, the password passed through AESEDecrypt, and
     * action "encrypt"; on a JSONException the trace is printed and whatever fields were already
     * put are returned.
     */
    private fun createJSON(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("username", DBS.with(this).email)
            jsonObject.put("password", AESEDecrypt(DBS.with(this).password))
            jsonObject.put("action", "encrypt")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    override fun onPageFinished(currentUrl: String?) {
        // Hides the loading bar after a page finishes; nothing here shows it again on later loads.
        binding.pbLoading.visibility = View.GONE
    }

    override fun onPageStarted(currentUrl: String?, favicon: Bitmap?) {}

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        // Shows the error description from a failed page load to the user as a long toast.
        Toast.makeText(this, description, Toast.LENGTH_LONG).show()
    }

    override fun onDownloadRequested(
        url: String?, suggestedFilename: String?, mimeType: String?,
        contentLength: Long, contentDisposition: String?, userAgent: String?
    ) {
        try{
            // Only URLs containing "http" go on, which also matches "https"; for example a "blob:"
            // URL stops here with a log line.
            if (!url!!.contains("http")) {
                Helper().Log("Download not start")
                return
            }
            // When handleDownload returns true, the file is also fetched by PRDownloader into the
            // app folder; false only logs a failure.
            if (AdvancedWebView.handleDownload(this, url, suggestedFilename)) {
                createFolder()
                val path = apkStorage!!.absolutePath
                // A null suggestedFilename becomes the file name "null" through toString.
                download(url, path, suggestedFilename.toString())
                Helper().Log("Download Start")
            } else {
                Helper().Log("Download Failed")
            }
        }catch (e: Throwable){
            Log.e("RSAppointmentWebView", "Download could not start", e)
            Toast.makeText(this, "Download could not start", Toast.LENGTH_LONG).show()
        }
    }

    override fun onExternalPageRequest(url: String?) {}

    fun createFolder() {
        // With storage unmounted, only a log line is written and apkStorage keeps whatever value
        // it had before.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            // Create foldername
            apkStorage = File(
                applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                "OMNIBOTIKA"
            )
            if (!apkStorage!!.exists()) {
                // mkdir makes only the last path level, so it depends on the app's documents
                // directory already existing.
                apkStorage!!.mkdir()
                Helper().Log("Directory Created.")
            }
        } else {
            Helper().Log("Error Memory")
        }
    }

    fun download(url: String, path: String, fileName: String) {
        // Start, pause and progress listeners do nothing; completion and errors are only logged
        // through Helper.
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
            })
    }

    /**
     * Page script calls prixaMessageHandler on a WebView background thread, so the dialog is
     * posted with runOnUiThread. The message must be a JSON object with an "event" string, such as
     * {"event":"prixa-close-app"}; any other event does nothing, and malformed JSON or a missing
     * event makes JSONObject throw a JSONException.
     */
    class MessageHandlers(val context: RSAppointmentWebViewActivity) {
        @JavascriptInterface
        fun prixaMessageHandler(message: String) {
            val jsonObject = JSONObject(message)
            val event = jsonObject.getString("event")
            when (event){
                "prixa-close-app" -> {
                    context.runOnUiThread { context.dialogPrixaEnd() }
                }

            }

        }
    }

    private fun dialogPrixaEnd(){
        // Views are looked up by id in the dialog layout, and the !! uses below require all three
        // to be present.
        val dialog = this.initDialogFade(R.layout.dialog_chatbot_end, false, Gravity.CENTER)
        val title = dialog.findViewById<TextView>(R.id.tvTitle)
        val cancel = dialog.findViewById<AppCompatButton>(R.id.btnCancel)
        val ok = dialog.findViewById<AppCompatButton>(R.id.btnOk)

        title!!.text("Are you sure you want to end $nameRs?")

        // Cancel only closes the dialog, leaving the page as it was.
        cancel!!.onClick {
            dialog.dismiss()
        }

        ok!!.onClick {
            dialog.dismiss()
            // Dismissing before finish closes the dialog before the activity goes away.
            finish()
        }
    }

    fun hitBanner(){
        // Requests slider through the client with headers; on success it reads api_status and
        // api_message from the body.
        ApiClient.getClientWithHeader(this).slider()
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>, response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        try {
                            val jsonContent = JSONObject(response.body()!!.string())
                            val rcStat: Int = int_(jsonContent, "api_status")
                            val rcMess = string(jsonContent, "api_message")
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        } catch (ex: JSONException) {
                            ex.printStackTrace()
                        }
                    }else{
                        // A non-success response passes its HTTP code to isTokenExpired.
                        isTokenExpired(response.code())
                    }
                }

                // A network failure is not reported anywhere.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

                }
            })
    }

}
