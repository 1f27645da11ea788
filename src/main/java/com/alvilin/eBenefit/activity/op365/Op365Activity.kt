/*
 * Shows a web portal inside a WebView. The start URL carries the stored access token and email as
 * query parameters. Link loads are intercepted: some kinds of link go to outside apps, others load
 * in place, and the native header is restyled from substrings of each URL when a page starts and
 * finishes. The last finished URL, kept in urlGoodDoctor, decides whether the back key walks web
 * history or opens an end dialog that returns to home. File inputs on the page are served by a
 * camera-or-gallery chooser whose result comes back through onActivityResult to whichever callback
 * is pending, and downloads go to an app-specific folder through AdvancedWebView and PRDownloader.
 */
package com.alvilin.eBenefit.activity.op365

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.chat.Helper
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity
import com.alvilin.eBenefit.databinding.ActivityOp365Binding
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.initDialogFade
import com.alvilin.eBenefit.util.onClick
import com.alvilin.eBenefit.util.text

import im.delight.android.webview.AdvancedWebView

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import pub.devrel.easypermissions.EasyPermissions

class Op365Activity : BaseActivity(), View.OnClickListener, AdvancedWebView.Listener, EasyPermissions.PermissionCallbacks{
    /**
     * Target folder for downloads, created lazily by createFolder on the first download; it stays
     * null if external storage was not mounted at that moment.
     */
    var apkStorage: File? = null
    private lateinit var binding : ActivityOp365Binding
    var doubleUrl = 0

    var mCM : String? = null

    /**
     * Content URI the camera app is told to write its photo to; it becomes the upload result when
     * the chooser returns RESULT_OK with no intent.
     */
    private var mCapturedImageURI : Uri? = null

    lateinit var mPermissionRequest : PermissionRequest

    var mUM : ValueCallback<Uri>? = null
    var mUMA : ValueCallback<Array<Uri>>? = null

    /**
     * Pending single-URI callback from the page's file input; onActivityResult answers it before
     * the array form, and each handler nulls its callback after answering so one result is never
     * delivered twice.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    private var mUploadMessages: ValueCallback<Array<Uri>>? = null

    var urlDoctor = ""
    var urlWebView = ""


    private val REQUEST_CAMERA_PERMISSION = 1
    private val PERM_CAMERA = arrayOf(Manifest.permission.CAMERA)

    var FCR = 20
    val REQUEST_SELECT_FILE = 100
    /**
     * Request code for every chooser launched here; onActivityResult ignores any other code.
     */
    private val FILECHOOSER_RESULTCODE = 1

    /**
     * Last URL reported by onPageFinished; it is empty until the first page finishes, so an early
     * back press takes the web-history path.
     */
    private var urlGoodDoctor = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOp365Binding.inflate(layoutInflater)
        setContentView(binding.root)

        initComponent()
        initListener()
        // Enabled from the start, this callback replaces the default finish on back: back never
        // closes the activity directly, it either steps back in the WebView or asks through the
        // end dialog.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                // The URL-marker test comes before the history check, so on such a page back
                // always opens the dialog, even when the WebView could go back.
                if(urlGoodDoctor.contains("gooddoctor")) {
                    dialogPrixaEnd()

                } else {
                    if (binding.wvOp365.canGoBack()){
                        binding.wvOp365.goBack()
                    } else {
                        dialogPrixaEnd()
                    }
                }
            }

        })
    }

    private fun initListener() {
        binding.imgBack.setOnClickListener(this)
    }



    open fun initComponent(){

        urlWebView = "https://app.example/op365/?token="+Uri.encode(DBS.with(this).getAccessToken())+"&email="+Uri.encode(DBS.with(this).getEmail(), "@")

        /** clear cache */
        CookieManager.getInstance().removeAllCookies(null)
        // Cookies and web storage are wiped before the first load, so the portal sees only the
        // token in the query and no earlier session; removeAllCookies runs asynchronously with no
        // callback, and flush writes the cookie store out.
        CookieManager.getInstance().flush()
        WebStorage.getInstance().deleteAllData()

        PRDownloader.initialize(applicationContext);

        // Timeouts are in milliseconds, so both are 30 seconds; the database option lets
        // PRDownloader keep download state so an interrupted download can resume.
        val config = PRDownloaderConfig.newBuilder()
            .setDatabaseEnabled(true)
            .setReadTimeout(30000)
            .setConnectTimeout(30000)
            .build();
        PRDownloader.initialize(applicationContext, config);

        // the query carries the access token, so it is left out of the log
        Log.e("urlWebView", urlWebView.substringBefore("?"))


        loadWebview(urlWebView)
    }

    open fun loadWebview(urlku: String?){
        // JavaScript and DOM storage are needed by the portal; overview mode with a wide viewport
        // lays the page out at its declared width and zooms it to fit the screen.
        binding.wvOp365.settings.javaScriptEnabled = true

        binding.wvOp365.settings.loadWithOverviewMode = true
        binding.wvOp365.settings.useWideViewPort = true

        binding.wvOp365.settings.domStorageEnabled = true
        binding.wvOp365.settings.allowFileAccess = true
        binding.wvOp365.settings.allowContentAccess = true
        // Pages loaded from file URLs are kept from reading other file or web origins, while plain
        // file and content access stays on for the upload chooser.
        binding.wvOp365.settings.allowUniversalAccessFromFileURLs = false
        binding.wvOp365.settings.allowFileAccessFromFileURLs = false
        // Lets page script call window.open without a user gesture.
        binding.wvOp365.settings.javaScriptCanOpenWindowsAutomatically = true


        // Each callback on this client checks URLs with plain substring tests, so a marker
        // anywhere in the URL, query included, picks the branch.
        binding.wvOp365.webViewClient = object : WebViewClient() {
            // Only the String overload is overridden, which the platform marks deprecated. It
            // returns true on every path, null URL included, so the WebView never navigates by
            // itself, and every in-app branch must call loadUrl explicitly.
            @Suppress("DEPRECATION")

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?) : Boolean {

                if (url != null) {
                    // Branches are tried in order and the first match wins; a URL containing both
                    // ".pdf" and "consul" opens in an outside viewer, and one with "mailto:" goes
                    // to the system handler without loading in the WebView.
                    if (url.contains(".pdf")) {
                        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(i)
                    }
                    else if (url.contains("mailto:")) {
                        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(i)
                    }
                    else if (url.contains("tel:")) {
                        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(i)
                    }
                    else if (url.contains("maps")) {
                        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(i)
                    }
                    else if (url.contains("about")) {
                        // This branch and the next two apply the same full-screen style:
                        // transparent bars, hidden label, no top margin and a visible back icon,
                        // then load the URL in place.
                        Glide.with(this@Op365Activity)
                            .load(R.drawable.ic_back_halodoc)
                            .into(binding.imgBack)
                        binding.rBackOp365.setBackgroundColor(getColor(R.color.transparent))
                        binding.frameLayout.setBackgroundColor(getColor(R.color.transparent))
                        binding.tvLabelOp365.setVisibility(View.GONE)
                        val layoutParams = binding.wvOp365.getLayoutParams() as ViewGroup.MarginLayoutParams
                        layoutParams.topMargin = 0
                        binding.wvOp365.setLayoutParams(layoutParams)
                        binding.imgBack.setVisibility(View.VISIBLE)

                        view?.loadUrl(url)
                    }
                    else if (url.contains("procedure")) {
                        binding.imgBack.setVisibility(View.VISIBLE)
                        Glide.with(this@Op365Activity)
                            .load(R.drawable.ic_back_halodoc)
                            .into(binding.imgBack)
                        binding.rBackOp365.setBackgroundColor(getColor(R.color.transparent))
                        binding.frameLayout.setBackgroundColor(getColor(R.color.transparent))
                        binding.tvLabelOp365.setVisibility(View.GONE)
                        val layoutParams = binding.wvOp365.getLayoutParams() as ViewGroup.MarginLayoutParams
                        layoutParams.topMargin = 0
                        binding.wvOp365.setLayoutParams(layoutParams)
                        binding.imgBack.setVisibility(View.VISIBLE)

                        view?.loadUrl(url)
                    }
                    else if (url.contains("consul")) {
                        binding.imgBack.setVisibility(View.VISIBLE)
                        Glide.with(this@Op365Activity)
                            .load(R.drawable.ic_back_halodoc)
                            .into(binding.imgBack)
                        binding.rBackOp365.setBackgroundColor(getColor(R.color.transparent))
                        binding.frameLayout.setBackgroundColor(getColor(R.color.transparent))
                        binding.tvLabelOp365.setVisibility(View.GONE)
                        val layoutParams = binding.wvOp365.getLayoutParams() as ViewGroup.MarginLayoutParams
                        layoutParams.topMargin = 0
                        binding.wvOp365.setLayoutParams(layoutParams)
                        binding.imgBack.setVisibility(View.VISIBLE)

                        view?.loadUrl(url)
                    }
                    else {
                        // Any other URL loads in place with the label hidden and no top margin,
                        // but the icon and bar colors stay as they were.
                        view?.loadUrl(url)

                        val layoutParams = binding.wvOp365.getLayoutParams() as ViewGroup.MarginLayoutParams
                        layoutParams.topMargin = 0
                        binding.wvOp365.setLayoutParams(layoutParams)

                        binding.tvLabelOp365.setVisibility(View.GONE)

                        binding.imgBack.setVisibility(View.VISIBLE)
                    }

                    Log.e("url", url.substringBefore("?"))
                }
                // Returning true here also covers the outside-app branches, so the WebView stays
                // on the current page behind the launched app.
                return true
            }

            // The header is restyled both when a page starts and when it finishes, so redirects
            // that pass through marker URLs still end with the header of the final page.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                if (url != null) {
                    if(url.contains("gooddoctor")) {
                        binding.imgBack.setVisibility(View.GONE)
                    } else if(url.contains("token")) {
                        // The start URL always contains "token" in its query, so this branch gives
                        // the first page the branded header; a URL matching the first marker has
                        // already been handled by the branch above.
                        Glide.with(this@Op365Activity)
                            .load(R.drawable.ic_back_eap)
                            .into(binding.imgBack)
                        binding.rBackOp365.setBackgroundColor(getColor(R.color.transparent))
                        binding.frameLayout.setBackgroundColor(getColor(R.color.bg_blue_navbar))
                        binding.tvLabelOp365.setVisibility(View.VISIBLE)
                        val layoutParams = binding.wvOp365.getLayoutParams() as ViewGroup.MarginLayoutParams
                        // Layout-parameter margins are in pixels, so the page is pushed 35 px down
                        // to sit under the visible label; the full-screen branches reset it to 0.
                        layoutParams.topMargin = 35
                        binding.wvOp365.setLayoutParams(layoutParams)
                        binding.imgBack.setVisibility(View.VISIBLE)
                    }

                    Log.e("url page started", url.substringBefore("?"))
                }

                // The progress bar shows on every page start, and onPageFinished hides it.
                binding.pbLoadingEp365.setVisibility(View.VISIBLE)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.pbLoadingEp365.setVisibility(View.GONE)


                if (url != null) {
                    // Stored before the restyle so the back callback and the end dialog logic see
                    // the page that actually finished, redirects included.
                    urlGoodDoctor = url

                    if(url.contains("gooddoctor")) {
                        binding.imgBack.setVisibility(View.GONE)
                    } else if(url.contains("token")) {
                        Glide.with(this@Op365Activity)
                            .load(R.drawable.ic_back_eap)
                            .into(binding.imgBack)
                        binding.rBackOp365.setBackgroundColor(getColor(R.color.transparent))
                        binding.frameLayout.setBackgroundColor(getColor(R.color.bg_blue_navbar))
                        binding.tvLabelOp365.setVisibility(View.VISIBLE)
                        val layoutParams = binding.wvOp365.getLayoutParams() as ViewGroup.MarginLayoutParams
                        layoutParams.topMargin = 35
                        binding.wvOp365.setLayoutParams(layoutParams)
                        binding.imgBack.setVisibility(View.VISIBLE)
                    }

                    Log.e("url page finished", url.substringBefore("?"))
                }

            }

        }

        binding.wvOp365.setWebChromeClient(object : WebChromeClient() {
            // Grants location to the requesting origin for this request only; false for retain
            // means the choice is not remembered.
            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                callback.invoke(origin, true, false)
            }

            // Returning true tells the WebView that this app now owns filePathCallback;
            // openImageChooser's result or its failure path must answer it.
            override fun onShowFileChooser(mWebView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams?): Boolean {
                mUploadMessages = filePathCallback
                openImageChooser()
                return true
            }

            // These non-override methods keep the single-URI callback and open the same chooser as
            // the array form.
            fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?) {
                mUploadMessage = uploadMsg
                openImageChooser()
            }

            fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
                openFileChooser(uploadMsg, "")
            }

        })

        // guessFileName builds a file name from the URL, the Content-Disposition header and the
        // MIME type, and it is passed on as the suggested name.
        binding.wvOp365.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType, contentLength, contentDisposition, userAgent)
        }
        // The caller must pass a non-null URL; initComponent always passes the built start URL.
        binding.wvOp365.loadUrl(urlku!!)


    }

    /**
     * Only URLs containing "http" are handled. AdvancedWebView.handleDownload is tried first, and
     * only when it reports true is the same URL also queued with PRDownloader into apkStorage. A
     * null URL, or a null apkStorage left behind because storage was unmounted, throws inside the
     * try.
     */
    override fun onDownloadRequested(url: String?, suggestedFilename: String?, mimeType: String?, contentLength: Long, contentDisposition: String?, userAgent: String?) {

        try {
            if(url!!.contains("http")) {

                if (AdvancedWebView.handleDownload(this, url, suggestedFilename)) {

                    // download successfully handled
                    if (apkStorage == null) createFolder()
                    val filefolder = apkStorage!!.absolutePath
                    download(url, filefolder, suggestedFilename.toString())
                    Helper().Log("Download Start")

                }
                else {

                    // download couldn't be handled
                    Helper().Log("Download Failed")
                }
            }
            else {
                Helper().Log("Download not start")
            }

        }
        catch (e: Throwable) {
            // Any throwable from the steps above, including the non-null assertions, ends here
            // with a log entry and a short toast; nothing is retried.
            Log.e("download", "Download failed", e)
            Toast.makeText(this, "Download failed", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Creates the DOCUMENTS/APPFILES folder inside the app-specific external files area, and only
     * when external storage reports MEDIA_MOUNTED; otherwise apkStorage keeps its old value.
     */
    open fun createFolder(){
        var externalStorageState = Environment.getExternalStorageState()

        if (externalStorageState == Environment.MEDIA_MOUNTED) {
            var storageDirectory = applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
            apkStorage = File(storageDirectory, "APPFILES")
            if (!apkStorage!!.exists()) {

                // mkdir makes only the last level and relies on getExternalFilesDir having created
                // its own directory.
                apkStorage!!.mkdir()
                Helper().Log("Directory Created.")

            }


        } else {
            Helper().Log("Error Memory")

        }
    }

    /**
     * Starts an asynchronous PRDownloader task that saves url as path/fileName; start, pause and
     * progress events are ignored, and completion and errors are only logged.
     */
    open fun download(url: String, path: String, fileName: String){
        PRDownloader.download(url, path, fileName)
            .build()
            .setOnStartOrResumeListener {  }
            .setOnPauseListener {  }
            .setOnProgressListener { progress ->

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
     * Builds the end-confirmation dialog from the dialog_chatbot_end layout and puts the menu
     * label string into the title; cancel only dismisses it.
     */
    private fun dialogPrixaEnd() {
        val dialog = initDialogFade(this, R.layout.dialog_chatbot_end, false, Gravity.CENTER)

        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
        val btnCancel: AppCompatButton = dialog.findViewById(R.id.btnCancel)
        val btnYes:AppCompatButton = dialog.findViewById(R.id.btnOk)

        tvTitle.text("Are you sure you want to end " + getString(R.string.lbl_menu_op_365) + "?")

        btnCancel.onClick {
            dialog.dismiss()
        }

        btnYes.onClick {
            dialog.dismiss()
            // back to home, clearing the task
            val intent = Intent(this, HomeActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes this activity and everything else in the task, so
            // home becomes the only screen and back from it cannot return to the portal.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent, null)
            fade()
        }

    }

    /**
     * The on-screen back icon mirrors the back key: it steps back in web history when it can and
     * otherwise sends a back press through the dispatcher, which reaches the callback registered
     * in onCreate.
     */
    override fun onClick(p0: View?) {
        when(p0){
            binding.imgBack->{
                if(binding.wvOp365.canGoBack()) {
                    binding.wvOp365.goBack()
                } else {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }    }

    /**create file*/
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Names files img_<yyyyMMdd_HHmmss>_<random digits>.jpg; createTempFile inserts the random
        // part and throws IOException if the Submit directory under filesDir does not exist.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir = File(
            baseContext.filesDir,
            "/Android/data/" + getApplicationContext().packageName + "/Files/Submit"
        )
        return File.createTempFile("img_" + timeStamp + "_", ".jpg", storageDir)
    }

    /**
     * The overloads chain down to the three-argument form, which always opens a picker for any
     * openable file type, and its result arrives in onActivityResult under FILECHOOSER_RESULTCODE.
     */
    fun openFileChooser(uploadMsg: ValueCallback<Uri>?) {
        openFileChooser(uploadMsg, "*/*")
    }

    fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?) {
        openFileChooser(uploadMsg, acceptType, null)
    }

    fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "*/*"
        startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE)
    }

    /**
     * Only chooser results are handled. The single-URI callback takes priority, so if both are
     * somehow pending the array callback stays set until a later result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // With no pending callback there is nobody to answer, so the result is dropped.
            if (null == mUploadMessage && null == mUploadMessages) return
            if (null != mUploadMessage) {
                handleUploadMessage(requestCode, resultCode, intent)

            } else if (null != mUploadMessages) {
                handleUploadMessages(requestCode, resultCode, intent)
            }
        }
    }

    //camera
    private fun openImageChooser() {
        // Offers one chooser holding an image picker plus, as an extra initial choice, a camera
        // capture that writes to a new file named by the current time in milliseconds.
        try {
            val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val fileFolderLocation = File(folder, "FolderName")
            if (!fileFolderLocation.exists()) {
                fileFolderLocation.mkdirs()
            }
            val file = "IMG_${System.currentTimeMillis()}.jpg"
            val fileLocation = fileFolderLocation.toString() + File.separator + file
            // FileProvider turns the file path into a content URI the camera app may write to; it
            // throws if the path is not covered by that authority's configured paths, which lands
            // in the catch below.
            mCapturedImageURI = FileProvider.getUriForFile(this, "com.alvilin.eBenefit.activity.BaseActivity", File(fileLocation))
            // Create the camera_icon Intent
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI)
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

            // Create the file chooser Intent
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.type = "image/*"

            // Create the chooser Intent
            val chooserIntent = Intent.createChooser(i, "Image Chooser")
            // EXTRA_INITIAL_INTENTS puts the camera capture beside the apps that answer the image
            // GET_CONTENT request.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(captureIntent))
            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE)
        } catch (e: Exception) {
            // On failure both pending callbacks get null and are cleared, so the page's file
            // request ends with no file instead of waiting.
            e.printStackTrace()
            mUploadMessages?.onReceiveValue(null)
            mUploadMessages = null
            mUploadMessage?.onReceiveValue(null)
            mUploadMessage = null
        }
    }


    /**
     * Only onActivityResult calls this, and only after checking that mUploadMessage is set. A
     * cancelled chooser sends null, and a camera capture that returns no intent sends
     * mCapturedImageURI.
     */
    private fun handleUploadMessage(requestCode: Int, resultCode: Int, intent: Intent?) {
        var results: Uri? = null

        // See if the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (null == intent) {
                    results = mCapturedImageURI
                } else {
                    // If we have a successful return
                    // get the file URI for the intent
                    results = intent.data
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Send the file
        mUploadMessage!!.onReceiveValue(results)
        // Cleared so a later chooser result cannot deliver to this callback again.
        mUploadMessage = null
    }

    /**
     * Collects the result as an array. A cancel or a failure sends null, a picker result sends the
     * chosen URIs, and a camera capture with no intent sends a one-element array holding
     * mCapturedImageURI.
     */
    private fun handleUploadMessages(requestCode: Int, resultCode: Int, intent: Intent?) {
        var results: Array<Uri?>? = null

        // See if the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (intent != null) {
                    // If we have a successful return
                    val dataString = intent.dataString
                    val clipData = intent.clipData

                    if (clipData != null) {
                        // We have multiple items so fill the array respectively
                        results = arrayOfNulls(clipData.itemCount)
                        // With two picked images the clip data has 2 items, giving a 2-element
                        // array of their URIs in order.
                        for (i in 0 until clipData.itemCount) {
                            val item = clipData.getItemAt(i)
                            results[i] = item.uri
                        }
                    }

                    // A single data item takes the place of the list
                    if (dataString != null) {
                        // When the intent also has a single data string, that one URI takes the
                        // place of any list built from the clip data.
                        results = arrayOf(Uri.parse(dataString))
                    }
                } else {
                    results = arrayOf(mCapturedImageURI)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Send the file
        @Suppress("UNCHECKED_CAST")
        mUploadMessages!!.onReceiveValue(results as Array<Uri>?)
        // Cleared after delivery, just as handleUploadMessage clears mUploadMessage.
        mUploadMessages = null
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

    override fun onExternalPageRequest(url: String?) {
        TODO("Not yet implemented")
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        TODO("Not yet implemented")
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        TODO("Not yet implemented")
    }

}
