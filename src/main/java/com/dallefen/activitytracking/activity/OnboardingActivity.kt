/*
 * Explains setup and walks the user to Health Connect permissions. The setting button first checks
 * Google Play services and shows the library's error dialog when they are not ready. Otherwise it
 * asks the view model to request permissions; a true result reveals the done panel, and a false
 * one opens the Health Connect settings screen for this package. Cancel and done both close the
 * screen.
 */
package com.dallefen.activitytracking.activity

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.health.connect.client.HealthConnectClient
import androidx.lifecycle.ViewModelProvider
import com.dallefen.activitytracking.R
import com.dallefen.activitytracking.viewmodel.OnboardingViewModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class OnboardingActivity: ComponentActivity() {
    /**
     * Assigned in onCreate; touching it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var onboardingViewModel :OnboardingViewModel

    /**
     * The package-name extra lets the settings screen open for this app.
     */
    fun openHealthConnectSettings(context: Context) {
        val intent = Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS)
        // Add the package name as an extra
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, context.packageName)

        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // Retries the same intent once; only an ActivityNotFoundException on the retry falls
            // back to the Play Store listing, and any other exception there propagates.
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                val uriString = "market://details?id=com.google.android.apps.healthdata"
                val marketIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(uriString)
                    `package` = "com.android.vending"
                }
                context.startActivity(marketIntent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.onboarding_activity)

        // The done panel, hidden until permissions are granted.
        val ll = findViewById<View>(R.id.ll_done)
        onboardingViewModel = ViewModelProvider(this)[OnboardingViewModel::class.java]

        val activity = this
        findViewById<View>(R.id.btn_cancel)!!.setOnClickListener {
            activity.finish()
        }
        findViewById<View>(R.id.btn_setting)!!.setOnClickListener {
            val availability = GoogleApiAvailability.getInstance()
            val status = availability.isGooglePlayServicesAvailable(activity)
            // getErrorDialog returns null for statuses the user cannot resolve, so then nothing
            // shows and the click simply ends.
            if (status != ConnectionResult.SUCCESS) {
                val dialog: Dialog? = GoogleApiAvailability.getInstance().getErrorDialog(
                    activity,
                    status,
                    0
                )
                dialog?.show()
                return@setOnClickListener
            }

            // The callback's boolean decides the outcome: true reveals the done panel, false opens
            // the settings screen instead.
            onboardingViewModel.requirePermisson(activity) {
                if (it) {
                    ll!!.visibility = View.VISIBLE
                } else {
                    activity.openHealthConnectSettings(activity)
                }
            }
        }
        findViewById<View>(R.id.btn_done)!!.setOnClickListener {
            activity.finish()
        }
    }
}
