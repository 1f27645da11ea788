/*
 * Runs a fingerprint prompt as the first step of turning on fingerprint login, and on a match
 * hands over to SetupFingerPrintPasswordActivity. setFingerPrint builds a prompt, passes it to
 * setFingerprintAuth, and starts authentication with one callback object. Every callback outcome
 * except onAuthenticationFailed shows a snackbar. Only success, a user-cancel error and
 * onAuthenticationCancelled close this screen. Tapping the fingerprint image repeats the whole
 * build-and-authenticate sequence, so a prompt that ended with any other error can be retried.
 */
package com.alvilin.eBenefit.activity.fingerprint

import android.content.Intent
import android.hardware.biometrics.BiometricPrompt
import android.os.Bundle
import android.util.Log
import android.view.View
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.databinding.ActivitySetupFingerprintBinding
import com.alvilin.eBenefit.util.fade
import com.ra.fingerprint_auth.FingerprintCallback
import com.ra.fingerprint_auth.FingerprintManager

class SetupFingerPrintActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding : ActivitySetupFingerprintBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetupFingerprintBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initUI()
        initListener()
        // The prompt opens as soon as the screen is created, without waiting for a tap.
        setFingerPrint()
    }

    private fun initUI() {
        setToolbar(getString(R.string.lbl_title_setup_fingerprint))
    }

    private fun setFingerPrint() {
        // Each call builds a new prompt and passes it to setFingerprintAuth before authenticate is
        // requested through getFingerprintAuth.
        setFingerprintAuth(
            FingerprintManager.FingerprintBuilder(this@SetupFingerPrintActivity)
                .setTitle_2(getString(R.string.fingerprint_title_setup))
                .setSubtitle_2(getString(R.string.fingerprint_subtitle_setup))
                .setDescription_2(getString(R.string.fingerprint_description))
                .setNegativeButtonText_2(getString(R.string.fingerprint_negative_button_text))
                .build()
        )
        getFingerprintAuth()?.authenticate(object : FingerprintCallback {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                Log.e("onAuthenticationError", errString.toString())
                // Only BIOMETRIC_ERROR_USER_CANCELED closes the screen. For any other error code
                // the user stays here and can tap the image to retry. The snackbar below is shown
                // in both cases.
                if(errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED){
                    finish()
                    fade(this@SetupFingerPrintActivity)
                }
                snackbar(binding.root, errString.toString())
            }

            override fun onAuthenticationFailed() {

            }

            override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?) {
                Log.e("onAuthenticationHelp", helpString.toString())
                snackbar(binding.root, helpString.toString())
            }

            override fun onAuthenticationSuccessful() {
                // Any exception thrown while showing the snackbar is swallowed, so navigation to
                // the password step below still happens.
                try{
                    snackbar(binding.root, getString(R.string.fingerprint_success))
                }catch (_: Exception){}
                val intent = Intent(this@SetupFingerPrintActivity, SetupFingerPrintPasswordActivity::class.java)
                startActivity(intent, null)
                // finish removes this screen, so going back from the password step does not return
                // to this prompt.
                fade(this@SetupFingerPrintActivity)
                finish()
            }

            override fun onAuthenticationCancelled() {
                snackbar(binding.root, getString(R.string.fingerprint_cancelled))
                // Asks the stored prompt to cancel before the screen closes.
                getFingerprintAuth()?.cancelAuthentication()
                finish()
                fade(this@SetupFingerPrintActivity)
            }

            override fun onBiometricAuthenticationInternalError(error: String) {
                snackbar(binding.root, error)
            }

            override fun onBiometricAuthenticationNotAvailable() {
                snackbar(binding.root, getString(R.string.fingerprint_error_fingerprint_not_available))
            }

            override fun onBiometricAuthenticationNotSupported() {
                snackbar(binding.root, getString(R.string.fingerprint_error_hardware_not_supported))
            }

            override fun onBiometricAuthenticationPermissionNotGranted() {
                snackbar(binding.root, getString(R.string.fingerprint_error_permission_not_granted))
            }

            override fun onSdkVersionNotSupported() {
                snackbar(binding.root, getString(R.string.fingerprint_error_sdk_not_supported))
            }
        })
    }

    private fun initListener() {
        binding.ivFingerPrint.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v) {
            // Restarts authentication with a newly built prompt.
            binding.ivFingerPrint -> setFingerPrint()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
