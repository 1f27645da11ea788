/*
 * Drives the home screen. onCreate wires the binding, view model and preference store, starts
 * LocationService and RunCheckTokenExpiredChat, asks for permissions, builds the main and wellness
 * tile grids, then calls the APIs whose answers come back through LiveData observers and Retrofit
 * callbacks. Grid contents depend on ClaimStatusTitle settings stored with SugarRecord and on a
 * product flag from the wellness callback, which rebuilds the main grid. Tile taps map titles to
 * screens after any permission check. Logout, account removal and a blocking privacy dialog share
 * the preferences, while a Timer-driven carousel and a broadcast-fed badge update on their own.
 */
package com.alvilin.eBenefit.activity.homenewdesign

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Dialog
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.appointment.AppointmentActivity
import com.alvilin.eBenefit.activity.care_plus.CarePlusActivity
import com.alvilin.eBenefit.activity.chat.NewChatbotActivity
import com.alvilin.eBenefit.activity.claimprocedure.ClaimProcedureActivity
import com.alvilin.eBenefit.activity.claimstatus.update_elpk.ClaimStatusTabActivity
import com.alvilin.eBenefit.activity.contactus.ContactUsActivity
import com.alvilin.eBenefit.activity.eap.EapActivity
import com.alvilin.eBenefit.activity.faq.FaqActivity
import com.alvilin.eBenefit.activity.fingerprint.SetupFingerPrintActivity
import com.alvilin.eBenefit.activity.gooddoctor.menu.GoodDoctorMenuActivity
import com.alvilin.eBenefit.activity.health_corner.HealthCornerListActivity
import com.alvilin.eBenefit.activity.homenewdesign.removeakun.RemoveAkunActivity
import com.alvilin.eBenefit.activity.lgifit.LgiFitWebViewActivity
import com.alvilin.eBenefit.activity.lgiflex.LgiFlexWebViewActivity
import com.alvilin.eBenefit.activity.login.EditPasswordActivity
import com.alvilin.eBenefit.activity.login.LoginActivity
import com.alvilin.eBenefit.activity.medivac.MedivacActivity
import com.alvilin.eBenefit.activity.membership.MembershipActivity
import com.alvilin.eBenefit.activity.op365.Op365Activity
import com.alvilin.eBenefit.activity.profile.ProfileActivity
import com.alvilin.eBenefit.activity.promo.TabActivity
import com.alvilin.eBenefit.activity.scan.new_rule.ScanChoiceMemberActivity
import com.alvilin.eBenefit.activity.submitclaim.list.SubmitClaimActivity
import com.alvilin.eBenefit.activity.telemedicine.webview.TelemedicinePrixaActivity
import com.alvilin.eBenefit.activity.video.VideoHandbookActivity
import com.alvilin.eBenefit.activity.webview_mypro.ProductRetailMyproActivity
import com.alvilin.eBenefit.adapter.home.SliderCarouselHomeAdapter
import com.alvilin.eBenefit.adapter.home.ViewPagerScroller
import com.alvilin.eBenefit.databinding.ActivityHomeNewDesign1Binding
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.db.DatabaseHelper
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle
import com.alvilin.eBenefit.model.home.Home
import com.alvilin.eBenefit.model.home.Slider
import com.alvilin.eBenefit.model.membership.Membership
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.service.ApiInterface
import com.alvilin.eBenefit.service.LocationService
import com.alvilin.eBenefit.service.service.RunCheckTokenExpiredChat
import com.alvilin.eBenefit.util.Cons
import com.alvilin.eBenefit.util.Loading
import com.alvilin.eBenefit.util.See
import com.alvilin.eBenefit.util.transition.EasyTransition
import com.alvilin.eBenefit.util.transition.EasyTransitionOptions
import com.alvilin.eBenefit.util.extra
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.hide
import com.alvilin.eBenefit.util.hideView
import com.alvilin.eBenefit.util.initDialogFade
import com.alvilin.eBenefit.util.lyTrans
import com.alvilin.eBenefit.util.onClick
import com.alvilin.eBenefit.util.setAdapterGrid
import com.alvilin.eBenefit.util.show
import com.alvilin.eBenefit.util.showToast
import com.alvilin.eBenefit.util.showView
import com.alvilin.eBenefit.util.statusBarLight
import com.alvilin.eBenefit.util.string
import com.alvilin.eBenefit.util.text
import com.orm.SugarRecord

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import me.shaohui.advancedluban.Luban

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

import pub.devrel.easypermissions.EasyPermissions

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the click listener for every view registered in initListener. Members such as
 * isTokenExpired, loadingBase, viewModelBase, setIntentFilterInbox and the SEMILIGHT, BOLD and
 * REGUlAR typefaces are not declared in this class and are used as inherited or imported.
 */
class HomeActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Request code shared by the scan, telemedicine and provider permission prompts raised
         * from the tile grids. onRequestPermissionsResult reacts only to this code, and only with
         * toasts, so the user has to tap the tile again after granting.
         */
        private const val MULTIPLE_PERMISSION_REQUEST_CODE = 1002
    }

    /**
     * Database helper read for unread-message counts in invalidateBadge and wiped with deleteAll
     * during both logout paths.
     */
    private lateinit var db: DatabaseHelper
    private lateinit var binding: ActivityHomeNewDesign1Binding
    /**
     * Looked up with findViewById in init rather than through the binding. It is lateinit, so init
     * must run before initUI and onCollectEventState touch it.
     */
    private lateinit var switchFingerPrint: Switch
    lateinit var dbs: DBS
    lateinit var pbLoading: Loading
    /**
     * Index of the next carousel page the timer will show. The timer's runnable wraps it to 0 at
     * the page count, and onPageSelected sets it to the page after a manual swipe.
     */
    var currentCount: Int = 0
    /**
     * True between onPause and onResume; playNotif stays silent while it is set.
     */
    private var isPause = false
    private var isLocLowAccuracy = false
    lateinit var viewModel: HomeViewModel

    /**
     * Backing list for the main tile grid. initAdapter and initAdapterProduct replace the
     * reference rather than only refilling it, and the grid's bind lambda reads this field by
     * position at bind time.
     */
    var homes = ArrayList<Home>()
    /**
     * Backing list for the wellness grid. setupWellnessMenu replaces it with the view-model result
     * before that grid is bound.
     */
    var wellnessMenu = ArrayList<Home>()
    internal var dataMemberships: List<Membership> = ArrayList()
    private val TAG = "HomeActivity"
    /**
     * Request code for the EasyPermissions prompt in requestPermissions.
     * onRequestPermissionsResult leaves this code to the superclass.
     */
    private val PERMISSION_REQUEST_CODE = 123
    var data = ""

    /**
     * Held so the privacy-acceptance observer can dismiss the dialog once acceptance is reported.
     * showDialogPrivacyPolicy overwrites it on each call.
     */
    private var dialogPrivacyPolicy: Dialog? = null

    /**
     * Kept so initSlider can cancel a previous timer before starting a new one, and so onDestroy
     * can stop posting page changes after the activity is gone.
     */
    private var sliderTimer: Timer? = null

    /**
     * Turning the switch on only opens SetupFingerPrintActivity and closes the profile panel;
     * nothing here stores true. Turning it off stores false at once. The listener stays attached,
     * so programmatic isChecked changes fire it exactly like a user toggle.
     */
    private fun onCollectEventState() {
        switchFingerPrint.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Intent(this@HomeActivity, SetupFingerPrintActivity::class.java).let {
                    startActivity(it)
                    fade(this)
                }

                binding.dialogHome.lrProfileMenu.setVisibility(View.GONE)
            } else {
                DBS.with(this).setFingerPrint(isChecked)

            }

        }
    }

    private fun init() {
        switchFingerPrint = findViewById(R.id.switchFingerPrint)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeNewDesign1Binding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        db = DatabaseHelper(this)
        dbs = DBS.with(this)
        // Clears the stored token-expired flag each time the home screen is created, before the
        // services start and the first API calls go out.
        DBS.with(this).isTokenExpired(false)

        // init must come before initUI, which assigns switchFingerPrint.isChecked. Because the
        // field is lateinit, reading it earlier throws UninitializedPropertyAccessException.
        init()
        startService(Intent(this, LocationService::class.java))

        statusBarLight(this)
        // Starts RunCheckTokenExpiredChat only when isServiceRunning reports it is not already up,
        // so recreating the activity skips the start.
        startAlarm()
        setAccessTokenExpired()
        initPermission()
        initUI()
        // The main grid is first built with the product flag false. setupWellnessMenu's callback
        // rebuilds it with the real flag once the view model answers.
        initAdapter(false)
        setupWellnessMenu()
        initListener()
        // Observers are registered here, then hitApi triggers the calls whose results they
        // receive.
        observerData()
        hitApi()
        // Attached last, after initUI has copied the stored fingerprint flag into the switch, so
        // that first assignment does not fire the listener and open the setup screen.
        onCollectEventState()

    }

    /**
     * From API 32 (S_V2), EasyPermissions asks for camera, fine location and, from 33,
     * notifications. Older versions use TedPermission for storage and both location permissions,
     * and a denial there finishes the activity.
     */
    private fun initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            requestPermissions()
        } else {
            permissionMinSdk31()
        }
    }

    /**
     * The answer arrives through isAcceptPrivacyPolicy, observed in observerData, which shows or
     * dismisses the dialog.
     */
    private fun checkPrivacyPolicy(){
        viewModel.checkPrivacyPolicy(this)
    }

    private fun initUI() = with(binding) {
        pbLoading = Loading(this@HomeActivity)
        // The name comes from the preference store rather than an API call, so it shows the value
        // last saved there.
        tvName.text(DBS.with(this@HomeActivity).getFullName())
        // A marquee scrolls only when the TextView is selected, single-line and ellipsized as
        // MARQUEE, so these three calls work together for the greeting text.
        tvInfo.setSelected(true);
        tvInfo.setEllipsize(TextUtils.TruncateAt.MARQUEE)
        tvInfo.setSingleLine(true)
        tvMyInsuranceTitle.setTypeface(ResourcesCompat.getFont(this@HomeActivity, R.font.satoshi_bold))
        tvWellnessTitle.setTypeface(ResourcesCompat.getFont(this@HomeActivity, R.font.satoshi_bold))
        // The version label is a literal here, so it changes only when this string is edited.
        tvVersionApp.text(getString(R.string.label_ebenefit) + "\nVersion 6.8.0")
        rootContent.lyTrans()

        // When the activity is started with FROM_BOOKING_APPOINTMENT true, it forwards straight to
        // AppointmentActivity with the same flag. Home is not finished, so it stays underneath in
        // the back stack.
        if (extra("FROM_BOOKING_APPOINTMENT", false)) {
            Intent(this@HomeActivity, AppointmentActivity::class.java).apply {
                putExtra("FROM_BOOKING_APPOINTMENT", true)
                startActivity(this)
                fade(this@HomeActivity)
            }
        }
        val fingerPrint = DBS.with(this@HomeActivity).getFingerPrint()
        switchFingerPrint.isChecked = fingerPrint
        // The panel starts GONE. The iv_Menu branch of onClick decides between opening and closing
        // by testing for GONE, so starting INVISIBLE would make the first tap close it.
        dialogHome.lrProfileMenu.visibility = View.GONE
    }

    /**
     * Fires independent requests with no ordering between their responses. It runs from onCreate
     * and again whenever the base view model reports a successful renewal, so each call here can
     * run more than once per activity.
     */
    private fun hitApi() {
        getSettingApp()
        getUserSayHello()
        // Only builds a JSON string; no request is sent.
        createJSON()
        checkExpired()
        viewModel.hitBanner(this)
        getDataGolongan()
        getSettingMenuApp()
        checkPrivacyPolicy()
    }

    private fun observerData() {
        // Error and loading states go to showStateApiView. Its retry action requests only the
        // banner again, not the whole hitApi batch.
        viewModel.apiResponse.observe(this) { apiResponse ->
            showStateApiView(this, apiResponse) {
                viewModel.hitBanner(this)
            }
        }
        // Each new slider list rebuilds the carousel. initSlider cancels the previous timer, so
        // only one keeps running.
        viewModel.sliders.observe(this) {
            initSlider(it)
        }
        // getUserSayHello also writes tvInfo, so whichever answer arrives last decides the
        // greeting shown.
        viewModel.word.observe(this) {
            binding.tvInfo.text = it
        }
        // A renewal rerun includes the privacy check and both menu fetches.
        viewModelBase.isRenewSuccess().observe(this) {
            hitApi()
        }
        // The login flag is cleared first. LoginActivity then starts with CLEAR_TASK | NEW_TASK,
        // which drops the existing task, so back cannot return to home after account removal.
        viewModel.isSuccessRemoveAccount.observe(this) {
            DBS.with(this).setLogin(false)
            Intent(this, LoginActivity::class.java).apply {
                setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(this)
                fade(this@HomeActivity)
                finish()
            }
        }
        // The base loading dialog is shown while removal runs and is dismissed when the flag turns
        // false.
        viewModel.loadingRemoveAccount.observe(this) {
            if (it) {
                loadingBase.showLoading("Loading..", false)
            } else {
                loadingBase.dismissDialog()
            }
        }

        // A null value is ignored, false opens the dialog, and true dismisses the one held in
        // dialogPrivacyPolicy. A second false builds a fresh dialog, and the field then points at
        // that newest one.
        viewModel.isAcceptPrivacyPolicy.observe(this){
            it?.let {
                if (!it) showDialogPrivacyPolicy() else dialogPrivacyPolicy?.dismiss()
            }
        }
    }

    /**
     * Rebuilds the main grid from the view-model menu, passing every stored ClaimStatusTitle
     * setting and the product flag. The cast expects listAll to hand back an ArrayList.
     */
    fun initAdapter(isProductAvailable: Boolean) {
        homes.clear()

        val claimDataList = SugarRecord.listAll(ClaimStatusTitle::class.java) as ArrayList<ClaimStatusTitle>
        homes = viewModel.getHomeMenu(this, claimDataList, isProductAvailable)

        // Four columns of item_home_bottom. onBind finds the title and icon views by id and loads
        // the icon through Glide.
        binding.rvHome.setAdapterGrid(this, homes, R.layout.item_home_bottom,
            column = 4,
            onBind = { position ->
                val home = homes[position]
                val tvTitle = findViewById<TextView>(R.id.tvTitleItemHome)
                val ivIcon = findViewById<ImageView>(R.id.ivIconHomeItem)
                Glide.with(this).load(home.icon).into(ivIcon)
                tvTitle.text(home.title)
            }) {
            // The click handler compares title with localized string resources, so a tile's title
            // must equal one of these strings exactly. A title with no matching branch does
            // nothing.
            var goTo: Class<*>? = null

            when (title) {
                getString(R.string.title_member_card) -> {
                    goTo = MembershipActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        putExtra("from_membercard", true)
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }
                getString(R.string.lbl_claim_history) -> {
                    goTo = ClaimStatusTabActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }

                getString(R.string.label_menu_submit_claim) -> {
                    goTo = SubmitClaimActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }

                getString(R.string.lbl_menu_membership_handbook) -> {
                    goTo = MembershipActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }

                // Only ACCESS_FINE_LOCATION gates the scanner here. If it is missing, the request
                // is raised and the scanner is not opened, so the user taps again after granting.
                getString(R.string.label_title_scan) -> {
                    val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

                    //create a list for asking permission
                    val permissionsToRequest = ArrayList<String>()

                    //find rejected permission and store in list permissionToRequest
                    for (permission in permissions)
                        if (ContextCompat.checkSelfPermission(
                                this@HomeActivity,
                                permission
                            ) != PackageManager.PERMISSION_GRANTED
                        )
                            permissionsToRequest.add(permission)

                    //if list is not empty request permission
                    if (permissionsToRequest.isEmpty()) {
                        goTo = ScanChoiceMemberActivity::class.java
                        Intent(this@HomeActivity, goTo).apply {
                            startActivity(this)
                            fade(this@HomeActivity)
                        }
                    } else {
                        ActivityCompat.requestPermissions(
                            this@HomeActivity, permissionsToRequest.toArray(
                                arrayOfNulls<String>(permissionsToRequest.size)
                            ), MULTIPLE_PERMISSION_REQUEST_CODE
                        )
                    }

                }

                // handleLocationPermission sets isLocationEnabled synchronously from the current
                // grant state. When it has to prompt, the flag is false, and the providers screen
                // opens only on a later tap.
                getString(R.string.label_providers) -> {
                    handleLocationPermission(this@HomeActivity)
                    if(isLocationEnabled){
                        setClickToProviders()
                    }

                }

                getString(R.string.label_menu_claimprocedure) -> {
                    goTo = ClaimProcedureActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }

                getString(R.string.lbl_title_video_page) -> {
                    goTo = VideoHandbookActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }

                getString(R.string.label_promo_menu) -> {
                    goTo = TabActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }

                getString(R.string.label_menu_health_corner) -> {
                    goTo = HealthCornerListActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }

                getString(R.string.lbl_title_lgi_product) -> {
                    goTo = ProductRetailMyproActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }

                // Both camera and microphone must already be granted. Any missing ones are
                // requested together under the shared code, and the telemedicine screen is not
                // opened on that tap.
                getString(R.string.lbl_menu_telemedicine) -> {
                    val permissions = arrayOf(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.RECORD_AUDIO
                    )

                    //create a list for asking permission
                    val permissionsToRequest = ArrayList<String>()

                    //find rejected permission and store in list permissionToRequest
                    for (i in permissions.indices) {
                        if (ContextCompat.checkSelfPermission(
                                this@HomeActivity,
                                permissions[i]
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            permissionsToRequest.add(permissions[i])
                        }
                    }

                    //if list is not empty request permission
                    if (permissionsToRequest.isEmpty()) {
                        goTo = TelemedicinePrixaActivity::class.java
                        Intent(this@HomeActivity, goTo).apply {
                            startActivity(this)
                            fade(this@HomeActivity)
                        }
                    } else {
                        ActivityCompat.requestPermissions(
                            this@HomeActivity, permissionsToRequest.toArray(
                                arrayOfNulls<String>(permissionsToRequest.size)
                            ), MULTIPLE_PERMISSION_REQUEST_CODE
                        )
                    }

                }


                // This tile calls gotoZendesk in every case, whatever the isChatZendesk setting
                // that the chat icon checks.
                getString(R.string.lbl_menu_chatbot) -> {
                    gotoZendesk()
                }
            }
        }
    }

    /**
     * Asks the view model for the member menu using the stored email and settings. The callback
     * receives a pair, destructured into the wellness tiles and a membership object whose product
     * flag controls the main grid.
     */
    fun setupWellnessMenu() {
        wellnessMenu.clear()
        val claimDataList = SugarRecord.listAll(ClaimStatusTitle::class.java)
        val userEmail = DBS.with(this).getEmail()
        viewModel.getMemberMenu(
            this,
            userEmail,
            claimDataList as ArrayList<ClaimStatusTitle>
        ) { (resultWellnessMenuList, productPolicyMembership) ->
            println("LOGLOG: ")
            wellnessMenu.forEach {
                println(it.title)
            }
            // Saved so invalidSettingApp can later rebuild the main grid with the same product
            // flag.
            isProductAvailable = productPolicyMembership.product
            // The main grid is rebuilt before the wellness grid is bound, so both grids change
            // within this one callback.
            initAdapter(productPolicyMembership.product)
            // Assigned before setAdapterGrid because the bind lambda reads the wellnessMenu field
            // by position.
            wellnessMenu = resultWellnessMenuList

            binding.rvHomeWellness.setAdapterGrid(this, wellnessMenu, R.layout.item_home_bottom,
                column = 4,
                onBind = { position ->
                    println("LOGLOGWELLNESS: $wellnessMenu")
                    val home = wellnessMenu[position]
                    val tvTitle = findViewById<TextView>(R.id.tvTitleItemHome)
                    val ivIcon = findViewById<ImageView>(R.id.ivIconHomeItem)
                    Glide.with(this).load(home.icon).into(ivIcon)
                    tvTitle.text(home.title)
                }) {
                var goTo: Class<*>? = null

                // Same title-to-screen dispatch as the main grid, for the wellness tiles; a title
                // without a branch does nothing.
                when (title) {
                    getString(R.string.lbl_title_page_appointment) -> {
                        goTo = AppointmentActivity::class.java
                        Intent(this@HomeActivity, goTo).apply {
                            startActivity(this)
                            fade(this@HomeActivity)
                        }
                    }
                    getString(R.string.label_menu_good_doctor) -> {
                        goTo = GoodDoctorMenuActivity::class.java
                        Intent(this@HomeActivity, goTo).apply {
                            startActivity(this)
                            fade(this@HomeActivity)
                        }
                    }
                    getString(R.string.lbl_menu_eap) -> {
                        goTo = EapActivity::class.java
                        Intent(this@HomeActivity, goTo).apply {
                            startActivity(this)
                            fade(this@HomeActivity)
                        }
                    }
                    getString(R.string.lbl_menu_op_365) -> {
                        goTo = Op365Activity::class.java
                        Intent(this@HomeActivity, goTo).apply {
                            startActivity(this)
                            fade(this@HomeActivity)
                        }
                    }
                    getString(R.string.lbl_menu_medivac) -> {
                        goTo = MedivacActivity::class.java
                        Intent(this@HomeActivity, goTo).apply {
                            startActivity(this)
                            fade(this@HomeActivity)
                        }
                    }
                    getString(R.string.label_menu_lgi_flex) -> {
                        goTo = LgiFlexWebViewActivity::class.java
                        Intent(this@HomeActivity, goTo).apply {
                            startActivity(this)
                            fade(this@HomeActivity)
                        }
                    }
                    getString(R.string.label_menu_lgi_fit) -> {
                        goTo = LgiFitWebViewActivity::class.java
                        Intent(this@HomeActivity, goTo).apply {
                            startActivity(this)
                            fade(this@HomeActivity)
                        }
                    }

                    getString(R.string.label_menu_care_plus) -> {
                        // Care Plus starts without the fade transition that the other wellness
                        // tiles use.
                        startActivity( Intent(this@HomeActivity, CarePlusActivity::class.java))
                    }
                }
            }
        }
    }

    /**
     * Outcome of the last handleLocationPermission call. The providers tile and the chat icon read
     * it right after calling that method.
     */
    var isLocationEnabled = false
    /**
     * Request code for the location prompt in handleLocationPermission. onRequestPermissionsResult
     * does nothing with it beyond calling super.
     */
    val REQ_LOCATION = 1001
    /**
     * Records that the location prompt has been shown at least once. This lets the method tell
     * "never asked" apart from "denied for good", because shouldShowRequestPermissionRationale
     * returns false in both cases.
     */
    private var locationRequested = false
    /**
     * Trace: on the first tap without the grant, it prompts and sets locationRequested. After one
     * denial the rationale check returns true, so the next tap prompts again. After a permanent
     * denial it returns false, and the dialog offers the app's settings screen. In every branch
     * except the granted one, isLocationEnabled ends false.
     */
    fun handleLocationPermission(activity: Activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            isLocationEnabled = true
        } else if (locationRequested && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            isLocationEnabled = false
            AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.require_location_permission))
                .setCancelable(false)
                .setNegativeButton(activity.getString(R.string.btn_cancel), null)
                .setPositiveButton(activity.getString(R.string.btn_ok)) { _, _ ->
                    activity.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.packageName, null)
                        )
                    )
                }
                .show()
        } else {
            isLocationEnabled = false
            locationRequested = true
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQ_LOCATION)
        }
    }

    private fun initSlider(sliders: List<Slider>) {
        try {
            val data = arrayListOf<String?>()
            // A single slider is added twice, giving two identical pages. With two or more
            // sliders, each photo appears once in order. With an empty list the pager gets no
            // pages, while the timer below still runs.
            if (sliders.size == 1) {
                data.add(sliders[0].photo)
            }

            for (slider in sliders)
                data.add(slider.photo)

            val adapter = SliderCarouselHomeAdapter(this)
            adapter.addCardItem(data)
            chancePagerScroller()
            binding.vpSlider.adapter = adapter
            // Keeps every page alive, so auto-advance never has to rebuild a page.
            binding.vpSlider.offscreenPageLimit = data.size
            // The Handler binds to the thread running initSlider, which is the main thread via the
            // LiveData observer. Posting from the Timer thread therefore brings setCurrentItem
            // back onto the UI thread.
            val handler = Handler()
            val runnable = Runnable {
                // Trace with 3 pages: ticks show 0, 1, 2 while currentCount becomes 1, 2, 3. The
                // next tick sees 3 equal the size, resets to 0 and shows page 0. The first tick
                // re-selects the page already on screen, so the first visible move comes at 8 s.
                if (currentCount == data.size) {
                    currentCount = 0
                }
                binding.vpSlider.setCurrentItem(currentCount++, true)
            }
            // Cancelling first keeps a single timer alive when the sliders LiveData emits again.
            sliderTimer?.cancel()
            val timer = Timer()
            sliderTimer = timer
            // The first run comes after 4000 ms and then every 4000 ms.
            timer.schedule(object : TimerTask() {// task to be scheduled
                override fun run() {
                    handler.post(runnable)
                }
            }, 4000, 4000)

            // setOnPageChangeListener replaces any earlier listener rather than adding one, so
            // repeated initSlider calls leave a single listener.
            binding.vpSlider.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Writing the page after the selected one into currentCount makes auto-advance
                // continue from the page the user swiped to.
                override fun onPageSelected(position: Int) {
                    currentCount = position + 1
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        } catch (e: Exception) {
            // Any failure while building leaves the pager as it was and is only logged.
            Log.e(TAG, "error building slider", e)
        }
    }

    // Swaps ViewPager's private scroller for a custom one
    private fun chancePagerScroller() {
        try {
            val viewpager = ViewPager::class.java
            // The private field is looked up by the name mScroller. If the ViewPager class lacks
            // it, the exception is caught and the default scroller stays in place.
            val scroller = viewpager.getDeclaredField("mScroller")
            scroller.isAccessible = true
            // initSlider calls this before assigning the adapter, so the replacement scroller is
            // set before the first auto-advance.
            scroller[binding.vpSlider] =
                ViewPagerScroller(binding.vpSlider.context)
        } catch (e: java.lang.Exception) {
            Log.e("TAG", "error of change scroller ", e)
        }
    }
    /**
     * With NEW_TASK and the catch-all, a device with no app for the URL ends in a printed stack
     * trace instead of a crash.
     */
    private fun openUrlInBrowser(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when both the GPS and network providers are on and the location mode reads
     * as high accuracy.
     */
    fun Context.gpsState(): Boolean {
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        var accuracy: Boolean? = null
        try {
            accuracy =
                Settings.Secure.getInt(this.contentResolver, Settings.Secure.LOCATION_MODE) ==
                        Settings.Secure.LOCATION_MODE_HIGH_ACCURACY

        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }

        // If LOCATION_MODE could not be read, accuracy stays null and the !! throws. The catch
        // then falls back to GPS and network both being on.
        return try {
            gpsEnabled && networkEnabled
                    && accuracy!!
        } catch (e: Exception) {
            e.printStackTrace()
            gpsEnabled && networkEnabled
        }
    }

    /**
     * Confirms account removal. Yes closes this dialog and the one passed in, then asks the view
     * model to remove the account; the outcome reaches the isSuccessRemoveAccount and
     * loadingRemoveAccount observers.
     */
    private fun dialogRemoveAkun(dTop: Dialog) {
        val dialog = initDialogFade(R.layout.dialog_chatbot_end, false, Gravity.CENTER)
        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
        val btnCancel: AppCompatButton = dialog.findViewById(R.id.btnCancel)
        val btnOk: AppCompatButton = dialog.findViewById(R.id.btnOk)

        btnOk.text("Yes")
        tvTitle.text("Are you sure you want  to remove this account?")
        btnCancel.onClick { dialog.dismiss() }
        btnOk.onClick {
            dialog.dismiss()
            dTop.dismiss()
            viewModel.removeAkun(this)
        }
    }

    /**
     * Builds the logout confirmation on the dialog_quiz layout, stretched to full width and not
     * cancelable by back or outside taps.
     */
    fun dialogLogout() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_quiz)
        val tvCotent: TextView = dialog.findViewById(R.id.tv_Content)
        val tvTitle: TextView = dialog.findViewById(R.id.tv_Title)
        val tvCancel: TextView = dialog.findViewById(R.id.tv_Cancel)
        val tvSure: TextView = dialog.findViewById(R.id.tv_Sure)
        val cvCancel: CardView = dialog.findViewById(R.id.cCancel)
        val cvSure: CardView = dialog.findViewById(R.id.cSure)
        cvSure.setCardBackgroundColor(resources.getColor(R.color.color_gradientred2))
        tvSure.text = resources.getString(R.string.label_logout)
        tvCotent.text = resources.getString(R.string.label_dialogcontent_logout)
        tvTitle.text = resources.getString(R.string.label_title_logout)

        tvTitle.typeface = SEMILIGHT
        tvSure.typeface = SEMILIGHT
        tvCotent.typeface = SEMILIGHT
        tvCancel.typeface = SEMILIGHT


        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = layoutParams

        cvCancel.setOnClickListener { dialog.dismiss() }
        cvSure.setOnClickListener {
            dialog.dismiss()
            // gotoLogin runs before deletePref, so it still reads the stored chat session id to
            // choose between local logout and endSessionChat. endSessionChat reads that id while
            // building its call, before the preferences are cleared.
            gotoLogin()
            DBS.with(this@HomeActivity).deletePref()
        }
        // Any exception from show() is dropped, and the activity keeps running without the dialog.
        try {
            dialog.show()
        }catch (ex: Exception){

        }
    }

    /**
     * With an empty stored chat session id, logout finishes locally. Otherwise endSessionChat asks
     * the server to end the session first, and it does its own cleanup only when the reply carries
     * api_status 1.
     */
    private fun gotoLogin() {
        deleteDirMemberCard()
        if (DBS.with(this).getIdSession() == "") {
            DBS.with(this).setLogin(false)

            //hapus file downloader
            var filedownload = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ), "Acme Care"
            )
            // Only direct children are deleted. File.delete returns false for a non-empty
            // subdirectory, so nested folders stay.
            if (filedownload.isDirectory()) {
                val children = filedownload.list()
                for (i in children.indices) {
                    File(filedownload, children[i]).delete()
                }
            }
            //hapus file card
            var fileCard = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS
                ), "Acme Care Member Card"
            )
            if (fileCard.isDirectory()) {
                val children = fileCard.list()
                for (i in children.indices) {
                    File(fileCard, children[i]).delete()
                }
            }
            // The local database is wiped after the file cleanup and before LoginActivity starts.
            db.deleteAll()

            // The transition uses the lContentForm view as its shared element. CLEAR_TASK |
            // NEW_TASK drops the back stack, and finish closes home afterwards.
            val options = EasyTransitionOptions.makeTransitionOptions(
                this@HomeActivity,
                findViewById(R.id.lContentForm)
            )
            EasyTransition.startActivity(
                Intent(this@HomeActivity, LoginActivity::class.java).apply {
                    setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                },
                options
            )
            finish()
            setOveridePendingTransisi(this@HomeActivity)
        } else {
            endSessionChat()
        }
    }

    /**
     * Loads the greeting into tvInfo. It runs from hitApi in onCreate and again from onResume, so
     * a first launch makes two calls. api_status 1 sets the word field; any other status toasts
     * api_message. A non-2xx reply toasts only when isTokenExpired returns false, and a network
     * failure just hides the spinner.
     */
    private fun getUserSayHello() {
        binding.pbLoadingInfo.showView()
        ApiClient.getClientWithHeader(this).userSayHello()
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    binding.pbLoadingInfo.hideView()
                    binding.tvInfo.show()
                    if (response.isSuccessful) {
                        try {
                            val resp = response.body()!!.string()
                            val responJsonObject = JSONObject(resp)
                            Log.e("responSayHello1", "" + resp)
                            val code = responJsonObject.getInt("api_status")
                            val ErrorMsg = responJsonObject.getString("api_message")
                            if (code == 1) {
                                binding.tvInfo.text = responJsonObject.string("word")
                            } else {
                                binding.pbLoadingInfo.hideView()
                                Toast.makeText(this@HomeActivity, ErrorMsg, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        } catch (e: IOException) {

                            e.printStackTrace()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        binding.pbLoadingInfo.hideView()
                        if (!isTokenExpired(response.code())) {
                            try {
                                Toast.makeText(
                                    this@HomeActivity,
                                    "Something Wrong Please Try Again",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    binding.pbLoadingInfo.hideView()
                }
            })

    }


    /**
     * Fetches the claim-status settings for the stored policy number. SettingAppCallback receives
     * this activity and a Gson instance to handle the reply.
     */
    private fun getSettingApp() {
        ApiClient.getClientWithHeader(this).userSettingClaimStatusLippo(DBS.with(this).getPolicyno()).enqueue(
            SettingAppCallback(Gson(), this)
        )
    }

    var items = ""
    var extrases = ""
    /**
     * Puts a JSON object holding only the stored email into items and resets extrases.
     * dialogFailure's default retry path calls it again.
     */
    fun createJSON() {
        try {
            extrases = ""
            val jo = JSONObject()
            jo.put("email", DBS.with(this).getEmail())
            items = jo.toString()
            Log.e("items Array", "" + items)
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e("error", e.message.toString())
        }
    }
    /**
     * Applies stored settings to the screen, matching names without regard to case. chat_feature
     * equal to Active shows the chat button, and any other value hides it. The chat-routing
     * setting sets isChatZendesk from whether its value is On. display_submitted_claim changes
     * nothing. With no records at all, the chat button is hidden.
     */
    fun invalidSettingApp() {
        val dataList = SugarRecord.listAll(ClaimStatusTitle::class.java)
        See.logE("dataSettingLocal", "" + dataList.size)
        if (dataList.size != 0) {
            for (item in dataList) {
                Log.e("itemNames", item.name)
                Log.e("itemSetting", "" + item.content)
                if (item.name.equals("chat_feature", ignoreCase = true)) {
                    if (item.content.equals("Active", ignoreCase = true)) {
                        binding.flChat.show()
                    } else
                        binding.flChat.hide()
                } else if (item.name.equals("setting_chat_to_zendesk", ignoreCase = true)) {
                    isChatZendesk = item.content.equals(
                        "On",
                        ignoreCase = true
                    )

                }
                else if (item.name.equals("display_submitted_claim", ignoreCase = true)) {

                }
            }
        } else {
            binding.flChat.visibility = View.GONE
        }
        // After the settings are applied, the home grid is rebuilt (keeping the product tile the
        // member menu allowed) and the menu settings are fetched again.
        initAdapter(isProductAvailable)
        getSettingMenuApp()
    }
    /**
     * Defaults to false, so until the settings say On, the chat icon opens NewChatbotActivity
     * behind the location check.
     */
    private var isChatZendesk = false
    /**
     * Written by setupWellnessMenu's callback and false until then.
     */
    private var isProductAvailable = false

    /**
     * Ends the chat session on the server using the stored session id. With api_status 1 it clears
     * the id and login flag, deletes the contents of the app's Downloads folder, wipes db and
     * returns to LoginActivity in a fresh task. Any other status toasts api_message and keeps the
     * user here; a network failure only closes the loading dialog.
     */
    private fun endSessionChat() {
        pbLoading.showLoading(resources.getString(R.string.label_loading_title_dialog), false)
        val apiInterface: ApiInterface =
            ApiClient.getClientWithHeader(this)
        val EndSession: Call<ResponseBody> = apiInterface.endSession(
            DBS.with(this).getIdSession()
        )
        EndSession.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                pbLoading.dismissDialog()
                if (response.isSuccessful) {
                    try {
                        val res = response.body()!!.string()
                        See.log("response", res)
                        val responJsonObject = JSONObject(res)
                        val code = responJsonObject.getInt("api_status")
                        val ErrorMsg = responJsonObject.getString("api_message")
                        if (code == 1) {
                            // The id is cleared first, so a later gotoLogin takes the local
                            // branch.
                            DBS.with(this@HomeActivity).saveIdSession("")
                            DBS.with(this@HomeActivity).setLogin(false)

                            //hapus file downloader
                            var filedownload = File(
                                Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS
                                ), "Acme Care"
                            )
                            if (filedownload.isDirectory()) {
                                val children = filedownload.list()
                                for (i in children.indices) {
                                    File(filedownload, children[i]).delete()
                                }
                            }
                            db.deleteAll()
                            val options = EasyTransitionOptions.makeTransitionOptions(
                                this@HomeActivity,
                                findViewById(R.id.lContentForm)
                            )
                            EasyTransition.startActivity(
                                Intent(this@HomeActivity, LoginActivity::class.java).apply {
                                    setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                },
                                options
                            )
                            finish()
                            setOveridePendingTransisi(this@HomeActivity)
                        } else {
                            showToast(this@HomeActivity, ErrorMsg)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } else {
                    pbLoading.dismissDialog()

                    isTokenExpired(response.code())
                    See.log("error request 1", response.message())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                pbLoading.dismissDialog()
            }
        })
    }

    /**
     * Registers the "badge" filter each time the activity becomes visible. onInbox below passes
     * those intents to the receiver.
     */
    override fun onStart() {
        super.onStart()
        setIntentFilterInbox(IntentFilter("badge"))
    }

    /**
     * Saves the notification flag as false, matching the true saved in onResume, and stops the
     * carousel timer. It then tries to unregister the receiver, swallowing any exception so
     * super.onDestroy still runs.
     */
    override fun onDestroy() {
        DBS.with(this@HomeActivity).saveIsNotif(false)
        sliderTimer?.cancel()
        sliderTimer = null
        try {
            unregisterReceiver(notificationReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Also runs on first launch right after onCreate and onStart, so the greeting request from
     * hitApi is repeated here.
     */
    override fun onResume() {
        super.onResume()
        getUserSayHello()
        invalidateBadgeZDC()
        // Clearing isPause lets playNotif sound again.
        isPause = false
        DBS.with(this).setPageChat(false)
        DBS.with(this).saveIsNotif(true)

    }

    /**
     * Set before super.onPause, so a broadcast handled during the pause no longer plays a sound.
     */
    override fun onPause() {
        isPause = true
        super.onPause()
    }

    /**
     * From API 32 no prompt is raised here; callers check location first, and this method only
     * requires GPS to be on. Below that, TedPermission asks for fine and coarse location plus the
     * launcher shortcut permission, and a denial finishes the whole home activity.
     */
    fun setClickToProviders() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            // The provider TabActivity is named in full because a bare TabActivity refers to the
            // promo screen imported at the top.
            if(gpsState()){
                startActivity(
                    Intent(
                        this@HomeActivity,
                        com.alvilin.eBenefit.activity.provider_new_design.TabActivity::class.java
                    )
                )
                setOveridePendingTransisi(this@HomeActivity)
            }else showDialogEnableGPS()

            // Returning here limits the TedPermission path to older versions.
            return
        }
        val permissionListener: PermissionListener = object : PermissionListener {
            override fun onPermissionGranted() {
                if(gpsState()){
                    startActivity(
                        Intent(
                            this@HomeActivity,
                            com.alvilin.eBenefit.activity.provider_new_design.TabActivity::class.java
                        )
                    )
                    setOveridePendingTransisi(this@HomeActivity)
                }else showDialogEnableGPS()

            }

            override fun onPermissionDenied(deniedPermissions: List<String?>) {
                Toast.makeText(
                    this@HomeActivity,
                    "Permission Denied\n$deniedPermissions",
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }
        TedPermission.create()
            .setPermissionListener(permissionListener)
            .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
            .setPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                "com.android.launcher.permission.INSTALL_SHORTCUT"
            )
            .check()
    }

    /**
     * Holds the result of the last gpsState call for showDialogEnableGPS.
     */
    private var isGPSDisble = false
    /**
     * EasyImage inspects every result first. The GPS settings result (code 1) and code 301 are
     * then handled below it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        EasyImage.handleActivityResult(
            requestCode,
            resultCode,
            data,
            this,
            object : DefaultCallback() {
                override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {
                    e!!.printStackTrace()
                    See.logE("onImagePickerError")
                }

                override fun onImagePicked(imageFile: File, source: EasyImage.ImageSource, type: Int) {
                    // Only pictures requested with Cons.REQ_CAMERA or Cons.REQ_GALLERY are
                    // compressed. Luban is configured with setMaxSize(500) and hands its output to
                    // ImagePickedCompressListener.
                    if (type != Cons.REQ_CAMERA && type != Cons.REQ_GALLERY) return
                    Luban.get(this@HomeActivity)
                        .load(imageFile)
                        .setMaxSize(500)
                        .setCompressListener(ImagePickedCompressListener(this@HomeActivity))
                        .launch()
                }

                override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {
                    See.logE("onCanceled")
                    // A cancelled camera capture can leave a file behind, and it is deleted here.
                    if (source === EasyImage.ImageSource.CAMERA) {
                        val photoFile =
                            EasyImage.lastlyTakenButCanceledPhoto(this@HomeActivity)
                        photoFile?.delete()
                    }
                }
            })

        Log.e(
            "requestCode : ",
            requestCode.toString() + "  resultCode : " + resultCode.toString()
        )
        // Code 1 comes from showDialogEnableGPS opening location settings. OK and CANCELED lead to
        // the same GPS re-check, so the result code makes no difference. If GPS is still off, the
        // dialog appears again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if(gpsState()){
                startActivity(
                    Intent(
                        this@HomeActivity,
                        com.alvilin.eBenefit.activity.provider_new_design.TabActivity::class.java
                    )
                )
                setOveridePendingTransisi(this@HomeActivity)
            }else showDialogEnableGPS()

        }else if(requestCode == 1 && resultCode == RESULT_CANCELED){
            if(gpsState()){
                startActivity(
                    Intent(
                        this@HomeActivity,
                        com.alvilin.eBenefit.activity.provider_new_design.TabActivity::class.java
                    )
                )
                setOveridePendingTransisi(this@HomeActivity)
            }else showDialogEnableGPS()

        }
        // 301 refreshes the unread badge.
        if (requestCode == 301)
            invalidateBadge()
    }

    /**
     * Generic network-failure dialog. Retry reruns the call named by From ("UserHello" or
     * "endSessionChat"), and any other value reruns createJSON. Cancel dismisses the dialog and
     * triggers onBackPressed, leaving home.
     */
    fun dialogFailure(From: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_quiz)
        val tvCotent: TextView = dialog.findViewById(R.id.tv_Content)
        val tvTitle: TextView = dialog.findViewById(R.id.tv_Title)
        val tvCancel: TextView = dialog.findViewById(R.id.tv_Cancel)
        val tvSure: TextView = dialog.findViewById(R.id.tv_Sure)
        val cvCancel: CardView = dialog.findViewById(R.id.cCancel)
        val cvSure: CardView = dialog.findViewById(R.id.cSure)
        cvSure.setCardBackgroundColor(resources.getColor(R.color.color_gradientred2))
        tvSure.text = resources.getString(R.string.label_ulangi)
        tvCancel.text = resources.getString(R.string.label_keluar)
        tvCotent.text = resources.getString(R.string.label_dialog_jaringan2)
        tvTitle.text = resources.getString(R.string.label_dialog_jaringan1)
        tvTitle.typeface = BOLD
        tvSure.typeface = REGUlAR
        tvCotent.typeface = REGUlAR
        tvCancel.typeface = REGUlAR

        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = layoutParams
        cvCancel.setOnClickListener {
            dialog.dismiss()
            onBackPressed()
        }
        cvSure.setOnClickListener {
            dialog.dismiss()
            if (From == "UserHello") getUserSayHello() else if (From == "endSessionChat") endSessionChat() else {
                createJSON()
            }
        }
        dialog.show()
    }

    /**
     * Only the GPS provider decides the result. A device with network location on and GPS off
     * returns false, and the caller shows the enable-GPS dialog.
     */
    fun gpsState() : Boolean{
        val lm =getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        var networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        var accuracy: Boolean? = null
        try {
            accuracy = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE) ==
                    Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }

        // Stored so showDialogEnableGPS can read the last GPS state.
        isGPSDisble = gpsEnabled
        return gpsEnabled
    }

    /**
     * OK opens the system location settings with request code 1. onActivityResult uses that code
     * to re-check GPS and continue to the providers screen.
     */
    fun showDialogEnableGPS() {
        val alertDialog = androidx.appcompat.app.AlertDialog.Builder(this)
        alertDialog.setTitle("Notification")
        alertDialog.setMessage("Make sure your GPS is active")
        if (isGPSDisble) alertDialog.setMessage("Make sure your GPS is active")
        alertDialog.setPositiveButton("OK") { dialog, which ->
            startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1)
            dialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * One-button coming-soon notice on the dialog_success layout, stretched to full width. Any
     * exception while building it is only printed.
     */
    fun dialogScannerComingSoon() {
        try {
            val dialog = Dialog(this, R.style.DialogLight)
            val window = dialog.window
            window!!.attributes.windowAnimations = R.style.PauseDialogAnimation
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_success)
            val tvTitle: TextView = dialog.findViewById(R.id.tv_Title)
            val tvContentSuccess: TextView = dialog.findViewById(R.id.tv_Content)
            val sure: TextView = dialog.findViewById(R.id.tvTitleCard)
            val cvSure: androidx.cardview.widget.CardView = dialog.findViewById(R.id.cardview)
            tvContentSuccess.setText(resources.getString(R.string.label_coming_soon_content))
            tvTitle.setText(resources.getString(R.string.label_coming_soon))
            tvTitle.setTypeface(SEMILIGHT)
            tvContentSuccess.setTypeface(SEMILIGHT)
            cvSure.setOnClickListener { dialog.dismiss() }
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialog.window!!.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window!!.attributes = layoutParams
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Cancels notification 86 and shows the unread count: 1 to 9 as the number itself, 10 or more
     * as "9+" (12 unread shows "9+"). Zero hides the badge with INVISIBLE, which keeps its space
     * in the layout. Any exception is printed and the badge is left as it was.
     */
    private fun invalidateBadge() {
        try {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
            notificationManager.cancel(86)
            val list =
                db.allUnreadMessage
            val data = list.size
            if (data > 0) {
                binding.tvBadge.visibility = View.VISIBLE
                if (data <= 9) {
                    binding.tvBadge.setText("" + data)
                } else {
                    binding.tvBadge.setText("9+")
                }
            } else {
                binding.tvBadge.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Plays the default notification sound unless the activity is paused; errors from the ringtone
     * are swallowed.
     */
    fun playNotif() {
        if (isPause) return
        try {
            val notif = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val r = RingtoneManager.getRingtone(this, notif)
            r.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A single receiver instance shared by onInbox and the unregister call in onDestroy.
     */
    private val notificationReceiver = IncomingMessageReceiver()

    /** The "badge" broadcasts that BaseActivity's inbox filter (set in onStart) forwards. */
    override fun onInbox(intent: Intent?) = notificationReceiver.onReceive(this, intent ?: Intent())

    /**
     * Inner so that onReceive can call the activity's invalidateBadge and playNotif. Each badge
     * intent refreshes the count and plays a sound while the activity is in the foreground.
     */
    inner class IncomingMessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            See.log("notif", "pesan")
            invalidateBadge()
            playNotif()
        }
    }

    private fun startAlarm() {

        Log.e("isRunToken", "" + isServiceRunning(RunCheckTokenExpiredChat::class.java))
        if (!isServiceRunning(RunCheckTokenExpiredChat::class.java)) {
            Log.e("startAlarmService", "jalan")
            val intent = Intent(this, RunCheckTokenExpiredChat::class.java)
            startService(intent)
        }
    }

    /**
     * Compares class names with the entries from ActivityManager.getRunningServices. Since Android
     * 8.0 that call lists only the caller's own services, which still covers
     * RunCheckTokenExpiredChat in this package.
     */
    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE))
            if (serviceClass.name == service.service.className)
                return true
        return false
    }

    /**
     * Routes the menu and chat icons, the claim-procedure card and the profile-panel buttons to
     * onClick below.
     */
    private fun initListener() = with(binding) {

        ivMenu.setOnClickListener(this@HomeActivity)
        ivChat.setOnClickListener(this@HomeActivity)
        cardview.setOnClickListener(this@HomeActivity)
        dialogHome.btnProfileInfo.setOnClickListener(this@HomeActivity)
        dialogHome.btnChangePassword.setOnClickListener(this@HomeActivity)
        dialogHome.btnFaceId.setOnClickListener(this@HomeActivity)
        dialogHome.btnFaq.setOnClickListener(this@HomeActivity)
        dialogHome.btnCus.setOnClickListener(this@HomeActivity)
        dialogHome.btnRemoveAcc.setOnClickListener(this@HomeActivity)

        dialogHome.btnLogout.setOnClickListener(this@HomeActivity)
        dialogHome.tvClose.setOnClickListener(this@HomeActivity)
        dialogHome.btnFaceId.setOnClickListener(this@HomeActivity)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_Menu -> {

                // Opening copies the stored fingerprint flag into the switch before sliding the
                // panel down. Closing starts the slide-up and sets GONE at once.
                if (binding.dialogHome.lrProfileMenu.visibility == View.GONE) {
                    val fingerPrint = DBS.with(this@HomeActivity).getFingerPrint()
                    // With the switch listener attached, this assignment fires it whenever the
                    // stored value differs from the switch's current state.
                    switchFingerPrint.isChecked = fingerPrint
                    slideDown(binding.dialogHome.lrProfileMenu)
                    binding.dialogHome.lrProfileMenu.visibility = View.VISIBLE
                } else {
                    slideUp(binding.dialogHome.lrProfileMenu)
                    binding.dialogHome.lrProfileMenu.visibility = View.GONE
                }
            }

            // With isChatZendesk on, chat opens through gotoZendeskWithoutFinish. Otherwise
            // location must be granted first, and a tap that triggers the prompt does not open the
            // chatbot.
            R.id.ivChat -> {
                Log.e("isChatZendesk", isChatZendesk.toString())
                if (isChatZendesk)
                    gotoZendeskWithoutFinish()
                else {
                    handleLocationPermission(this)
                    if (isLocationEnabled) {
                        Intent(this, NewChatbotActivity::class.java).apply {
                            startActivity(this)
                            fade(this@HomeActivity)
                        }
                    }
                }
            }
            R.id.cardview -> {
                Intent(this, ClaimProcedureActivity::class.java)
                    .apply {
                        startActivity(this);
                    }
            }
            R.id.fabArrow -> {
                // Jumps toward the end of the scroll content by using the first child's height as
                // scrollY.
                binding.nestedScrollView.setScrollY(binding.nestedScrollView.getChildAt(0).height)
            }
            R.id.btnProfileInfo -> {
                startActivity(Intent(this, ProfileActivity::class.java))
            }

            R.id.btnChangePassword -> startActivity(
                Intent(
                    this,
                    EditPasswordActivity::class.java
                )
            )

            // Forwards the tap to the switch, so the listener from onCollectEventState handles the
            // change.
            R.id.btnFaceId -> switchFingerPrint.performClick()

            R.id.tv_Close -> {
                slideUp(binding.dialogHome.lrProfileMenu)
                binding.dialogHome.lrProfileMenu.visibility = View.GONE
            }

            R.id.btnCus -> startActivity(
                Intent(
                    this,
                    ContactUsActivity::class.java
                )
            )
            R.id.btnRemoveAcc -> {
                Intent(this@HomeActivity, RemoveAkunActivity::class.java).apply {
                    startActivity(this)
                    fade(this@HomeActivity)
                }
            }

            R.id.btnFaq -> startActivity(Intent(this, FaqActivity::class.java))

            // From API 32 the logout dialog opens directly. Older versions first need storage read
            // and write permission, and a denial only toasts.
            R.id.btnLogout -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) dialogLogout()
                else {
                    val permissionlistener: PermissionListener =
                        object : PermissionListener {
                            override fun onPermissionGranted() {
                                dialogLogout()
                            }

                            override fun onPermissionDenied(deniedPermissions: List<String?>) {
                                Toast.makeText(
                                    this@HomeActivity,
                                    "Permission Denied\n$deniedPermissions",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    TedPermission.create()
                        .setRationaleMessage("We need permission for find Your Storage")
                        .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                        .setPermissionListener(permissionlistener)
                        .setPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        .check()
                }
            }

        }
    }

    /**
     * Bottom dialog at full screen width for choosing camera or gallery. The Cons request codes
     * passed to EasyImage are the types that onImagePicked checks before compressing.
     */
    fun dialogPhoto() {
        val dialog = Dialog(this, R.style.DialogLight)
        val window = dialog.window
        window!!.attributes.windowAnimations = R.style.PauseDialogAnimationFade
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.item_dialog_select_photo)
        dialog.setCancelable(true)
        val LinearCamera = dialog.findViewById<LinearLayout>(R.id.lCamera)
        val LinearGallery = dialog.findViewById<LinearLayout>(R.id.lGallery)
        val LinearCancel = dialog.findViewById<LinearLayout>(R.id.lCancel)
        LinearCamera.setOnClickListener {
            dialog.dismiss()
            EasyImage.openCamera(this@HomeActivity, Cons.REQ_CAMERA.toInt())
        }
        LinearGallery.setOnClickListener {
            dialog.dismiss()
            EasyImage.openGallery(this@HomeActivity, Cons.REQ_GALLERY.toInt())
        }
        LinearCancel.setOnClickListener { dialog.dismiss() }
        // The width is the default display's size in pixels, so the dialog spans the screen.
        val size = Point()
        (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(size)
        val width = size.x
        val windows = dialog.window
        val wlp = windows!!.attributes
        wlp.gravity = Gravity.BOTTOM
        wlp.x = 0 // x position
        wlp.y = 0 // y position
        wlp.width = width
        windows.attributes = wlp
        dialog.show()
    }

    /**
     * Posts the stored email as a JSON body and hands the reply to SettingMenuCallback with all
     * five product flags false. Kotlin passes these Booleans by value, so the callback cannot
     * change the locals declared here.
     */
    fun getSettingMenuApp() {
        val obj = JSONObject()
        obj.put("email", DBS.with(this).getEmail())
        val items = obj.toString()
        var gson = Gson()
        val call = ApiClient.getClientLippo(this).userMembershipLippo(
            RequestBody.create(
                "application/json".toMediaTypeOrNull(),
                items
            )
        )
        val getPolicyNo = DBS.with(this).getPolicyno()
        var isOP = false
        var isEAP = false
        var isMedivac = false
        var isFlexben = false
        var isMedicare = false
        call.enqueue(
            SettingMenuCallback(
                gson,
                isOP,
                isEAP, isMedivac, isFlexben, isMedicare, this
            )
        )
    }

    /**
     * Maps each true flag to one of the keys that initAdapterProduct matches: "op365", "eap",
     * "medivac" and "flexben", in that order.
     */
    fun settingMenuApp(isOP365: Boolean, isEAP: Boolean, isMedivac: Boolean, isFlexben: Boolean, isMedicare: Boolean) {
        Log.e("isMedicare", "" + isMedicare)
        var productMenu = ArrayList<String>()

        if (isOP365) {
            if (isMedicare == true) {

                productMenu.add("op365")
            } else {

                productMenu.add("op365")
            }
        }
        if (isEAP) {
            if (isMedicare == true) {
                productMenu.add("eap")
            } else {
                productMenu.add("eap")
            }
        }
        if (isMedivac) {
            if (isMedicare == true) {
                productMenu.add("medivac")
            } else {
                productMenu.add("medivac")
            }
        }
        if (isFlexben) {
            if (isMedicare == true) {
                productMenu.add("flexben")
            } else {
                productMenu.add("flexben")
            }
        }
    }

    /**
     * Rebuilds the main grid from product keys. With isMedicare false, both "eap" and "flexben"
     * add the handbook tile, so the keys ["eap", "flexben"] yield it twice beside the EAP and Flex
     * tiles, and only these product tiles are shown. With isMedicare true the handbook rule is
     * skipped, and the grid shows homeMedicare followed by the product tiles.
     */
    fun initAdapterProduct(productMenu: ArrayList<String>, isMedicare: Boolean) {
        homes.clear()
        val dataList = SugarRecord.listAll(ClaimStatusTitle::class.java)
        homes = viewModel.getHomeMenu(
            this,
            dataList as ArrayList<ClaimStatusTitle>,
            false
        )
        var homeMedicare = ArrayList<Home>()
        var homesMenu = ArrayList<Home>()
        var homesNew = ArrayList<Home>()
        homesNew.clear()
        for (data in productMenu) {
            for (item in homes) {
                if (data == "eap") {
                    if (isMedicare == false) {
                        if (item.title == getString(R.string.lbl_menu_membership_handbook))
                            homesMenu.add(item)
                    }
                    if (item.title == getString(R.string.lbl_menu_eap))
                        homesMenu.add(item)
                } else if (data == "medivac") {

                    if (item.title == getString(R.string.lbl_menu_medivac))
                        homesMenu.add(item)
                } else if (data == "op365") {
                    if (item.title == getString(R.string.lbl_menu_op_365))
                        homesMenu.add(item)
                } else if (data == "flexben") {
                    if (isMedicare == false) {
                        if (item.title == getString(R.string.lbl_menu_membership_handbook))
                            homesMenu.add(item)
                    }
                    if (item.title == getString(R.string.label_menu_lgi_flex))
                        homesMenu.add(item)
                }
            }
        }
        for (item in homesMenu) {
            Log.e("homesMenus", item.title)
        }
        for (item in homes) {

            // The filter compares lowercased titles with these literal keys, not with the string
            // resources used above. A tile leaves homeMedicare only when its title is exactly one
            // of those four words.
            if (item.title.lowercase(Locale.ROOT).equals("eap") ||
                item.title.lowercase(Locale.ROOT).equals("medivac") ||
                item.title.lowercase(Locale.ROOT).equals("op365") ||
                item.title.lowercase(Locale.ROOT).equals("flexben")
            ) {
                continue
            } else {
                homeMedicare.add(item)
            }
        }
        for (item in homeMedicare) {
            Log.e("homeMedicares", item.title)
        }
        if (isMedicare == true) {
            homesNew.addAll(homeMedicare)
            homesNew.addAll(homesMenu)
        } else {
            homesNew.addAll(homesMenu)
        }
        for (item in homesNew) {
            Log.e("homeAll", item.title)
        }
        binding.rvHome.setAdapterGrid(this, homesNew, R.layout.item_home_bottom,
            column = 4,
            onBind = { position ->
                val home = homesNew[position]
                val tvTitle = findViewById<TextView>(R.id.tvTitleItemHome)
                val ivIcon = findViewById<ImageView>(R.id.ivIconHomeItem)
                Glide.with(this).load(home.icon).into(ivIcon)
                tvTitle.text(home.title)
            }) {
            var goTo: Class<*>? = null

            // Same title dispatch as initAdapter, plus the wellness branches. Here the scanner
            // needs CAMERA rather than location, and providers checks fine location before calling
            // setClickToProviders.
            when (title) {


                getString(R.string.lbl_menu_membership_handbook) -> {
                    goTo = MembershipActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }

                getString(R.string.label_title_scan) -> {
                    val permissions = arrayOf(Manifest.permission.CAMERA)

                    //create a list for asking permission
                    val permissionsToRequest = ArrayList<String>()

                    //find rejected permission and store in list permissionToRequest
                    for (permission in permissions)
                        if (PackageManager.PERMISSION_GRANTED !=
                            ContextCompat.checkSelfPermission(
                                this@HomeActivity,
                                permission
                            )
                        )
                            permissionsToRequest.add(permission)

                    //if list is not empty request permission
                    if (permissionsToRequest.isEmpty()) {
                        goTo = ScanChoiceMemberActivity::class.java
                        Intent(this@HomeActivity, goTo).apply {
                            startActivity(this)
                            fade(this@HomeActivity)
                        }
                    } else
                        ActivityCompat.requestPermissions(
                            this@HomeActivity, permissionsToRequest.toArray(
                                arrayOfNulls<String>(permissionsToRequest.size)
                            ), MULTIPLE_PERMISSION_REQUEST_CODE
                        )
                }

                getString(R.string.label_providers) -> {
                    val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

                    //create a list for asking permission
                    val permissionsToRequest = ArrayList<String>()

                    //find rejected permission and store in list permissionToRequest
                    for (permission in permissions)
                        if (PackageManager.PERMISSION_GRANTED !=
                            ContextCompat.checkSelfPermission(
                                this@HomeActivity,
                                permission
                            )
                        )
                            permissionsToRequest.add(permission)

                    //if list is not empty request permission
                    if (permissionsToRequest.isEmpty()) {
                        setClickToProviders()
                    } else
                        ActivityCompat.requestPermissions(
                            this@HomeActivity, permissionsToRequest.toArray(
                                arrayOfNulls<String>(permissionsToRequest.size)
                            ), MULTIPLE_PERMISSION_REQUEST_CODE
                        )
                }

                getString(R.string.label_menu_claimprocedure) -> {
                    goTo = ClaimProcedureActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }

                getString(R.string.lbl_title_video_page) -> {
                    goTo = VideoHandbookActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }

                getString(R.string.label_promo_menu) -> {
                    goTo = TabActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }

                getString(R.string.label_menu_health_corner) -> {
                    goTo = HealthCornerListActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }

                getString(R.string.lbl_menu_telemedicine) -> {
                    val permissions = arrayOf(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.RECORD_AUDIO
                    )

                    //create a list for asking permission
                    val permissionsToRequest = ArrayList<String>()

                    //find rejected permission and store in list permissionToRequest
                    for (i in permissions.indices) {
                        if (ContextCompat.checkSelfPermission(
                                this@HomeActivity,
                                permissions[i]
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            permissionsToRequest.add(permissions[i])
                        }
                    }

                    //if list is not empty request permission
                    if (permissionsToRequest.isEmpty()) {
                        goTo = TelemedicinePrixaActivity::class.java
                        Intent(this@HomeActivity, goTo).apply {
                            startActivity(this)
                            fade(this@HomeActivity)
                        }
                    } else {
                        ActivityCompat.requestPermissions(
                            this@HomeActivity, permissionsToRequest.toArray(
                                arrayOfNulls<String>(permissionsToRequest.size)
                            ), MULTIPLE_PERMISSION_REQUEST_CODE
                        )
                    }

                }


                getString(R.string.lbl_title_page_appointment) -> {
                    goTo = AppointmentActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }
                getString(R.string.lbl_menu_chatbot) -> {
                    gotoZendesk()
                }

                getString(R.string.label_menu_good_doctor) -> {
                    goTo = GoodDoctorMenuActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }

                getString(R.string.label_menu_lgi_fit) -> {
                    goTo = LgiFitWebViewActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }

                getString(R.string.label_menu_lgi_flex) -> {
                    goTo = LgiFlexWebViewActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }

                getString(R.string.lbl_menu_op_365) -> {
                    goTo = Op365Activity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }

                getString(R.string.lbl_menu_medivac) -> {
                    goTo = MedivacActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }

                getString(R.string.lbl_menu_eap) -> {
                    goTo = EapActivity::class.java
                    Intent(this@HomeActivity, goTo).apply {
                        startActivity(this)
                        fade(this@HomeActivity)
                    }
                }
            }
        }
    }

    /**
     * Handles only the shared grid request code: each permission gets a granted or denied toast,
     * and nothing is opened afterwards.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MULTIPLE_PERMISSION_REQUEST_CODE) {


            // report the result of each requested permission
            for (i in permissions.indices) {
                // grantResults lines up with permissions by index. An interrupted request delivers
                // empty arrays, and then the loop does not run.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    //  permission granted
                    Toast.makeText(this, "${permissions[i]} permission granted", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    Toast.makeText(this, "${permissions[i]} permission denied", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    /**
     * Used below API 32. TedPermission checks storage and both location permissions, and a denial
     * toasts and finishes the home activity.
     */
    private fun permissionMinSdk31() {
        val permissionListener: PermissionListener = object : PermissionListener {
            override fun onPermissionGranted() {
                Log.d(TAG, "onPermissionGranted: permission granted")
            }

            override fun onPermissionDenied(deniedPermissions: List<String>) {
                Toast.makeText(
                    this@HomeActivity,
                    "Permission Denied\n$deniedPermissions",
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }
        TedPermission.create()
            .setPermissionListener(permissionListener)
            .setRationaleMessage("We need permission for find Your Storage")
            .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
            .setPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .check()
    }

    /**
     * Deletes the files directly inside the member-card folder under public Documents. A missing
     * or non-directory path becomes null and is skipped, and exceptions are only printed.
     */
    private fun deleteFile() {
        try {
            val myDir = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS
                ), "Acme Care Member Card"
            ).let { if (it.isDirectory()) it else null }

            myDir?.list()?.forEach { childName ->
                File(myDir, childName).delete()
            }

        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Builds the consent dialog that stays up until the acceptance observer dismisses it. The
     * Continue tap posts the marketing choice, and the acceptance answer returns through
     * isAcceptPrivacyPolicy.
     */
    private fun showDialogPrivacyPolicy(){
        val dialog = Dialog(this, R.style.DialogLight)
        dialogPrivacyPolicy = dialog
        dialog.setContentView(R.layout.layout_dialog_privacy_policy)
        val window = dialog.window
        if (window != null){
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT)
            // The padding is 30 raw pixels per side, not dp, so the margin looks smaller on denser
            // screens.
            window.decorView.setPadding(30,0,30,0)
        }


        //declare
        val tv1 : TextView = dialog.findViewById(R.id.tv1)
        val tv2 : TextView = dialog.findViewById(R.id.tv2)
        val tv3 : TextView = dialog.findViewById(R.id.tv3)
        val tv4 : TextView = dialog.findViewById(R.id.tv4)
        val tv : TextView = dialog.findViewById(R.id.tvPrivacyPolicy)
        val tv6 : TextView = dialog.findViewById(R.id.tv6)
        val tv7 : TextView = dialog.findViewById(R.id.tv7)
        val tv8 : TextView = dialog.findViewById(R.id.tv8)
        val tvContinue : TextView = dialog.findViewById(R.id.tvContinue)
        val rlPrivacyPolicy : RelativeLayout = dialog.findViewById(R.id.rlPrivacyPolicy)
        val rlMarketing : RelativeLayout = dialog.findViewById(R.id.rlMarketing)

        val satoshi_bold = ResourcesCompat.getFont(dialog.context,R.font.satoshi_bold)
        val satoshi_medium = ResourcesCompat.getFont(dialog.context,R.font.satoshi_medium)
        val satoshi_regular = ResourcesCompat.getFont(dialog.context,R.font.satoshi_regular)

        val tvError : TextView = dialog.findViewById(R.id.tvErrorPrivacyPolicy)
        val cbPrivacyPolicy : CheckBox = dialog.findViewById(R.id.cbPrivacyPolicy)
        val cbMarketing : CheckBox = dialog.findViewById(R.id.cbMarketing)
        val rlContinue : RelativeLayout = dialog.findViewById(R.id.rlContinue)

        //custom font
        tv1.setTypeface(satoshi_bold)
        // Typeface.create derives the italic styles from the bundled fonts.
        tv2.setTypeface(Typeface.create(satoshi_bold,Typeface.ITALIC))
        tv3.setTypeface(satoshi_regular)
        tv4.setTypeface(Typeface.create(satoshi_regular,Typeface.ITALIC))
        tv.setTypeface(satoshi_regular)
        tv6.setTypeface(Typeface.create(satoshi_regular,Typeface.ITALIC))
        tv7.setTypeface(satoshi_regular)
        tv8.setTypeface(Typeface.create(satoshi_regular,Typeface.ITALIC))
        spannableString(tv)
        tvError.setTypeface(satoshi_medium)
        tvContinue.setTypeface(satoshi_bold)

        // Unchecking makes Continue unclickable, greys its text, swaps in the disabled background
        // and shows the error. Checking reverses all four.
        cbPrivacyPolicy.setOnCheckedChangeListener { _, isCheck ->
            if(isCheck){
                tvError.visibility = View.GONE
                rlContinue.isClickable = true
                tvContinue.setTextColor(resources.getColor(R.color.white))
                rlContinue.setBackgroundResource(R.drawable.bg_button_privacy_policy)
            }
            else{
                tvError.visibility = View.VISIBLE
                rlContinue.isClickable = false
                tvContinue.setTextColor(resources.getColor(R.color.gray_cf))
                rlContinue.setBackgroundResource(R.drawable.bg_button_privacy_policy_disabled)
            }

        }
        tvError.visibility = View.GONE

        // Tapping the whole marketing row toggles its checkbox; rlPrivacyPolicy does the same for
        // the policy box below.
        rlMarketing.setOnClickListener {
            cbMarketing.performClick()
        }

        // The cbPrivacyPolicy listener is attached above, so checking it here runs the listener. That hides
        // the error and styles Continue as enabled. Move this line above the listener and the
        // button keeps its layout-default look.
        cbPrivacyPolicy.isChecked = true
        cbMarketing.isChecked = true

        // setOnClickListener makes a view clickable again. Any `isClickable = false` meant to hold
        // must therefore run after this call, as the cbPrivacyPolicy listener and the loading observer do.
        rlContinue.setOnClickListener {
            Log.d(TAG, "showDialogPrivacyPolicy: click button continue")
            // cbPrivacyPolicy gates whether Continue can be tapped. Only the marketing checkbox cbMarketing is sent,
            // as "YES" or "NO".
            viewModel.postPrivacyPolicy(this,if(cbMarketing.isChecked) "YES" else "NO")
            // Each tap adds another observer on isLoadingPostPrivacy for this activity's
            // lifecycle, and all of them act on Continue in the same way.
            observePostPrivacyPolice(rlContinue)

        }

        rlPrivacyPolicy.setOnClickListener {
            cbPrivacyPolicy.performClick()
        }

        // Back presses and outside taps cannot close it, so it leaves only through the acceptance
        // observer.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * While the post is loading, Continue ignores taps; when loading ends, Continue is clickable
     * again.
     */
    private fun observePostPrivacyPolice(rlContinue : RelativeLayout){
        viewModel.isLoadingPostPrivacy.observe(this){
            if(it){
                rlContinue.isClickable = false
            }
            else{
                rlContinue.isClickable = true
            }
        }
    }

    /**
     * Sets the consent sentence and turns only the policy phrase into a link, from index 20 to 34,
     * the end of the sentence. If the sentence is edited so the phrase disappears, indexOf returns
     * -1 and setSpan throws.
     */
    private fun spannableString(textView: TextView){
        // A transparent highlight removes the flash when the link is tapped.
        textView.highlightColor = Color.TRANSPARENT
        val string = "I agree to the Acme Privacy Policy"
        val spannableString = SpannableString(string)
        val privacyPolicy = "Privacy Policy"
        val startPositionPp = string.indexOf(privacyPolicy)
        val endPositionPp = startPositionPp + privacyPolicy.length
        spannableString.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                openUrlInBrowser("https://insurer.example/health/privacy")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                // The link is drawn underlined in #3366FF with no background.
                ds.color = Color.parseColor("#3366FF")
                ds.bgColor = Color.TRANSPARENT
            }

        }, startPositionPp, endPositionPp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannableString
        // LinkMovementMethod is what delivers taps to the ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }


    private fun requestPermissions(){
        var perm = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        // POST_NOTIFICATIONS exists only from API 33
        if (Build.VERSION.SDK_INT >= 33) perm += Manifest.permission.POST_NOTIFICATIONS

        // Requests only when at least one of them is missing. If all are granted, it only
        // logs.
        if(EasyPermissions.hasPermissions(this,*perm)){
            Log.d(TAG, "requestPermissions: permission granted")
        }
        else{
            // Results arrive under PERMISSION_REQUEST_CODE, which onRequestPermissionsResult here
            // does not act on, so a denial leaves the home screen running.
            EasyPermissions.requestPermissions(
                this,
                "Permission explanation message",
                PERMISSION_REQUEST_CODE,
                *perm
            )
        }

    }
    /**
     * If the panel has never been laid out, its height is 0, so it is measured at the parent's
     * exact width with unbounded height to learn how tall it will be. The slide then starts that
     * far above its resting place and moves down over 300 ms.
     */
    private fun slideDown(view: View) {
        if (view.height == 0) {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(
                    (view.parent as View).width,
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
        }
        view.visibility = View.VISIBLE
        val animate = TranslateAnimation(
            0f,  // fromXDelta
            0f,  // toXDelta
            -view.measuredHeight.toFloat(),  // fromYDelta
            0f
        ) // toYDelta
        animate.duration = 300
        view.startAnimation(animate)
    }

    /**
     * Slides the view up by its own height over 300 ms and sets GONE when the animation ends. A
     * TranslateAnimation does not keep its end position by default, so GONE is what keeps the view
     * hidden.
     */
    private fun slideUp(view: View) {
        val animate = TranslateAnimation(
            0f,  // fromXDelta
            0f,  // toXDelta
            0f,  // fromYDelta
            -view.height.toFloat()
        ) // toYDelta
        animate.duration = 300

        animate.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

        })
        view.startAnimation(animate)
    }

    private fun invalidateBadgeZDC() {
    }
}
