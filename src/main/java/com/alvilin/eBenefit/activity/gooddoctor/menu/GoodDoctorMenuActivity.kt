/*
 * Shows a two-column grid of telemedicine providers, where the second provider appears only if a
 * server setting enables it. On creation the activity sets up the toolbar and header, then fetches
 * app settings for the stored policy number. The "display_menu_halodoc" entry in that response
 * decides what initAdapter puts in the grid. Tapping a tile checks camera and internet permissions
 * and requests any that are missing; once all are held, handleLocationPermission sets the shared
 * isLocationEnabled flag, which gates launching the chosen provider's activity. locationRequested
 * carries state across taps, and permission results only produce toasts, so the user taps again to
 * proceed.
 */
package com.alvilin.eBenefit.activity.gooddoctor.menu

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.gooddoctor.GoodDoctorActivity
import com.alvilin.eBenefit.activity.gooddoctor.HaloDocActivity
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity
import com.alvilin.eBenefit.databinding.ActivityAppointmentListBinding
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.service.ApiInterface
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.setAdapterGrid
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.util.ArrayList

class GoodDoctorMenuActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other member reads it; every view lookup on the menu screen
     * goes through it.
     */
    private lateinit var binding: ActivityAppointmentListBinding
    /**
     * Backs the grid: both adapter lambdas index into it by position, and initAdapter appends to
     * it without clearing.
     */
    private val goodDoctorMenus: ArrayList<GoodDoctorMenu> = arrayListOf()
    /**
     * Written only by handleLocationPermission and read straight after that call in the click
     * handler, so it reflects the fine-location state at the moment of the tap.
     */
    var isLocationEnabled = false
    /**
     * Request code for the fine-location prompt; onRequestPermissionsResult has no branch for it,
     * so that prompt's answer produces no toast.
     */
    val REQ_LOCATION = 1001
    /**
     * Becomes true once the system location prompt has been requested and is not reset in this
     * class; it selects the settings-dialog branch in handleLocationPermission.
     */
    private var locationRequested = false

    companion object {
        /**
         * The only request code onRequestPermissionsResult reacts to; used for every camera,
         * internet and storage request made from the grid.
         */
        private const val MULTIPLE_PERMISSION_REQUEST_CODE = 1002
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppointmentListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // An empty toolbar title is passed because the screen's heading comes from tvTitle in the
        // binding instead.
        initToolbar("")
        with(binding) {
            tvTitle.setText(R.string.label_menu_good_doctor)
            ivIcon.setImageResource(R.drawable.ic_telemed_page)
        }
        // The grid is filled only from this call's asynchronous response; until then, or if the
        // call fails, the screen shows the header with no tiles.
        getSettingApp()
    }

    /**
     * The "Good Doctor" tile is added first and "Halo Doc" second only when the flag is true, so
     * true gives one full row of two tiles and false gives a single tile.
     */
    private fun initAdapter(showDisplayHalodoc: Boolean) {

        goodDoctorMenus.add(
            GoodDoctorMenu(
                "Good Doctor",
                R.drawable.ic_good_doctor_horizontal,
                "Khusus pemegang kartu iMeditap"
            )
        )

        if (showDisplayHalodoc) {
            goodDoctorMenus.add(
                GoodDoctorMenu(
                    "Halo Doc",
                    R.drawable.halodoc,
                    "Khusus pemegang kartu Halodoc"
                )
            )
        }

        // Arguments are the context, the backing list, the tile layout, a span of 2, a bind lambda
        // that receives a position, and a click lambda whose `name` is matched against the first
        // constructor string of each entry.
        binding.rvList.setAdapterGrid(
            this@GoodDoctorMenuActivity,
            goodDoctorMenus,
            R.layout.item_lgi_telemed_menu,
            2,
            { position ->
                val item = goodDoctorMenus[position]

                // the receiver here is the item view
                val tvNamaPemegangKartu = findViewById<TextView>(R.id.tvNamePemegangKartu)

                // Glide loads the drawable resource passed as the second constructor argument into
                // the tile's image view.
                val imgRs = findViewById<ImageView>(R.id.ivRs)
                Glide.with(this@GoodDoctorMenuActivity)
                    .load(item.image)
                    .into(imgRs)
                // Shows the third constructor string, the card-holder caption.
                tvNamaPemegangKartu.text = item.namePemegangkartu

            }
        ) { position ->
            // the receiver here is the clicked menu item
            when (name) {
                "Good Doctor" -> {
                    // Both version branches of this entry request the same two permissions, so for
                    // Good Doctor the outcome does not depend on SDK level.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                        val permissions = arrayOf(
                            android.Manifest.permission.CAMERA,
                            android.Manifest.permission.INTERNET
                        )

                        // Only permissions still missing are requested, so a repeat tap after a
                        // partial grant asks just for the rest.
                        val notGrantedPermissions = mutableListOf<String>()
                        for (s in permissions) {
                            if (ContextCompat.checkSelfPermission(
                                    this@GoodDoctorMenuActivity,
                                    s
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                notGrantedPermissions.add(s)
                            }
                        }
                        if (notGrantedPermissions.isEmpty()) {

                            // The check runs synchronously: navigation happens only if fine
                            // location is already granted at this moment. If it triggers a prompt
                            // or dialog, the flag stays false and the user must tap again
                            // afterwards.
                            handleLocationPermission(this@GoodDoctorMenuActivity)
                            if (isLocationEnabled) {
                                startActivity(Intent(this@GoodDoctorMenuActivity, GoodDoctorActivity::class.java), null)
                                fade()
                                // Finishing removes the menu from the back stack, so back from the
                                // provider screen does not return here.
                                finish()
                            }


                        } else {

                            // The answer arrives in onRequestPermissionsResult, which only shows
                            // toasts; navigation waits for the next tap.
                            ActivityCompat.requestPermissions(
                                this@GoodDoctorMenuActivity,
                                notGrantedPermissions.toTypedArray(),
                                MULTIPLE_PERMISSION_REQUEST_CODE
                            )
                        }

                    } else {
                        val permissions = arrayOf(
                            android.Manifest.permission.CAMERA,
                            android.Manifest.permission.INTERNET
                        )

                        val notGrantedPermissions = mutableListOf<String>()
                        for (s in permissions) {
                            if (ContextCompat.checkSelfPermission(
                                    this@GoodDoctorMenuActivity,
                                    s
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                notGrantedPermissions.add(s)
                            }
                        }
                        if (notGrantedPermissions.isEmpty()) {

                            handleLocationPermission(this@GoodDoctorMenuActivity)
                            if (isLocationEnabled) {
                                startActivity(Intent(this@GoodDoctorMenuActivity, GoodDoctorActivity::class.java), null)
                                fade()
                                finish()
                            }


                        } else {

                            ActivityCompat.requestPermissions(
                                this@GoodDoctorMenuActivity,
                                notGrantedPermissions.toTypedArray(),
                                MULTIPLE_PERMISSION_REQUEST_CODE
                            )
                        }
                    }

                }


                "Halo Doc" -> {
                    // On S_V2 and above this entry checks two permissions, the same as Good
                    // Doctor; the older-version branch below checks five.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                        val permissions = arrayOf(
                            android.Manifest.permission.CAMERA,
                            android.Manifest.permission.INTERNET
                            )



                        val notGrantedPermissions = mutableListOf<String>()
                        for (s in permissions) {
                            if (ContextCompat.checkSelfPermission(
                                    this@GoodDoctorMenuActivity,
                                    s
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                notGrantedPermissions.add(s)
                            }
                        }
                        if (notGrantedPermissions.isEmpty()) {

                            handleLocationPermission(this@GoodDoctorMenuActivity)
                            if (isLocationEnabled) {
                                startActivity(Intent(this@GoodDoctorMenuActivity, HaloDocActivity::class.java), null)
                                fade()
                                finish()
                            }

                        } else {

                            ActivityCompat.requestPermissions(
                                this@GoodDoctorMenuActivity,
                                notGrantedPermissions.toTypedArray(),
                                MULTIPLE_PERMISSION_REQUEST_CODE
                            )
                        }

                    } else {
                        // Below S_V2 the Halo Doc entry also requires coarse location and external
                        // storage read and write before the fine-location check runs.
                        val permissions = arrayOf(
                            android.Manifest.permission.CAMERA,
                            android.Manifest.permission.INTERNET,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE
                        )

                        val notGrantedPermissions = mutableListOf<String>()
                        for (s in permissions) {
                            if (ContextCompat.checkSelfPermission(
                                    this@GoodDoctorMenuActivity,
                                    s
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                notGrantedPermissions.add(s)
                            }
                        }
                        // Succeeds only when all five permissions are already held; a single
                        // missing one sends the request instead of navigating.
                        if (notGrantedPermissions.isEmpty()) {

                            handleLocationPermission(this@GoodDoctorMenuActivity)
                            if (isLocationEnabled) {
                                startActivity(Intent(this@GoodDoctorMenuActivity, HaloDocActivity::class.java), null)
                                fade()
                                finish()
                            }


                        } else {

                            ActivityCompat.requestPermissions(
                                this@GoodDoctorMenuActivity,
                                notGrantedPermissions.toTypedArray(),
                                MULTIPLE_PERMISSION_REQUEST_CODE
                            )
                        }
                    }
                }


            }


        }

    }

    /**
     * Replaces the default title with a centered custom view carrying the given text in the
     * SEMILIGHT typeface, plus a blue back arrow.
     */
    fun initToolbar(vTitle: String) {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val ab = supportActionBar
        // supportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar, which the `!!` calls rely on.
        ab!!.setDisplayHomeAsUpEnabled(true)
        val inflater = layoutInflater

        // Inflated without a parent; its sizing comes from the params passed to setCustomView
        // instead.
        @SuppressLint("InflateParams") val v = inflater.inflate(R.layout.toolbar_layout, null)
        val params = ActionBar.LayoutParams(
            ActionBar.LayoutParams.WRAP_CONTENT,
            ActionBar.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        val tvTitle = v.findViewById<View>(R.id.actionbar_textview) as TextView
        tvTitle.text = vTitle
        tvTitle.typeface = SEMILIGHT
        supportActionBar!!.setCustomView(v, params)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back_blue)
    }

    /**
     * Up navigation starts HomeActivity rather than finishing this screen, and returns true to
     * mark the event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        setOveridePendingTransisi(this)
        startActivity(Intent(this, HomeActivity::class.java), null)
        fade()
        return true
    }


    private fun getSettingApp(){

        // The client is built with headers from this context, and the request is keyed by the
        // policy number read from DBS.
        val apiInterface: ApiInterface = ApiClient.getClientWithHeader(this)
        Gson()
        apiInterface.userSettingClaimStatusLippo(DBS.with(this).policyno).enqueue(object : Callback<ResponseBody?>{
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                // Only a successful HTTP status reaches the parsing code; any other status code
                // goes to isTokenExpired.
                if (response.isSuccessful){
                    try {


                        // string() reads and consumes the body, so it can be read only once; a
                        // read failure throws IOException, which is caught below.
                        val responseString = response.body()!!.string()
                        val respJson = JSONObject(responseString)
                        val resp = respJson.getString("api_message")
                        // getString and getInt throw JSONException when a key is missing, which
                        // ends parsing without building the grid.
                        val api_status = respJson.getInt("api_status")


                        Log.e("responSetting", ""+responseString)
                        // Any api_status other than 1 leaves the grid empty.
                        if (api_status == 1){

                            val data = respJson.getJSONArray("data")

                            if (data.length()!=0){
                                // The scan stops at the first entry whose name matches
                                // case-insensitively, so initAdapter runs at most once per
                                // response. Example: for data
                                // [{"name":"x"},{"name":"DISPLAY_MENU_HALODOC","content":"active"}],
                                // the second entry matches, "active" equals "Active" ignoring
                                // case, and the grid shows two tiles. With no matching entry,
                                // initAdapter never runs.
                                for (i in 0 until data.length()){
                                    val respData = data.getJSONObject(i)
                                    val name = respData.getString("name")


                                    if (name.equals("display_menu_halodoc", ignoreCase = true)){
                                        val content = respData.getString("content")
                                        if (content.equals("Active", ignoreCase = true)){
                                            initAdapter(true)

                                        } else {
                                            initAdapter(false)

                                        }

                                        break
                                    }


                                }
                            }




                        }

                    } catch (e: IOException) {
                        // Parse and read errors are only printed; the user sees an empty grid.
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else{
                    isTokenExpired(response.code())

                }
            }

            // Network failures are ignored here, so the grid stays empty with no message.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {

            }

        })

    }


    /**
     * Shows one toast per permission in the request. Example: if only CAMERA was requested and
     * then granted, the only toast reads "android.permission.CAMERA permission granted". Results
     * for REQ_LOCATION pass only through super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            MULTIPLE_PERMISSION_REQUEST_CODE -> {
                for (i in permissions.indices) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "${permissions[i]} permission granted", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, "${permissions[i]} permission denied", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Picks one of three outcomes and sets isLocationEnabled synchronously; only an existing grant
     * yields true.
     */
    fun handleLocationPermission(activity: Activity) {
        val permissionResult = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        when {
            // Already granted: the caller can navigate immediately.
            permissionResult == PackageManager.PERMISSION_GRANTED -> {
                isLocationEnabled = true
            }

            // This branch is taken when the system reports no rationale is due after an earlier
            // request. Instead of the system prompt, a non-cancelable dialog offers the app's
            // settings page, and Cancel just closes it.
            locationRequested && !ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) -> {
                // The positive button opens this app's system details page, built from a "package"
                // URI of the app's own package name, where the user can grant location by hand.
                AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.require_location_permission))
                    .setCancelable(false)
                    .setNegativeButton(activity.getString(R.string.btn_cancel), null)
                    .setPositiveButton(activity.getString(R.string.btn_ok)) { dialogInterface: DialogInterface, i: Int ->
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.packageName, null)
                        )
                        activity.startActivity(intent)
                    }
                    .show()
                // Stays false whichever button is chosen; after changing settings, the user
                // returns and taps the tile again.
                isLocationEnabled = false
            }

            else -> {
                // Before any request, shouldShowRequestPermissionRationale also returns false, so
                // without locationRequested the very first tap would show the settings dialog
                // instead of the system prompt.
                isLocationEnabled = false
                // Marked before requesting so the next tap, if the system still gives no
                // rationale, goes to the settings dialog instead of another prompt.
                locationRequested = true
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    REQ_LOCATION
                )
            }
        }
    }
}
