/*
 * Shows a consent screen whose title and body come from locally stored ClaimStatusTitle records,
 * rendered as HTML. Tapping agree checks two storage and two location permissions. If all are
 * already granted, it opens GoodDoctorActivity and closes itself. Otherwise it requests the
 * missing ones and reports each result in a toast, without navigating. Declining goes back, and
 * onCreate inflates the binding before initUI, initListener and invalidSettingApp use it.
 */
package com.alvilin.eBenefit.activity.gooddoctor

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.text.Html.FROM_HTML_MODE_COMPACT
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.databinding.ActivityGooddoctorConsentBinding
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle
import com.alvilin.eBenefit.util.Loading
import com.alvilin.eBenefit.util.See
import com.alvilin.eBenefit.util.fade
import com.orm.SugarRecord

class ConsenGoodDoctorActivity : BaseActivity(),
    View.OnClickListener {

    private lateinit var binding: ActivityGooddoctorConsentBinding
    lateinit var viewModel: GoodDoctorViewModel
    lateinit var loading: Loading
    /**
     * These stay empty unless invalidSettingApp finds a record with the matching name, in which
     * case that record's content is shown.
     */
    var doctorTitleDialog = ""
    var doctorTextDialog = ""

    companion object {
        /**
         * Tags the request made in onClick so that onRequestPermissionsResult handles only this
         * request's answers.
         */
        private const val MULTIPLE_PERMISSION_REQUEST_CODE = 1002
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGooddoctorConsentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProviders.of(this).get(GoodDoctorViewModel::class.java)

        initUI()
        initListener()
        // Must run after the binding is inflated, because it writes into tvTitle and tvText.
        invalidSettingApp()
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.btnAgree -> {

                var permissionList: MutableList<String> = ArrayList()
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION)

                // filter permission
                val permissions = permissionList.filter {
                    ContextCompat.checkSelfPermission(
                        this,
                        it
                    ) != PackageManager.PERMISSION_GRANTED
                }

                // Nothing is missing, so the activity goes straight on; finish removes this
                // screen, so pressing back from GoodDoctorActivity does not return to the consent
                // page.
                if (permissions.isEmpty()) {
                    val intent = Intent(this, GoodDoctorActivity::class.java)
                    startActivity(intent, null)
                    fade()
                    finish()
                    return
                }

                // The answer arrives later in onRequestPermissionsResult, and this screen stays
                // open in the meantime.
                ActivityCompat.requestPermissions(
                    this,
                    permissions.toTypedArray(),
                    MULTIPLE_PERMISSION_REQUEST_CODE
                )
            }

            binding.btnNotAgree -> {
                onBackPressed()
            }
        }
    }

    private fun initUI() {
        setToolbar("")
        loading = Loading(this)
    }

    private fun initListener() {
        binding.btnAgree.setOnClickListener(this)
        binding.btnNotAgree.setOnClickListener(this)
    }

    /**
     * Scans every stored ClaimStatusTitle record; if several records share a matching name, the
     * last one in the list wins.
     */
    private fun invalidSettingApp() {
        val dataSettingLocal = SugarRecord.listAll(ClaimStatusTitle::class.java)
        See.logE("dataSettingLocal", "" + dataSettingLocal.size)
        if (dataSettingLocal.size != 0) {
            for (item in dataSettingLocal) {
                Log.e("itemNames", item.name)
                Log.e("itemSetting", "" + item.content)

                // The second argument ignores case, so a record named GOOD_DOCTOR_TITLE also
                // matches.
                if (item.name.equals("good_doctor_title", true)) {
                    doctorTitleDialog = item.content
                } else if (item.name.equals("good_doctor_text", true)) {
                    doctorTextDialog = item.content
                }
            }
        }
        // The stored content is parsed as HTML markup, so its tags are rendered rather than shown
        // literally.
        binding.tvTitle.text = Html.fromHtml(doctorTitleDialog, FROM_HTML_MODE_COMPACT)
        binding.tvText.text = Html.fromHtml(doctorTextDialog, FROM_HTML_MODE_COMPACT)
    }

    /**
     * Makes the toolbar's up arrow act like the back button, the same as tapping btnNotAgree.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    //        this function will give the result of permission
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // grantResults runs parallel to permissions, so index i gives the outcome for
        // permissions[i]; if both arrays are empty, no toast is shown.
        if (requestCode == MULTIPLE_PERMISSION_REQUEST_CODE) {
            for (i in permissions.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                        this,
                        "${permissions[i]} permission granted",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(this, "${permissions[i]} permission denied", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }
}
