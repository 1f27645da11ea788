package com.alvilin.eBenefit.activity

import ahm.parts.ordering.api.ApiStatus
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.api.ApiResponse
import com.alvilin.eBenefit.base.BaseViewModel
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.helper.aes.AES
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle
import com.alvilin.eBenefit.model.member_card.MemberCardList
import com.alvilin.eBenefit.model.membership.Membership
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.util.Cons
import com.alvilin.eBenefit.util.DateTimeMasker
import com.alvilin.eBenefit.util.Loading
import com.alvilin.eBenefit.util.hide
import com.alvilin.eBenefit.util.lyTrans
import com.alvilin.eBenefit.util.onClick
import com.alvilin.eBenefit.util.show
import com.alvilin.eBenefit.util.showToast
import com.alvilin.eBenefit.util.text
import com.orm.SugarRecord
import com.ra.fingerprint_auth.FingerprintCallback
import com.ra.fingerprint_auth.FingerprintManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.HttpException
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Base of the app's screens: session (token, AES-stored credentials, expiry, logout), shared
 * dialogs, fonts, toolbar, transitions and the error/empty state panel.
 */
open class BaseActivity : AppCompatActivity() {

    /** Fonts used across the screens (system families; the app ships no font files). */
    @get:JvmName("regularTypeface")
    val REGUlAR: Typeface get() = Typeface.create("sans-serif", Typeface.NORMAL)
    @get:JvmName("semilightTypeface")
    val SEMILIGHT: Typeface get() = Typeface.create("sans-serif-light", Typeface.NORMAL)
    @get:JvmName("boldTypeface")
    val BOLD: Typeface get() = Typeface.create("sans-serif", Typeface.BOLD)

    /** The fonts as Java and some Kotlin callers read them. */
    fun getREGUlAR(): Typeface = REGUlAR
    fun getSEMILIGHT(): Typeface = SEMILIGHT
    fun getBOLD(): Typeface = BOLD

    /** The progress dialog for requests started from here (login renewal, ...). */
    val loadingBase: Loading by lazy { Loading(this) }

    private var inboxReceiver: BroadcastReceiver? = null

    /** Set as the screen is created; Java subclasses and fragments read it as a field. */
    lateinit var viewModelBase: BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModelBase = ViewModelProvider(this)[BaseViewModel::class.java]
        super.onCreate(savedInstanceState)
    }

    // ------------------------------ AES ------------------------------ //

    /** The cipher of the values DBS keeps encrypted; the same one BaseViewModel decrypts with. */
    private fun aes() = AES("AES_PASSWORD_PLACEHOLDER", 128, "AES_SALT_PLACEHOLDER")

    open fun AESEncrypt(plainText: String?): String = aes().encrypt(plainText) ?: ""

    open fun AESEDecrypt(encryptText: String?): String = aes().decrypt(encryptText)

    // ------------------------------ SESSION ------------------------------ //

    /**
     * A 401 means the server no longer accepts the stored token: the session is marked expired,
     * the user logged out and sent to the login screen. Returns whether that happened.
     */
    open fun isTokenExpired(responseCode: Int): Boolean {
        if (responseCode != 401) return false
        logoutExpiredToken()
        return true
    }

    fun logoutExpiredToken() {
        DBS.with(this).isTokenExpired(true)
        DBS.with(this).setLogin(false)
        gotoLoginScreen()
    }

    private fun gotoLoginScreen() {
        val intent = Intent().setClassName(this, LOGIN_ACTIVITY)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            startActivity(intent)
            finish()
            setOveridePendingTransisi(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For a reply the server refused because of the token (see util isRenewToken): offers to renew
     * it and returns true, so the caller can repeat its request once renewed.
     */
    fun isRenewTokenBase(json: JSONObject, activity: Activity): Boolean {
        if (!com.alvilin.eBenefit.util.isRenewToken(json, activity)) return false
        dialogRenewToken(json.optString(Cons.API_MESSAGE, "")) {}
        return true
    }

    /** Whether [json] is the server refusing the stored token (see util isRenewToken). */
    fun isRenewToken(json: JSONObject, activity: Activity): Boolean =
        com.alvilin.eBenefit.util.isRenewToken(json, activity)

    /** [json]'s int under [key], 0 when missing (util int_). */
    fun getInt(json: JSONObject, key: String): Int = com.alvilin.eBenefit.util.int_(json, key)

    /**
     * Asks the user to renew the session; renewing logs in again with the stored credentials
     * (LoginServerBaseCallback) and sends the new token to the server (loginTokenBase), after
     * which [onRenewed] runs.
     */
    fun dialogRenewToken(message: String, onRenewed: () -> Unit) {
        renewedListener = onRenewed
        val dialog = AlertDialog.Builder(this)
            .setTitle("Information")
            .setMessage(if (message.isEmpty()) getString(R.string.label_something_wrong) else message)
            .setCancelable(false)
            .setPositiveButton("Renew") { d, _ ->
                d.dismiss()
                renewToken()
            }
            .create()
        try {
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var renewedListener: (() -> Unit)? = null

    /** Logs in again with the stored email and password. */
    fun renewToken() {
        loadingBase.showLoading(getString(R.string.label_loading), false)
        val body = JSONObject()
        body.put("email", DBS.with(this).getEmailLogin())
        body.put("password", AESEDecrypt(DBS.with(this).getPassword()))
        ApiClient.getClientLippoLogin(this)
            .userLoginLippo(body.toString().toRequestBody("application/json".toMediaTypeOrNull()))
            .enqueue(LoginServerBaseCallback(Gson(), this))
    }

    /** Registers the freshly stored token with the header client (api_status 1 = accepted). */
    fun loginTokenBase() {
        val dbs = DBS.with(this)
        ApiClient.getClientWithHeader(this)
            .loginToken(dbs.getPolicyno(), dbs.getEmailLogin(), dbs.getAccessToken(), dbs.getFullName())
            .enqueue(object : retrofit2.Callback<okhttp3.ResponseBody> {
                override fun onResponse(
                    call: retrofit2.Call<okhttp3.ResponseBody>,
                    response: retrofit2.Response<okhttp3.ResponseBody>
                ) {
                    loadingBase.dismissDialog()
                    try {
                        val json = JSONObject(response.body()?.string() ?: "{}")
                        if (response.isSuccessful && json.optInt(Cons.API_STATUS) == Cons.API_STATUS_SUCCESS) {
                            DBS.with(this@BaseActivity).isTokenExpired(false)
                            renewedListener?.invoke()
                        } else {
                            showToast(json.optString(Cons.API_MESSAGE, getString(R.string.label_something_wrong)))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: retrofit2.Call<okhttp3.ResponseBody>, t: Throwable) {
                    loadingBase.dismissDialog()
                    showToast(getString(R.string.lbl_koneksi_error))
                }
            })
    }

    /**
     * Logs the user out when the session lifetime (setting expired_login) has run out: today is
     * the stored logout date, or later than the stored last login day. Returns whether it did.
     */
    fun checkExpired(): Boolean {
        val dbs = DBS.with(this)
        val now = DateTimeMasker.createAtDate1()
        var lastLogin: Date = now
        if (dbs.dateTimeLogin() != "") {
            try {
                lastLogin = SimpleDateFormat("dd MMMM yyyy").parse(dbs.dateTimeLogin()) ?: now
            } catch (ex: ParseException) {
                Log.v("Exception", "" + ex.localizedMessage)
            }
        }
        if (dbs.dateLogout() == DateTimeMasker.createAt1() || now.after(lastLogin)) {
            dbs.setLogin(false)
            gotoLoginScreen()
            return true
        }
        return false
    }

    /** Stamps the time the current access token was taken into use (DBS time auth). */
    fun setAccessTokenExpired() {
        DBS.with(this).saveTimeAuth(DateTimeMasker.dateTimeHeader())
    }

    /** Reads the member list and stores the golongan (class) and member number of the user's policy. */
    fun getDataGolongan() {
        val body = JSONObject()
        body.put("email", DBS.with(this).getEmail())
        ApiClient.getClientLippo(this)
            .userMembershipLippo(body.toString().toRequestBody("application/json".toMediaTypeOrNull()))
            .enqueue(GetDataGolonganCallback(ArrayList<Membership>(), Gson(), this))
    }

    /** Shows when the data of [type] ("PROVIDERS", "MEMBERSHIP & HANDBOOK", ...) was last updated. */
    fun getTimeUpdate(type: String, pbLoading: View, tvTimeUpdate: TextView) {
        pbLoading.show()
        val body = JSONObject()
        body.put("Id", type)
        ApiClient.getClientLippo(this)
            .getTimeUpdate(body.toString().toRequestBody("application/json".toMediaTypeOrNull()))
            .enqueue(GetTimeUpdateCallback(pbLoading, tvTimeUpdate, this))
    }

    // ------------------------------ FINGERPRINT ------------------------------ //

    private var fingerprintAuth: FingerprintManager? = null

    fun setFingerprintAuth(manager: FingerprintManager?) {
        fingerprintAuth = manager
    }

    fun getFingerprintAuth(): FingerprintManager? = fingerprintAuth

    /**
     * Asks for the device fingerprint (login screen); [onSuccess] runs once it is recognised, the
     * other outcomes are shown on [view].
     */
    fun fingerPrintAuth(
        view: View,
        title: String,
        subtitle: String,
        description: String,
        negativeText: String,
        onSuccess: () -> Unit
    ) {
        setFingerprintAuth(
            FingerprintManager.FingerprintBuilder(this)
                .setTitle_2(title)
                .setSubtitle_2(subtitle)
                .setDescription_2(description)
                .setNegativeButtonText_2(negativeText)
                .build()
        )
        fingerprintAuth?.authenticate(object : FingerprintCallback {
            override fun onSdkVersionNotSupported() =
                snackbar(view, getString(R.string.fingerprint_error_hardware_not_supported))

            override fun onBiometricAuthenticationNotSupported() =
                snackbar(view, getString(R.string.fingerprint_error_hardware_not_supported))

            override fun onBiometricAuthenticationNotAvailable() =
                snackbar(view, getString(R.string.fingerprint_error_fingerprint_not_available))

            override fun onBiometricAuthenticationPermissionNotGranted() =
                snackbar(view, getString(R.string.fingerprint_error_fingerprint_not_available))

            override fun onBiometricAuthenticationInternalError(error: String?) = snackbar(view, "" + error)

            override fun onAuthenticationFailed() = Unit

            override fun onAuthenticationCancelled() = Unit

            override fun onAuthenticationSuccessful() = onSuccess()

            override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?) =
                snackbar(view, helpString.toString())

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) =
                snackbar(view, errString.toString())
        })
    }

    // ------------------------------ ZENDESK ------------------------------ //

    /** Offers [teks] to the apps that take shared text. */
    open fun shareText(teks: String) {
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, teks).setType("text/plain"), "Share using"))
    }

    /** True when the caller asks for its permissions before going on, as BaseFragment does. */
    open fun shouldShowPermission(): Boolean = true

    /**
     * Hands the user over to live chat with an agent. The Zendesk chat SDK is not part of this
     * build, so the app's own live chat (activity.chat.ChatActivity) takes the conversation.
     */
    fun gotoZendesk() {
        gotoZendeskWithoutFinish()
        finish()
    }

    fun gotoZendeskWithoutFinish() {
        try {
            startActivity(Intent().setClassName(this, CHAT_ACTIVITY))
            setOveridePendingTransisi(this)
        } catch (e: Exception) {
            showToast(getString(R.string.label_something_wrong))
        }
    }

    // ------------------------------ UI HELPERS ------------------------------ //

    /** The fade transition of [activity]'s last start or finish. */
    fun fade(activity: Activity) = activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

    fun toast(message: String?) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    /** Sets [view]'s margins, in pixels, where its layout params carry margins. */
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(left, top, right, bottom)
        view.requestLayout()
    }

    fun setOveridePendingTransisi(activity: Activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Sets the action bar title (with the back arrow). The theme has no action bar: a screen whose
     * layout holds the shared toolbar (R.id.toolbar) gets that as its action bar.
     */
    fun setToolbar(title: String?) {
        if (supportActionBar == null) findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)?.let { setSupportActionBar(it) }
        supportActionBar?.let {
            it.title = title
            it.setDisplayHomeAsUpEnabled(true)
        } ?: run { this.title = title }
    }

    @JvmName("setToolbarOf")
    fun String.setToolbar() = setToolbar(this)

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    fun snackbar(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }

    @JvmName("snackbarOn")
    fun View.snackbar(message: String) = snackbar(this, message)

    fun lyTrans(view: View, duration: Int) = view.lyTrans(duration)

    fun setAnimationObject(animation: Animation, view: View) {
        view.startAnimation(animation)
    }

    /** Fades [view] in inside [parent]. */
    fun setAnimVisible(parent: ViewGroup, view: View, duration: Long) {
        TransitionManager.beginDelayedTransition(parent, Fade().setDuration(duration))
        view.show()
    }

    fun setAnimVisible(parent: ViewGroup, view: View, duration: Int) = setAnimVisible(parent, view, duration.toLong())

    /** The divider under [editText] takes [color] while it has focus, color_divider otherwise. */
    @JvmName("etDivierOn")
    fun EditText.etDivier(vDivider: View, color: Int) {
        setOnFocusChangeListener { _, hasFocus ->
            vDivider.setBackgroundColor(resources.getColor(if (hasFocus) color else R.color.color_divider))
        }
    }

    fun etDivier(editText: EditText, vDivider: View, color: Int) = editText.etDivier(vDivider, color)

    /** True (and the first empty field marked) when one of [fields] is empty. */
    fun isEmptyRequired(fields: Array<EditText>): Boolean {
        for (field in fields) {
            if (field.text.toString().trim().isEmpty()) {
                field.error = "Required"
                field.requestFocus()
                return true
            }
        }
        return false
    }

    fun isEmptyRequired(field: EditText): Boolean = isEmptyRequired(arrayOf(field))

    /** A dialog with [layout], shown. */
    fun setDialog(layout: Int, gravity: Int, cancelable: Boolean): Dialog {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)
        dialog.setCancelable(cancelable)
        dialog.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(gravity)
        dialog.show()
        return dialog
    }

    /** Tells the user the request could not reach the server. */
    fun dialogNotInternet() {
        try {
            AlertDialog.Builder(this)
                .setMessage(getString(R.string.lbl_koneksi_error))
                .setPositiveButton(android.R.string.ok) { d, _ -> d.dismiss() }
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Loads the background image set by the server (setting "background"), if there is one. */
    fun setBgDinamis(imageView: ImageView) {
        try {
            val setting = SugarRecord.listAll(ClaimStatusTitle::class.java)
                .firstOrNull { it.name.equals(SETTING_BACKGROUND, true) }
            if (setting != null && !setting.content.isNullOrEmpty()) {
                Glide.with(this).load(setting.content).into(imageView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun copyTextClipboard(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("card_no", text))
        showToast(Cons.TOAST_TEXT_COPY)
    }

    /** The file's bytes as Base64, without line breaks. */
    fun encodeImageWithOutDirectory(path: String): String =
        Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)

    /** Removes the downloaded member cards (Documents/Acme Care Member Card). */
    fun deleteDirMemberCard() {
        val dir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
            "Acme Care Member Card"
        )
        if (dir.isDirectory) dir.listFiles()?.forEach { it.delete() }
    }

    /** Where the member card PDF of [card] is kept: Documents/Acme Care Member Card/<name> <card no>.pdf. */
    fun getFileDirDownloadMember(card: MemberCardList): File = File(
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Acme Care Member Card"),
        "${card.memberName} ${card.cardNo}${directoryBase()}.pdf"
    )

    /** Forwards the "badge" (unread chat) broadcasts to [onInbox] while the screen is started. */
    fun setIntentFilterInbox(filter: IntentFilter) {
        inboxReceiver?.let { unregisterReceiver(it) }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onInbox(intent)
            }
        }
        inboxReceiver = receiver
        // the senders (FCM service) use the app-wide sendBroadcast
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    open fun onInbox(intent: Intent?) = Unit

    override fun onDestroy() {
        inboxReceiver?.let { unregisterReceiver(it) }
        inboxReceiver = null
        super.onDestroy()
    }

    /** True when the app talks to the demo server instead of production. */
    fun basePathDev(): Boolean = Cons.BASE_URL == Cons.BASE_URL_SILOAM_DEMO

    /** Suffix of downloaded file names; production files carry none. */
    fun directoryBase(): String = ""

    // ------------------------------ ERROR / EMPTY STATE ------------------------------ //

    /**
     * Shows [apiResponse]'s state on the screen's state panel (rootViewErrorState, tvErrorState,
     * btnRefreshError) and on the views it flags; the refresh button runs [onReload].
     */
    fun showStateApiView(context: Context, apiResponse: ApiResponse, onReload: () -> Unit) {
        try {
            fun flagged(id: Int?): View? = id?.let { findViewById<View>(it) }
            val view = flagged(apiResponse.flagView)
            val layoutLoading = flagged(apiResponse.flagLoadingRefresh) as? SwipeRefreshLayout
            val viewLoading = flagged(apiResponse.flagLoadingView)
            val rootViewErrorState = findViewById<ViewGroup>(R.id.rootViewErrorState)
            val btnRefresh = findViewById<Button>(R.id.btnRefreshError)
            val tvErrorState = findViewById<TextView>(R.id.tvErrorState)
            rootViewErrorState?.lyTrans()
            if (apiResponse.status != ApiStatus.LOADING) {
                layoutLoading?.isRefreshing = false
                viewLoading?.hide()
            }
            when (apiResponse.status) {
                ApiStatus.LOADING -> {
                    rootViewErrorState?.hide()
                    viewLoading?.show()
                    if (apiResponse.isHide) view?.hide()
                }
                ApiStatus.ERROR -> {
                    if (apiResponse.isHide) view?.hide()
                    val t = apiResponse.throwableHttp
                    val server = if (t is HttpException) t.code() >= 500
                    else t?.message?.startsWith("java.lang") == true
                    val message = getString(if (server) R.string.error_server else R.string.error_network)
                    tvErrorState?.text(getString(if (server) R.string.lbl_error_server else R.string.lbl_error_network_state))
                    btnRefresh?.show()
                    if (apiResponse.flagLoadingDialog) showToast(message) else rootViewErrorState?.show()
                }
                ApiStatus.WRONG -> {
                    if (apiResponse.isHide) view?.hide()
                    btnRefresh?.show()
                    tvErrorState?.text(apiResponse.message)
                    if (apiResponse.flagLoadingDialog) showToast(apiResponse.message) else rootViewErrorState?.show()
                }
                ApiStatus.EMPTY -> {
                    if (apiResponse.isHide) view?.hide()
                    rootViewErrorState?.show()
                    btnRefresh?.hide()
                    tvErrorState?.text("Tidak Ada Data \nyang ditemukan")
                }
                ApiStatus.SUCCESS -> {
                    view?.show()
                    rootViewErrorState?.hide()
                }
                else -> Unit
            }
            btnRefresh?.onClick {
                rootViewErrorState?.hide()
                onReload()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmName("showStateApiViewOn")
    fun Context.showStateApiView(apiResponse: ApiResponse, onReload: () -> Unit) =
        this@BaseActivity.showStateApiView(this, apiResponse, onReload)

    companion object {
        const val LOGIN_ACTIVITY = "com.alvilin.eBenefit.activity.login.LoginActivity"
        const val CHAT_ACTIVITY = "com.alvilin.eBenefit.activity.chat.ChatActivity"
        const val SETTING_BACKGROUND = "background"

        /** The MIME type of a file name or URL by its extension, or null when unknown. */
        fun getMimeType(url: String?): String? {
            val ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(url ?: return null)
            return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.lowercase())
        }

        /** The amount grouped by thousands, no decimals for whole numbers ("1,234", "1,234.5"). */
        fun labelPrice(number: Double?): String {
            if (number == null) return "null"
            val formatter = java.text.DecimalFormat("#,###.##")
            return formatter.format(number)
        }

        /** Closes the soft keyboard of [activity]'s focused view. */
        fun hideKeyboardwithoutPopulate(activity: Activity) {
            val view = activity.currentFocus ?: return
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /** Status bar in the app's dark primary colour (login/register screens). */
        fun setStatusBarGradiant(activity: Activity) {
            val window = activity.window
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = activity.resources.getColor(R.color.colorPrimaryDark)
        }

        /** Transparent status bar over the home header. */
        fun setStatusBarGradiantHome(activity: Activity) {
            val window = activity.window
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }

        /** Shows [drawable] in [imageView] tinted with [color]. */
        fun setDrawableDynamicDrawable(
            imageView: ImageView,
            drawable: android.graphics.drawable.Drawable,
            color: Int,
            mode: android.graphics.PorterDuff.Mode
        ) {
            val tinted = drawable.mutate()
            tinted.setColorFilter(color, mode)
            imageView.setImageDrawable(tinted)
        }

        /** A distance in km rounded to whole km (half up), as providers store it. */
        fun math(distanceKm: Double): Int = Math.round(distanceKm).toInt()
    }
}
