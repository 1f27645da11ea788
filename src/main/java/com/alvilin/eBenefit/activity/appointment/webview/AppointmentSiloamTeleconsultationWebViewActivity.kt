/*
 * Shows a teleconsultation web app in a WebView, opened with the user's access token and e-mail
 * from DBS in the query string. Before the page loads, cookies and web storage are wiped and
 * PRDownloader is set up. loadWebview then sets a WebViewClient that sends pdf, mail, phone and
 * map links to other apps, and a WebChromeClient that grants geolocation and handles file uploads.
 * For an upload, the page's callback is kept in a field and a camera-or-gallery chooser is
 * launched; onActivityResult passes the chosen URIs back to that callback and clears it. Back
 * presses step through WebView history, then ask for confirmation before returning to HomeActivity
 * in a fresh task.
 */
package com.alvilin.eBenefit.activity.appointment.webview

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.FileProvider
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.chat.Helper
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity
import com.alvilin.eBenefit.databinding.ActivityAppointmentSiloamTeleconsultationWebViewBinding
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.initDialogFade
import com.alvilin.eBenefit.util.onClick
import com.alvilin.eBenefit.util.text
import im.delight.android.webview.AdvancedWebView
import java.io.File
import pub.devrel.easypermissions.EasyPermissions

class AppointmentSiloamTeleconsultationWebViewActivity : BaseActivity(), View.OnClickListener,
    AdvancedWebView.Listener, EasyPermissions.PermissionCallbacks {
    private lateinit var binding: ActivityAppointmentSiloamTeleconsultationWebViewBinding

    /**
     * Request code shared by every chooser launch, so onActivityResult can tell upload results
     * apart by this value alone.
     */
    private val FILECHOOSER_RESULTCODE = 1
    /**
     * Single-URI callback, set by the WebChromeClient openFileChooser overloads; onActivityResult
     * answers it before the array callback when both are set.
     */
    private var mUploadMessage: ValueCallback<Uri?>? = null
    /**
     * Camera target URI, kept between launching the chooser and its result because the camera
     * returns no data Intent when it writes to EXTRA_OUTPUT.
     */
    private var mCapturedImageURI: Uri? = null
    /**
     * Array callback from onShowFileChooser; it must receive exactly one value per request, even
     * null on cancel, before the page can open another chooser.
     */
    private var mUploadMessages: ValueCallback<Array<Uri?>?>? = null

    var urlDoctor: String = ""
    var urlWebView = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppointmentSiloamTeleconsultationWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initListener()

        initComponent()
    }

    private fun initListener() {
        binding.rBackSiloamTeleconsultation.setOnClickListener(this)
    }

    fun initComponent() {
        urlWebView =
            "https://portal.example/siloam-teleconsultation?token=${Uri.encode(DBS.with(this).accessToken)}&email=${Uri.encode(DBS.with(this).email, "@")}"

        // Wiping cookies and web storage before loading means the page sees only the token in the
        // URL, not a session left over from an earlier user.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        WebStorage.getInstance().deleteAllData();

        PRDownloader.initialize(applicationContext)

        val config = PRDownloaderConfig.newBuilder()
            .setDatabaseEnabled(true)
            .setReadTimeout(30000)
            .setConnectTimeout(30000)
            .build()
        // The second initialize supplies the real config: the download database enabled and
        // 30-second read and connect timeouts.
        PRDownloader.initialize(applicationContext, config)

        // Log without the query, which carries the access token and e-mail
        Log.e("urlWebView", urlWebView.substringBefore("?"))
        loadWebview(urlWebView)
    }

    /**
     * Settings and both clients are applied before loadUrl, so the first page load already uses
     * them.
     */
    fun loadWebview(urlku: String?) {
        binding.wvSiloamTeleconsultation.settings.javaScriptEnabled = true
        binding.wvSiloamTeleconsultation.settings.loadWithOverviewMode = true
        binding.wvSiloamTeleconsultation.settings.useWideViewPort = true
        binding.wvSiloamTeleconsultation.settings.domStorageEnabled = true
        binding.wvSiloamTeleconsultation.settings.allowFileAccess = true
        binding.wvSiloamTeleconsultation.settings.allowContentAccess = true
        // JavaScript and DOM storage are on for the web app, while pages loaded from file URLs may
        // not read other files or other origins.
        binding.wvSiloamTeleconsultation.settings.allowUniversalAccessFromFileURLs = false
        binding.wvSiloamTeleconsultation.settings.allowFileAccessFromFileURLs = false
        binding.wvSiloamTeleconsultation.settings.javaScriptCanOpenWindowsAutomatically = true

        binding.wvSiloamTeleconsultation.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                isUrl: String?
            ): Boolean {
                // The scheme tests use substring matching on the whole URL, so any URL with "maps"
                // anywhere in it, e.g. in a path segment, opens in an external app.
                isUrl?.let {
                    when {
                        it.contains(".pdf") -> {
                            Intent(Intent.ACTION_VIEW, Uri.parse(it)).also {
                                startActivity(
                                    it
                                )
                            }
                        }
                        it.contains("mailto:") -> {
                            Intent(Intent.ACTION_VIEW, Uri.parse(it)).also {
                                startActivity(
                                    it
                                )
                            }
                        }
                        it.contains("tel:") -> {
                            Intent(Intent.ACTION_VIEW, Uri.parse(it)).also {
                                startActivity(
                                    it
                                )
                            }
                        }
                        it.contains("maps") -> {
                            Intent(Intent.ACTION_VIEW, Uri.parse(it)).also {
                                startActivity(
                                    it
                                )
                            }
                        }
                        else -> {
                            // Other URLs are loaded here explicitly, because returning true below
                            // stops the WebView from loading them itself.
                            view?.loadUrl(it)
                        }
                    }
                }
                // Always true: the WebView never follows a link on its own, and a null URL loads
                // nothing.
                return true
            }

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                binding.pbLoadingSiloamTeleconsultation.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.pbLoadingSiloamTeleconsultation.visibility = View.GONE
            }
        }

        // Granting Location Access to WebView
        binding.wvSiloamTeleconsultation.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                // Grants location to whichever origin asks, and the false flag means the grant is
                // not remembered, so the page asks again next time.
                callback.invoke(origin, true, false)
            }

            // File chooser for camera or gallery
            override fun onShowFileChooser(
                mWebView: WebView?,
                filePathCallback: ValueCallback<Array<Uri?>?>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true promises the WebView that this callback will be answered later,
                // here in handleUploadMessages.
                mUploadMessages = filePathCallback
                openImageChooser()
                return true
            }

            // Entry point for older WebViews that call this by name rather than onShowFileChooser;
            // the accept type is not used and images are always offered.
            fun openFileChooser(uploadMsg: ValueCallback<Uri?>, acceptType: String?) {
                mUploadMessage = uploadMsg
                openImageChooser()
            }

            fun openFileChooser(uploadMsg: ValueCallback<Uri?>) {
                openFileChooser(uploadMsg, "")
            }

        }

        // urlku must be non-null; a null throws here before anything loads.
        binding.wvSiloamTeleconsultation.loadUrl(urlku!!)
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        TODO("Not yet implemented")
    }

    override fun onPageFinished(url: String?) {
        TODO("Not yet implemented")
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        TODO("Not yet implemented")
    }

    override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) {
        // Only URLs containing "http" are downloaded. When AdvancedWebView's handler accepts the
        // URL, the same file is also fetched with PRDownloader into apkStorage.
        try {
            if(url!!.contains("http")){
                if (AdvancedWebView.handleDownload(this, url, suggestedFilename)) {
                    // apkStorage is set only by createFolder, so that must run first; otherwise
                    // the !! throws and the catch below swallows the error, so no download starts.
                    download(url, apkStorage!!.absolutePath, suggestedFilename.toString())
                    Helper().Log("Download Start")
                } else {
                    // download error occurred
                    Helper().Log("Download Failed")
                }
            }else{
                Helper().Log("Download not start")
            }
        }catch (e: Throwable){
            e.message
        }
    }

    override fun onExternalPageRequest(url: String?) {
        TODO("Not yet implemented")
    }

    var apkStorage: File? = null

    /**
     * Sets apkStorage to a subfolder of the app's own Documents directory, only while external
     * storage is mounted; otherwise apkStorage keeps its previous value, null at first.
     */
    fun createFolder(){
        // Checking availability of media
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            apkStorage = File(
                applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "OMNIBOTIKA")
            if (!apkStorage!!.exists()) {
                // mkdir makes one level only, which is enough because getExternalFilesDir creates
                // its own directory.
                apkStorage!!.mkdir()
                Helper().Log("Directory Created.")
            }
        }else{
            Helper().Log("Error Memory")
        }
    }

    /**
     * Starts a PRDownloader request that writes url to path/fileName; only completion and library
     * errors are logged, and the returned id is not stored.
     */
    fun download(url: String, path: String, fileName: String){
        val downloadId = PRDownloader.download(url, path, fileName)
            .build()
            .setOnStartOrResumeListener {
                // Download started or resumed
            }
            .setOnPauseListener {
                // Download paused
            }
            .setOnProgressListener { progress ->
                // Update progress
                // progress is a Progress object
            }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    Helper().Log("Download Complete")
                }

                override fun onError(error: com.downloader.Error?) {
                    Helper().Log("Download Error")
                }

                fun onError(error: Error?) {
                }
            })
    }

    /**
     * Confirmation dialog for leaving; Cancel only dismisses it, and nothing here closes the
     * activity.
     */
    private fun dialogPrixaEnd(){
        val dialog = initDialogFade(R.layout.dialog_chatbot_end, false, Gravity.CENTER)
        val tvTitle: TextView? = dialog.findViewById(R.id.tvTitle)
        val btnCancel: AppCompatButton? = dialog.findViewById(R.id.btnCancel)
        val btnOk: AppCompatButton? = dialog.findViewById(R.id.btnOk)

        tvTitle!!.text("Are you sure you want to end ${getString(R.string.lbl_menu_siloam_teleconsultation)}?")
        btnCancel!!.onClick {
            dialog.dismiss()
        }
        btnOk!!.onClick {
            with(this@AppointmentSiloamTeleconsultationWebViewActivity) {
                dialog.dismiss()
                Intent(this, HomeActivity::class.java).apply {
                    // NEW_TASK with CLEAR_TASK drops every activity in the task, this one too, so
                    // HomeActivity becomes the only screen.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    this@with.startActivity(this, null)
                }
                this@with.fade()
            }
        }
    }

    override fun onClick(p0: View?) {
        when(p0){
            // Steps back inside the web app first, and only at the start of its history falls
            // through to the confirmation dialog.
            binding.rBackSiloamTeleconsultation->{
                if(binding.wvSiloamTeleconsultation.canGoBack()){
                    binding.wvSiloamTeleconsultation.goBack()
                }else{
                    onBackPressed()
                }
            }
        }
    }

    fun openFileChooser(uploadMsg: ValueCallback<Uri?>?) {
        openFileChooser(uploadMsg, "*/*")
    }

    fun openFileChooser(uploadMsg: ValueCallback<Uri?>?, acceptType: String?) {
        openFileChooser(uploadMsg, acceptType, null)
    }

    /**
     * Launches a system chooser for any openable file type under FILECHOOSER_RESULTCODE;
     * acceptType and capture do not change the Intent.
     */
    fun openFileChooser(uploadMsg: ValueCallback<Uri?>?, acceptType: String?, capture: String?) {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "*/*"
        startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // A result with no pending callback is ignored, so a late or repeated result cannot be
            // delivered twice.
            if (null == mUploadMessage && null == mUploadMessages) return
            if (null != mUploadMessage) {
                handleUploadMessage(requestCode, resultCode, intent)
            } else if (null != mUploadMessages) {
                handleUploadMessages(requestCode, resultCode, intent)
            }
        }
    }

    private fun openImageChooser() {
        try {
            // The photo file sits in a subfolder of the public Pictures directory, named IMG_ plus
            // the current milliseconds, so each capture gets its own name.
            val externalDataDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            )
            val cameraDir = File(externalDataDir, "FolderName")
            if (!cameraDir.exists()) {
                cameraDir.mkdirs()
            }
            // FileProvider wraps the path in a content URI under the given authority, which must
            // match a provider declared for the app, or this call throws.
            mCapturedImageURI = FileProvider.getUriForFile(
                this, "com.alvilin.eBenefit.activity.BaseActivity",
                File(
                    cameraDir.toString() + File.separator + "IMG_"
                            + System.currentTimeMillis().toString() + ".jpg"
                )
            )
            val captureIntent =
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI)
            // Write permission on the URI lets the camera app save the photo into the file this
            // app owns.
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.type = "image/*"
            val chooserIntent = Intent.createChooser(i, "Image Chooser")
            // The camera Intent is added as an extra option beside the gallery picker in the same
            // chooser.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(captureIntent))
            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleUploadMessage(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Cancelling gives null. A successful result with no Intent means the camera wrote to
        // mCapturedImageURI, otherwise the picked content URI is used.
        val result = if (resultCode == RESULT_OK) {
            try {
                if (intent == null) mCapturedImageURI else intent.data
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
        // Clearing the callback after answering it stops onActivityResult from answering it a
        // second time.
        mUploadMessage!!.onReceiveValue(result)
        mUploadMessage = null
    }

    private fun handleUploadMessages(requestCode: Int, resultCode: Int, intent: Intent?) {
        // results stays null on cancel or failure, which tells the WebView that no file was
        // chosen.
        var results: Array<Uri?>? = null
        //Check if response is positive
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (intent == null) {
                    //Capture Photo if no image available
                    results = arrayOf(mCapturedImageURI)
                } else {
                    val dataString: String? = intent.dataString
                    val clipData: ClipData? = intent.clipData
                    if (clipData != null) {
                        // For a multi-select, clipData holds one URI per item, so picking 3 images
                        // gives an array of 3.
                        results = arrayOfNulls(clipData.getItemCount())
                        for (i in 0 until clipData.getItemCount()) {
                            val item: ClipData.Item = clipData.getItemAt(i)
                            results[i] = item.getUri()
                        }
                    }
                    // A data URI, when present, replaces the clipData array with a one-element
                    // array.
                    if (dataString != null) results = arrayOf(Uri.parse(dataString))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Answered and cleared on every path, so the page can open the chooser again.
        mUploadMessages!!.onReceiveValue(results)
        mUploadMessages = null
    }

    /**
     * Back never finishes directly; it always shows the confirmation dialog, which leaves only
     * through HomeActivity.
     */
    override fun onBackPressed() {
        dialogPrixaEnd()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        TODO("Not yet implemented")
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        TODO("Not yet implemented")
    }
}
