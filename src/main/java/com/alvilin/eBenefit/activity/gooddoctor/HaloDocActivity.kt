/*
 * Hosts a doctor-consultation web page in a WebView. The page is opened with the stored access
 * token and e-mail in its query string, after cookies and web storage are wiped. The WebViewClient
 * keeps ordinary links inside the view, hands PDF, mail, phone and map links to other apps, and
 * hides page elements after each load. File inputs on the page go through openImageChooser; the
 * picked result returns in onActivityResult and goes to whichever pending ValueCallback is stored,
 * which is then cleared. Downloads pass AdvancedWebView.handleDownload and then PRDownloader into
 * the folder set by createFolder, so that folder must be prepared first.
 */
package com.alvilin.eBenefit.activity.gooddoctor

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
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

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.chat.Helper
import com.alvilin.eBenefit.activity.gooddoctor.menu.GoodDoctorMenuActivity
import com.alvilin.eBenefit.databinding.ActivityHaloDocBinding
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

import org.json.JSONException
import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

class HaloDocActivity : BaseActivity(), View.OnClickListener, AdvancedWebView.Listener,
    EasyPermissions.PermissionCallbacks {
    private val REQUEST_CAMERA_PERMISSION = 1
    private val PERM_CAMERA = arrayOf(Manifest.permission.CAMERA)
    private lateinit var binding: ActivityHaloDocBinding
    var urlWebView = ""
    /**
     * Built once in initComponent and loaded straight away; it carries the access token, so it
     * should not be logged in full.
     */
    var urlDoctor = ""
    /**
     * Stays null until createFolder finds external storage mounted; onDownloadRequested
     * dereferences it, so downloads fail when it is null.
     */
    var apkStorage: File? = null
    var doubleUrl = 0
    var FCR = 20
    var mUM: ValueCallback<Uri>? = null
    var mUMA: ValueCallback<Array<Uri>>? = null
    val REQUEST_SELECT_FILE = 100
    /**
     * Every chooser launch uses this request code, and onActivityResult ignores any other code.
     */
    private val FILECHOOSER_RESULTCODE = 1
    lateinit var mPermissionRequest: PermissionRequest
    var mCM: String? = null

    /**
     * Pending single-Uri callback from the legacy chooser path; onActivityResult serves it before
     * mUploadMessages when both are set.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending multi-Uri callback from onShowFileChooser; it must be answered exactly once and then
     * cleared so the page can open the chooser again.
     */
    private var mUploadMessages: ValueCallback<Array<Uri>>? = null
    /**
     * Replaced on every openImageChooser call; a successful result with no intent data is taken to
     * be a camera shot written to this URI.
     */
    private var mCapturedImageURI: Uri? = null

    /**
     * The binding must be inflated before initComponent, because initComponent loads the page into
     * binding.wvHD.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHaloDocBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initComponent()
        initListener()

        // This callback is always enabled, so the system back key always shows the end dialog and
        // never steps back through WebView history; only rBack does that.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                dialogPrixaEnd()
            }
        })
    }

    private fun initListener() {
        binding.rBack.setOnClickListener(this)
    }

    fun initComponent() {
        urlDoctor = "https://insurer-portal.example/halodoc/?token=" + Uri.encode(DBS.with(this).accessToken) + "&email=" + Uri.encode(DBS.with(
            this).email, "@")
        // Cookies and DOM storage are wiped before the first load, so the page starts with no
        // session left from an earlier visit.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        WebStorage.getInstance().deleteAllData()
        PRDownloader.initialize(applicationContext)
        val config = PRDownloaderConfig.newBuilder()
            .setDatabaseEnabled(true)
            .setReadTimeout(30000)
            .setConnectTimeout(30000)
            .build()
        // This second initialization supplies the 30-second connect and read timeouts and keeps
        // download state in a database.
        PRDownloader.initialize(applicationContext, config)
        // Must run before any download, since onDownloadRequested takes its target path from
        // apkStorage.
        createFolder()
        // Log without the query string, which carries the access token and e-mail
        Log.e("urlWebView", urlDoctor.substringBefore("?"))
        loadWebview(urlDoctor)
    }

    /**
     * Reapplies every setting on each call and shows the progress bar until onPageFinished hides
     * it; a null urlku throws at the final loadUrl.
     */
    fun loadWebview(urlku: String?) {
        binding.pbLoadingHaloDoc.visibility = View.VISIBLE
        binding.wvHD.getSettings().setJavaScriptEnabled(true)
        binding.wvHD.getSettings().setLoadWithOverviewMode(true)
        binding.wvHD.getSettings().setUseWideViewPort(true)
        binding.wvHD.getSettings().setDomStorageEnabled(true)
        binding.wvHD.getSettings().setAllowFileAccess(true)
        binding.wvHD.getSettings().setAllowContentAccess(true)
        // File URLs may not read other files or reach other origins, even though file and content
        // access are on.
        binding.wvHD.getSettings().setAllowUniversalAccessFromFileURLs(false)
        binding.wvHD.getSettings().setAllowFileAccessFromFileURLs(false)
        binding.wvHD.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)

        binding.wvHD.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null) {
                    try {
                        if (url.contains(".pdf")) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } else if (url.contains("mailto:")) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } else if (url.contains("tel:")) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } else if (url.contains("maps")) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } else if (view != null) {
                            view.loadUrl(url)
                        }
                    } catch (e: ActivityNotFoundException) {
                        // no app on the device can open this link
                    }
                }
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.e("page started", "yes")
                binding.pbLoadingHaloDoc.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.e("page finished", "yes")
                // Hides the first element with class 'footer', then the first with class
                // 'responsive-wrapper'; if the page has no such element, the script fails inside
                // the page and the rest of the load is unaffected.
                binding.wvHD.loadUrl("javascript:(function() { document.getElementsByClassName('footer')[0].style.display='none'; })()")
                binding.wvHD.loadUrl("javascript:(function() { document.getElementsByClassName('responsive-wrapper')[0].style.display='none'; })()")
                binding.pbLoadingHaloDoc.visibility = View.GONE
            }
        })
        binding.wvHD.setWebChromeClient(object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                // Grants location to every origin that asks, without retaining the grant (the
                // final false).
                callback.invoke(origin, true, false);
            }


            // Legacy file chooser entry points
            fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?) {
                mUploadMessage = uploadMsg
                openImageChooser()
            }

            fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
                openFileChooser(uploadMsg, "")
            }

            // Returning true commits to answering filePathCallback later, either in
            // handleUploadMessages or with null in openImageChooser's catch block.
            override fun onShowFileChooser(
                mWebView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                mUploadMessages = filePathCallback
                openImageChooser()
                return true
            }
        })
        // guessFileName builds the file name from the URL, Content-Disposition and MIME type
        // before the download is handed on.
        binding.wvHD.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType, contentLength, contentDisposition, userAgent)
        }
        binding.wvHD.loadUrl(urlku!!)
    }

    /**
     * rBack steps back through WebView history first and only falls through to the back
     * dispatcher, and so to the end dialog, when there is no history left.
     */
    override fun onClick(v: View?) {
        if (v == binding.rBack) {
            if (binding.wvHD.canGoBack()) {
                binding.wvHD.goBack()
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }


    /**
     * Builds a JSON string with username, password and action; on a JSONException it returns
     * whatever fields were added before the failure.
     */
    private fun createJSON(): String {
        var jsonObject = JSONObject()
        try {
            jsonObject.put("username", DBS.with(this).email)
            jsonObject.put("password", AESEDecrypt(DBS.with(this).password))
            jsonObject.put("action", "encrypt")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    /**
     * AdvancedWebView listener callback, separate from the WebViewClient hook above; it hides only
     * the 'responsive-wrapper' element.
     */
    override fun onPageFinished(url: String?) {
        Log.e("onPageFinished", "yes")
        binding.wvHD.loadUrl("javascript:(function() { document.getElementsByClassName('responsive-wrapper')[0].style.display='none'; })()")
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        Log.e("onPageError", "yes")
    }

    /**
     * Any failure here, including a null url or a null apkStorage, lands in the Throwable catch
     * and shows a short "Download failed" toast. Only URLs containing "http", which includes
     * https, are passed on. The file goes to PRDownloader only when handleDownload returns true.
     */
    override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) {
        try{
            if (url!!.contains("http")) {
                if (AdvancedWebView.handleDownload(this, url, suggestedFilename)){
                    // toString turns a null suggestedFilename into the literal name "null".
                    download(url, apkStorage!!.absolutePath, suggestedFilename.toString().toString())
                    Helper().Log("Download Start")
                }else{
                    Helper().Log("Download Failed")
                }
            } else {
                Helper().Log("Download not start")
            }
        }catch (e: Throwable){
            Log.e("onDownloadRequested", e.message.toString())
            Toast.makeText(this, "Download failed", Toast.LENGTH_SHORT).show()
        }

    }

    override fun onExternalPageRequest(url: String?) {
    }

    /**
     * Uses the app-specific Documents directory, which Android creates itself, so mkdir only has
     * to make the last "AppFiles" level. If storage is not mounted, apkStorage keeps its previous
     * value.
     */
    fun createFolder() {
        /**create folder**/
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            apkStorage = File(
                applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                "AppFiles"
            )
            if (!apkStorage!!.exists()) {
                apkStorage!!.mkdir()
                Helper().Log("Directory Created.")
            }
        } else {
            Helper().Log("Error Memory")
        }
    }

    /**
     * PRDownloader saves to path/fileName. The start, pause and progress listeners are empty and
     * the outcome is only logged, so the user gets no progress or completion feedback.
     */
    fun download(url: String, path: String, fileName: String) {
        PRDownloader.download(url, path, fileName)
            .build()
            .setOnStartOrResumeListener {
            }
            .setOnPauseListener {
            }
            .setOnProgressListener { progress -> }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    Helper().Log("Download Complete")
                }

                override fun onError(error: com.downloader.Error?) {
                    Helper().Log("Download Error")
                }
            })
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        Log.e("onPageStarted", "yes")
    }

    /**
     * Cancel only dismisses the dialog. OK starts the menu with NEW_TASK and CLEAR_TASK, which
     * removes this activity and the rest of the task, so back from the menu cannot return to the
     * web page.
     */
    private fun dialogPrixaEnd() {
        val d = initDialogFade(this, R.layout.dialog_chatbot_end, false, Gravity.CENTER)
        val tvTitle = d.findViewById<TextView>(R.id.tvTitle)
        val btnCancel = d.findViewById<AppCompatButton>(R.id.btnCancel)
        val btnOk = d.findViewById<AppCompatButton>(R.id.btnOk)
        tvTitle!!.text("Are you sure you want to end ${getString(R.string.lbl_menu_gooddoctor)}?")
        btnCancel!!.onClick {
            d.dismiss()
        }
        btnOk!!.onClick {
            d.dismiss()
            val intent = Intent(this, GoodDoctorMenuActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent, null)
            fade()
        }
    }

    /**
     * The name is "img_" plus the local time in yyyyMMdd_HHmmss and "_", and createTempFile adds a
     * random suffix and ".jpg". The nested directory is not created here, so it must already exist
     * or createTempFile throws IOException.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "img_" + timeStamp + "_"
        var file = File(
            baseContext.filesDir,
            "/Android/data/" + this.applicationContext.packageName + "/Files" + "/Submit"
        )


        return File.createTempFile(imageFileName, ".jpg", file)
    }

    /**
     * Overloads mirror the legacy WebView signatures, defaulting the accept type to any type and
     * the capture hint to null.
     */
    fun openFileChooser(uploadMsg: ValueCallback<Uri>?) {
        openFileChooser(uploadMsg, "*/*")
    }

    fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?) {
        openFileChooser(uploadMsg, acceptType, null)
    }

    /**
     * Opens a picker for any openable document under FILECHOOSER_RESULTCODE; onActivityResult
     * delivers the result only if a pending callback is already stored.
     */
    fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "*/*"
        startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE)
    }

    /**
     * With no pending callback the result is dropped; otherwise exactly one handler runs and
     * clears its own callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage && null == mUploadMessages) return
            if (mUploadMessage != null) handleUploadMessage(requestCode, resultCode, intent) else if (mUploadMessages != null) handleUploadMessages(
                requestCode,
                resultCode,
                intent
            )
        }
    }

    /**
     * Offers a content picker for images, with a camera capture placed as an extra choice in the
     * chooser. The camera writes to a FileProvider URI for an IMG_<millis>.jpg file in the public
     * Pictures/FolderName directory. If any step throws, both callbacks get null and are cleared,
     * so the page is not left waiting.
     */
    private fun openImageChooser() {
        try {
            val externalDocsDirectory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            )
            val folder = File(externalDocsDirectory, "FolderName")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val path = (folder.toString() + File.separator
                    + "IMG_" + System.currentTimeMillis() + ".jpg")
            mCapturedImageURI = FileProvider.getUriForFile(this, "com.alvilin.eBenefit.activity.BaseActivity", File(path))
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI)
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.type = "image/*"
            val chooserIntent = Intent.createChooser(i, "Image Chooser")
            chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                arrayOf<Parcelable>(captureIntent)
            )
            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE)
        } catch (e: Exception) {
            e.printStackTrace()
            mUploadMessage?.onReceiveValue(null)
            mUploadMessage = null
            mUploadMessages?.onReceiveValue(null)
            mUploadMessages = null
        }
    }

    /**
     * A cancelled or failed result delivers null, which the page treats as no file chosen.
     */
    private fun handleUploadMessage(requestCode: Int, resultCode: Int, intent: Intent?) {
        var results: Uri? = null

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (intent == null) {
                    // If there is not data, then we may have taken a photo
                    results = mCapturedImageURI
                } else {
                    results = intent.data
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mUploadMessage!!.onReceiveValue(results)
        mUploadMessage = null
    }

    /**
     * A multi-select result carries clipData, giving one URI per item; for example, two picked
     * files give a two-element array. When dataString is also present, it replaces that array with
     * a single URI.
     */
    private fun handleUploadMessages(requestCode: Int, resultCode: Int, intent: Intent?) {
        var results: Array<Uri?>? = null

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (intent == null) {
                    // If there is not data, then we may have taken a photo
                    results = arrayOf(mCapturedImageURI)
                } else {
                    val dataString = intent.dataString
                    val clipData = intent.clipData
                    if (clipData != null) {
                        results = arrayOfNulls<Uri>(clipData.itemCount)
                        for (i in 0 until clipData.itemCount) {
                            val item = clipData.getItemAt(i)
                            results[i] = item.uri
                        }
                    }
                    if (dataString != null) results = arrayOf(Uri.parse(dataString))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The array built above is typed Array<Uri?> but the callback takes Array<Uri>, so an
        // unchecked cast is needed; a null array means cancel.
        @Suppress("UNCHECKED_CAST")
        mUploadMessages!!.onReceiveValue(results as Array<Uri>?)
        mUploadMessages = null
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String?>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String?>) {

    }
}
