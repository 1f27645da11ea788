/*
 * Confirms the user's password before fingerprint login is switched on. Pressing confirm first
 * checks that the password field is filled in. It then compares the field's text with the
 * AESEDecrypt result of the password held in DBS. On a match it sets the DBS fingerPrint flag and
 * closes the screen; otherwise it shows an error snackbar.
 */
package com.alvilin.eBenefit.activity.fingerprint

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.databinding.ActivitySetupFingerprintPasswordBinding
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.util.itText

class SetupFingerPrintPasswordActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivitySetupFingerprintPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetupFingerprintPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initUI()
        initListener()
    }


    private fun initUI() {
        setToolbar(getString(R.string.lbl_title_setup_fingerprint))
    }

    private fun initListener() {
        binding.btnConfirm.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v) {
            binding.btnConfirm -> {
                // isEmptyRequired covers the empty-field case. When it reports empty, nothing else
                // happens here.
                val isEmpty = isEmptyRequired(
                    arrayOf<EditText>(
                        binding.etPassword
                    )
                )
                if (!isEmpty) {
                    // Exact, case-sensitive string comparison. Any difference, including extra
                    // spaces, counts as a wrong password.
                    if (itText(binding.etPassword) == AESEDecrypt(DBS.with(this).password)) {
                        DBS.with(this).fingerPrint = true
                        finish()
                    } else {
                        snackbar(binding.vContent, "Your Password Is Wrong")
                    }
                }
            }

        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
