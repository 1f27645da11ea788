/*
 * Shows a consent screen whose title and body come from locally stored settings rows, and only
 * opens AidoActivity once three runtime permissions are held. onCreate inflates the binding, wires
 * the Agree and Not Agree buttons, then fills the text views from the Sugar ORM table of
 * ClaimStatusTitle rows. Tapping Agree checks each permission. If all are held, it opens
 * AidoActivity and closes this screen; otherwise it requests the missing ones under request code
 * 1002. The permission result only reports each outcome in a toast, so the user taps Agree again
 * to continue.
 */
package com.alvilin.eBenefit.activity.appointment.aido

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProviders

import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.databinding.ActivityGooddoctorConsentBinding
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle
import com.alvilin.eBenefit.util.Loading
import com.alvilin.eBenefit.util.See
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.text
import com.orm.SugarRecord

class ConsenAidoActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityGooddoctorConsentBinding
    lateinit var loading: Loading
    lateinit var viewModel: AidoViewModel
    /**
     * Set by invalidSettingApp from the matching settings rows; these stay as empty strings when
     * no row has a matching name.
     */
    var doctorTitleDialog: String = ""
    var doctorTextDialog: String = ""

    companion object {
        private const val MULTIPLE_PERMISSION_REQUEST_CODE = 1002
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGooddoctorConsentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(AidoViewModel::class.java)

        initUI()
        initListener()
        // Runs after setContentView because it writes to binding.tvTitle and binding.tvText.
        invalidSettingApp()
    }

    private fun initUI() {
        setToolbar("")
        loading = Loading(this)
    }

    private fun initListener() {
        binding.btnAgree.setOnClickListener(this)
        binding.btnNotAgree.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == binding.btnAgree) {
            val permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            // Collects only the permissions not yet granted, so the request asks just for those.
            // For example, with location already held, only the two storage permissions are
            // requested.
            val listPermissionsNeeded = ArrayList<String>()

            for (p in permissions) {
                val result = ContextCompat.checkSelfPermission(this, p)
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p)
                }
            }
            if (listPermissionsNeeded.isEmpty()){
                val intent = Intent(this, AidoActivity::class.java)
                startActivity(intent, null)
                fade()
                // finish removes the consent screen, so Back from AidoActivity does not return
                // here.
                finish()
            }else{
                // The answer arrives in onRequestPermissionsResult under this same request code.
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toTypedArray(), MULTIPLE_PERMISSION_REQUEST_CODE)
            }

        }else if (v == binding.btnNotAgree){
            onBackPressed()
        }
    }

    private fun invalidSettingApp() {
        val dataSettingLocal = SugarRecord.listAll(ClaimStatusTitle::class.java)
        See.logE("dataSettingLocal", "" + dataSettingLocal.size)

        if (dataSettingLocal.size != 0) {
            val iterator = dataSettingLocal.iterator()
            while (iterator.hasNext()) {
                val it: ClaimStatusTitle = iterator.next()
                Log.e("itemNames", it.name)
                Log.e("itemSetting", "" + it.content)

                // Names match case-insensitively. If several rows share a name, the last one
                // iterated wins.
                if (it.name.equals("good_doctor_title", true)) {
                    doctorTitleDialog = it.content
                } else if (it.name.equals("good_doctor_text", true)) {
                    doctorTextDialog = it.content
                }
            }
        }
        binding.tvTitle.text = Html.fromHtml(doctorTitleDialog, HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
        binding.tvText.text = Html.fromHtml(doctorTextDialog, HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)

        binding.tvTitle.text("Here Aido Title")
        binding.tvText.text("Here Aido Text")
    }

    override fun onSupportNavigateUp(): Boolean {
        this.onBackPressed()
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MULTIPLE_PERMISSION_REQUEST_CODE){
            // permissions and grantResults are parallel arrays, so index i pairs each permission
            // name with its outcome.
            for ((i, permission) in permissions.withIndex()) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "" + permission + " permission granted", Toast.LENGTH_SHORT).show()
                }else{
                    Toast.makeText(this, "" + permission + " permission denied", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
