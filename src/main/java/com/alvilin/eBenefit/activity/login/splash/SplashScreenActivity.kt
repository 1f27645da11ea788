/*
 * Shows a splash screen while SplashViewModel loads app settings, then sends the user to the login
 * or home screen. onCreate registers the observers before asking for settings, so both replies are
 * caught. When the "splashscreen" setting's image loads, a chain of delayed posts on one shared
 * handler fades it in and calls setIntent. The other routes (shortcut creation, session end, the
 * settings fetch with its login-expiry check) also end in setIntent, which waits SPLASH_TIME_OUT
 * and picks the target from the DBS login flag. Failed requests show a retry dialog or a
 * token-renewal dialog, and onDestroy clears the handler so pending navigation is dropped.
 */
package com.alvilin.eBenefit.activity.login.splash

import ahm.parts.ordering.api.ApiStatus
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity
import com.alvilin.eBenefit.activity.login.LoginActivity
import com.alvilin.eBenefit.databinding.ActivitySplashNewDesignBinding
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.db.DatabaseHelper
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.service.ApiInterface
import com.alvilin.eBenefit.util.DateTimeMasker
import com.alvilin.eBenefit.util.Loading
import com.alvilin.eBenefit.util.See
import com.alvilin.eBenefit.util.SimpleDateFormatter
import com.alvilin.eBenefit.util.dialog.RenewTokenDialog
import com.alvilin.eBenefit.util.flagFullScreen
import com.alvilin.eBenefit.util.int_
import com.alvilin.eBenefit.util.loadImageSplashPicasso
import com.alvilin.eBenefit.util.progressbar.MaterialProgressBar
import com.alvilin.eBenefit.util.showAnim
import com.alvilin.eBenefit.util.showToast
import com.alvilin.eBenefit.util.string
import com.alvilin.eBenefit.util.transition.EasyTransitionOptions
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class SplashScreenActivity : BaseActivity() {

    /**
     * Set to true once the user is sent to the system location settings from the GPS dialog.
     */
    private var prosesCek: Boolean = false
    private lateinit var pbLoading: MaterialProgressBar
    var appPreferences: SharedPreferences? = null
        var isAppInstalled = false
    var dialoggps : Dialog? = null
    /**
     * Set to true when the GPS dialog is built; this class never sets it back to false.
     */
    private var dialogShow = false
    var isSplash = false

    lateinit var loadingDialog   : Loading
    lateinit var viewModel : SplashViewModel
    /**
     * Lets the first WRONG reply retry silently, once per activity instance; it is never reset to
     * true.
     */
    var isFirstToken = true
    lateinit var binding: ActivitySplashNewDesignBinding
    private lateinit var db : DatabaseHelper
    /**
     * Every delayed step (image fade, navigation) is posted here, so onDestroy can cancel them all
     * with one call.
     */
    private val handler = Handler()

    companion object {
        // Delay in milliseconds that setIntent waits before starting the next activity.
        private const val SPLASH_TIME_OUT = 3000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashNewDesignBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DBS.with(this).setShowAppUpdate(0)
        flagFullScreen(this@SplashScreenActivity)

        // Seeds the auth timestamp when none is stored, treating both an empty value and the
        // literal text "null" as missing.
        if (DBS.with(this).getTimeAuth() == "" || DBS.with(this).getTimeAuth() == "null"){
            DBS.with(this).saveTimeAuth(DateTimeMasker.dateTimeHeader())
        }
        viewModel = ViewModelProviders.of(this)[SplashViewModel::class.java]
        loadingDialog = Loading(this)
        db = DatabaseHelper(this)
        appPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The observers are attached before hitSetting so the settings request cannot answer
        // before anything listens.
        observeData()
        viewModel.hitSetting(this)
        loadingDialog.showLoading(getString(R.string.label_loading_please_wait),false)
    }

    private fun observeData(){
        // LOADING and SUCCESS do nothing here; the navigation for success comes from the settings
        // observer below.
        viewModel.getApiResponse().observe(this){
            when (it.status) {
                ApiStatus.LOADING -> {
                }
                ApiStatus.SUCCESS -> {
                }
                ApiStatus.WRONG -> {
                    // The first WRONG reply only repeats the request. A second WRONG either offers
                    // token renewal, when isRenewToken accepts the JSON payload, or shows the
                    // message as a toast.
                    if (isFirstToken) {
                        isFirstToken = false
                        viewModel.hitSetting(this)
                    } else {
                        if (this.isRenewToken(
                                it.jsonApi!!,
                                this
                            )) {
                            loadingDialog.dismissDialog()
                            // The dialog's positive button asks for settings again and shows the
                            // loading dialog, so the same observer handles the new reply.
                            RenewTokenDialog(this).setMessage(it.message!!)
                                .setButtonPositiveClickListener(object :
                                    RenewTokenDialog.ClickListenerPos {
                                    override fun clickPos(renewTokenDialog: RenewTokenDialog) {
                                        renewTokenDialog.dismiss()
                                        viewModel.hitSetting(this@SplashScreenActivity)
                                        loadingDialog.showLoading(
                                            getString(R.string.label_loading_please_wait),
                                            false
                                        )
                                       }
                                })
                                .show()
                        }else{
                            loadingDialog.dismissDialog()
                            showToast(this, it.message!!)
                        }
                    }
                }
                else -> {
                    // Any other status, such as an error, shows the message and then the
                    // non-cancelable retry dialog. The `!!` throws if the message is null.
                    showToast(this, it.message!!)
                    loadingDialog.dismissDialog()
                    dialogFailure()
                }
            }
        }
        viewModel.settings.observe(this){ it ->
            for (setting in it!!) {
                if (setting.name.equals(
                        "apps_version",
                        true
                    )) {

                }else if (setting.name.equals(
                        "splashscreen",
                        true
                    )) {
                    // Timing once the image is ready: the loading dialog is closed and the image
                    // fades in over 300 ms after 1100 ms. setIntent is called 2500 ms later and
                    // waits another 3000 ms, so the next screen opens about 6600 ms after the
                    // image loads.
                    binding.ivImageSplash.loadImageSplashPicasso(setting.content, this){
                        handler.postDelayed({
                            try {
                                loadingDialog.dismissDialog()
                                binding.ivImageSplash.showAnim(binding.root , 300)
                                handler.postDelayed({
                                    try {
                                        setIntent("observe setting")
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }, 2500)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }, 1100)
                    }
                }
            }
        }
    }

    fun runThread() {
        createShortCut()
    }

    fun createShortCut() {
        // The shortcut broadcast is sent only once per install. The "isAppInstalled" preference
        // records that it was sent.
        isAppInstalled = appPreferences!!.getBoolean("isAppInstalled", false)
        if (!isAppInstalled) {
            val shortcutIntent =  Intent(applicationContext, SplashScreenActivity::class.java)
            shortcutIntent.action =  Intent.ACTION_MAIN
            val intent = Intent()
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, resources.getString(R.string.app_name))
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(applicationContext, R.drawable.ic_apps_icon))
            // Sends the launcher's install-shortcut broadcast action, with the target intent, name
            // and icon as extras.
            intent.action = "com.android.launcher.action.INSTALL_SHORTCUT"
            applicationContext.sendBroadcast(intent)
            val editor = appPreferences!!.edit()
            editor.putBoolean("isAppInstalled", true)
            // commit writes the flag synchronously, before navigation starts.
            editor.commit()
        }
        isSplash = true
        // Navigation happens whether or not a shortcut was just created.
        setIntent("Create Shortcut")
    }

    private fun setIntent(from: String) {
        Log.e("setIntent", from)
        // The choice between login and home is made when the delay ends, not when this is called.
        // A login-state change during the 3000 ms wait is therefore honored.
        handler.postDelayed({
            if (!DBS.with(this).isLogin()) {
                val act: Activity = this@SplashScreenActivity
                // Prepares a shared-element transition from the lContentForm view before launching
                // the login screen.
                EasyTransitionOptions.makeTransitionOptions(act, act.findViewById<View>(R.id.lContentForm))
                val i = Intent(this, LoginActivity::class.java)
                // CLEAR_TASK with NEW_TASK removes the splash and any older activities, so Back
                // cannot return here.
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(i)
                finish()
                setOveridePendingTransisi(act)
            } else {
                val i = Intent(this, HomeActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(i)
                finish()
                setOveridePendingTransisi(this@SplashScreenActivity)
            }
        }, SPLASH_TIME_OUT.toLong())
    }

    private fun endSessionChat(){
        pbLoading.visibility = View.VISIBLE
        // Sends the stored session id to the end-session endpoint. The reply is handled on
        // Retrofit's callback.
        ApiClient.getClientWithHeader(this).endSession(DBS.with(this).getIdSession()).enqueue(object :
            Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                pbLoading.visibility = View.GONE
                if (response.isSuccessful) {
                    try {
                        val responFinal = response.body()!!.string()
                        See.log("response", responFinal)
                        val jsonObject = JSONObject(responFinal)
                        val api_status = jsonObject.getInt("api_status")
                        val api_message = jsonObject.getString("api_message")
                        // An api_status of 1 clears the session id, the login flag and every local
                        // database row, then navigates. With login now false, that leads to the
                        // login screen.
                        if (api_status == 1) {
                            DBS.with(this@SplashScreenActivity).saveIdSession("")
                            DBS.with(this@SplashScreenActivity).setLogin(false)
                            db.deleteAll()
                            setIntent("endSessionChat")
                        } else {
                            See.toast(this@SplashScreenActivity, api_message)
                        }
                    } catch (e: JSONException) {
                        // Parse or read errors are only printed, so the progress bar is hidden but
                        // no navigation follows.
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } else {
                    pbLoading.visibility = View.GONE
                    See.log("error request 1", response.message())
                }
            }

            override fun onFailure(
                call: Call<ResponseBody?>,
                t: Throwable
            ) {
                pbLoading.visibility = View.GONE
                try {
                    // A network failure shows the retry dialog; its retry button calls hitSetting,
                    // not this method.
                    dialogFailure()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun getSettingApp(){
        pbLoading.visibility = View.VISIBLE
        val apiInterface: ApiInterface = ApiClient.getClientWithHeader(this)
        val gson = Gson()
        // Fetches the user settings list, saves each entry and then runs the login-expiry check.
        val callback = apiInterface.userSettingNotParam()
        callback.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                pbLoading.visibility = View.GONE
                if (response.isSuccessful) {
                    try {
                        val respon = response.body()!!.string()
                        val jsonObject = JSONObject(respon)
                        // string and int_ read the fields through helper functions, not through
                        // JSONObject's throwing getters.
                        val api_message = string(jsonObject, "api_message")
                        val api_status = int_(jsonObject, "api_status")
                        if (api_status == 1) {
                            val jsonData: JSONArray = jsonObject.getJSONArray("data")
                            // An empty data array skips checkExpiredLogin entirely, so this path
                            // does not navigate.
                            if (jsonData.length() != 0) {
                                for (i in 0 until jsonData.length()) {
                                    val obj = jsonData.getJSONObject(i)
                                    // Each array element is mapped to ClaimStatusTitle by Gson and
                                    // saved with status.save(), whatever its name.
                                    val status = gson.fromJson(obj.toString(), ClaimStatusTitle::class.java)
                                    if (status.name.equals("expired_login")){
                                        // The expiry dates are recomputed only when the server's
                                        // "expired_login" value differs from the stored one,
                                        // ignoring case. For content "30", the logout date comes
                                        // from getDateByDay(30) and the login timestamp from
                                        // createAtExp(30).
                                        if (!DBS.with(this@SplashScreenActivity).expiredLogin().equals(status.content,true)){
                                            DBS.with(this@SplashScreenActivity).setExpiredLogin(status.content)
                                            DBS.with(this@SplashScreenActivity).setDateLogout(DateTimeMasker.getDateByDay(DBS.with(this@SplashScreenActivity).expiredLogin().toInt()))
                                            DBS.with(this@SplashScreenActivity).setDateTimeLogin(DateTimeMasker.createAtExp(DBS.with(this@SplashScreenActivity).expiredLogin().toInt()))
                                        }
                                    }
                                    status.save()
                                }
                                checkExpiredLogin()
                            }
                        } else {
                            // A non-success api_status still reaches checkExpiredLogin, either
                            // right away or after the user accepts the renew-token dialog.
                            if (this@SplashScreenActivity.isRenewToken(jsonObject, this@SplashScreenActivity)) {
                                RenewTokenDialog(this@SplashScreenActivity).setMessage(api_message)
                                    .setButtonPositiveClickListener(object :
                                        RenewTokenDialog.ClickListenerPos {
                                        override fun clickPos(renewTokenDialog: RenewTokenDialog) {
                                            renewTokenDialog.dismiss()
                                            checkExpiredLogin()
                                        }
                                    })
                                    .show()
                            }else{
                                checkExpiredLogin()
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else {
                    // An HTTP error still runs the expiry check before showing a generic
                    // server-error toast.
                    checkExpiredLogin()
                    Toast.makeText(this@SplashScreenActivity, this@SplashScreenActivity.resources.getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(
                call: Call<ResponseBody?>,
                t: Throwable
            ) {
                pbLoading.visibility = View.GONE
                // A transport failure goes straight to the expiry check, with no message to the
                // user.
                checkExpiredLogin()
            }
        })
    }

    /**
     * Navigates only if today's createAt1 text equals the stored logout date, or if now is after
     * the stored last-login date. Otherwise it returns without doing anything.
     */
    fun checkExpiredLogin() {
        See.logE("dateNow", "" + DateTimeMasker.createAt1())
        See.logE("dateLogout", "" + DBS.with(this).dateLogout())
        val dateFor = SimpleDateFormatter()
        val getDateNowLogin = DateTimeMasker.createAtDate1()
        var getDateLastLogin: Date = Date()

        // An empty stored login time makes both dates the same value, so only the logout-date test
        // can trigger navigation.
        if (DBS.with(this).dateTimeLogin() != ""){
            val getDateNowLogor = "dd MMMM yyyy"
            val sdf = SimpleDateFormat(getDateNowLogor)

            try {
                // The stored value must match "dd MMMM yyyy" in the default locale. On a
                // ParseException, getDateLastLogin keeps the Date() taken earlier in this method.
                getDateLastLogin = sdf.parse(DBS.with(this).dateTimeLogin())
            } catch (ex: ParseException) {
                Log.v("Exception", ex.localizedMessage)
            }
        }else{
            getDateLastLogin = getDateNowLogin

        }
        See.logE("dateNowLogin", "" + getDateNowLogin)
        See.logE("dateLastLogin", "" + getDateLastLogin)

        // Compares the stored logout value against createAt1 as strings, so both must use the same
        // text format.
        if (DBS.with(this).dateLogout() == DateTimeMasker.createAt1() || getDateNowLogin.after(
                getDateLastLogin)) {
            setIntent("checkExpiredLogin")
        }
    }



    /**
     * Builds a non-cancelable network-error dialog. Exit finishes the activity; retry asks
     * SplashViewModel for settings again and shows the loading dialog.
     */
    fun dialogFailure() {
        try {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val window = dialog.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_quiz)
            val tv_content = dialog.findViewById<TextView>(R.id.tv_Content)
            val tv_title = dialog.findViewById<TextView>(R.id.tv_Title)
            val tv_cancel = dialog.findViewById<TextView>(R.id.tv_Cancel)
            val tv_sure = dialog.findViewById<TextView>(R.id.tv_Sure)
            val c_Cancel = dialog.findViewById<CardView>(R.id.cCancel)
            val c_Sure = dialog.findViewById<CardView>(R.id.cSure)
            // Retry is colored red and given the retry label. The second button is labeled exit.
            c_Sure.setCardBackgroundColor(resources.getColor(R.color.color_gradientred2))
            tv_sure.text = resources.getString(R.string.label_ulangi)
            tv_cancel.text = resources.getString(R.string.label_keluar)
            tv_content.text = resources.getString(R.string.label_dialog_jaringan2)
            tv_title.text = resources.getString(R.string.label_dialog_jaringan1)
            tv_title.typeface = BOLD
            tv_sure.typeface = REGUlAR
            tv_content.typeface = REGUlAR
            tv_cancel.typeface = REGUlAR
            // Copies the dialog's current window attributes and changes only the size, making it
            // full width and as tall as its content.
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialog.window!!.attributes)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog.window!!.attributes = layoutParams
            c_Cancel.setOnClickListener { 
                dialog.dismiss()
                finish()
            }
            c_Sure.setOnClickListener { 
                dialog.dismiss()
                viewModel.hitSetting(this)
                loadingDialog.showLoading(getString(R.string.label_loading_please_wait),false)
            }
            dialog.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true when either the GPS or the network location provider is on, so network-only
     * location counts as enabled.
     */
    fun gpsState() : Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isGpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isNetworkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return isGpsEnable || isNetworkEnable
    }

    /**
     * Non-cancelable prompt whose OK button opens the system location settings with request code
     * 1, handled in onActivityResult.
     */
    private fun showDialogEnableGPS(){
        val dialog = AlertDialog.Builder(this)
        dialog.setCancelable(false)
        dialog.setTitle("Notification")
        dialog.setMessage("Make sure GPS is active")
        dialoggps = dialog.create()
        dialogShow = true
        dialog.setPositiveButton("OK", DialogInterface.OnClickListener {dialog, which ->
            dialoggps!!.dismiss()
            prosesCek = true
            startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1)
        })
        dialog.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("requestCode : ", "$requestCode  resultCode : $resultCode")

        // Request code 1 is handled the same for OK and CANCELED: GPS is checked again, with
        // navigation if it is on, otherwise the prompt is shown again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (gpsState()){ runThread() }else{ showDialogEnableGPS() }
        } else if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            if (gpsState()){ runThread() }else{ showDialogEnableGPS() }
        } else if (requestCode == 14 && resultCode != RESULT_OK) {
            dialogUpdateApps()
        }
    }

    /**
     * Shows a non-cancelable dialog pinned to the top and as wide as the display; its OK button
     * closes the activity.
     */
    fun dialogUpdateApps(){
        val dialog = Dialog(this, R.style.DialogLight)
        dialog.window!!.attributes.windowAnimations = R.style.PauseDialogAnimationFade
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_update_apps)
        dialog.setCancelable(false)

        val cvOk_Update = dialog.findViewById<Button>(R.id.btnOk)
        cvOk_Update.setOnClickListener { _ ->
            dialog.dismiss()
            finish()
        }

        val point = Point()
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(point)
        val width = point.x

        val window = dialog.window
        val layoutParams = window!!.attributes
        layoutParams.gravity = Gravity.TOP
        layoutParams.x = 0
        layoutParams.y = 0
        layoutParams.width = width
        window.attributes = layoutParams
        dialog.show()
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message, so delayed fades and setIntent
        // navigation never run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Left empty, so the Back button is ignored while the splash is shown.
     */
    override fun onBackPressed() {
    }
}
