/*
 * Shows an onboarding screen for connecting to Health Connect, built from an XML layout with a
 * settings panel and a done panel. onCreate wires the buttons: cancel, done and back all finish
 * the activity. The settings button first checks that Google Play services are usable, then asks
 * OnboardingViewModel for permission. A granted result swaps the settings panel for the done
 * panel. A refused one goes through openHealthConnectSettings, which falls back to the Play Store
 * listing when no settings screen can be opened.
 */
package com.dallefen.mindfulnesslibrary.activity.health

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.health.connect.client.HealthConnectClient
import androidx.lifecycle.ViewModelProvider

import com.dallefen.activitytracking.viewmodel.OnboardingViewModel
import com.dallefen.mindfulnesslibrary.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class OnboardingActivity : ComponentActivity() {
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var onboardingViewModel: OnboardingViewModel

    override fun onStart() {
        super.onStart()
    }

    /**
     * Sends the Health Connect settings action with this app's package name as an extra. If the
     * first launch throws any exception, the same intent is tried once more. Only an
     * ActivityNotFoundException on that second try leads to the Play Store intent.
     */
    fun openHealthConnectSettings(context: Context) {
        val healthConnectIntent = Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS)
        healthConnectIntent.putExtra(Intent.EXTRA_PACKAGE_NAME, context.packageName)

        try {
            context.startActivity(healthConnectIntent)
        } catch (e: Exception) {
            // Retry the settings intent once
            try {
                context.startActivity(healthConnectIntent)
            } catch (e: ActivityNotFoundException) {
                // Health Connect is not available, redirect to the Play Store/Package Installer
                val playStoreIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("market://details?id=com.google.android.apps.healthdata")
                    setPackage("com.android.vending") // Ensure it only opens via the Play Store app
                }
                context.startActivity(playStoreIntent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so the window already fits system bars
        // and shows the status bar when content is attached.
        this.showSystemUi()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.onboarding_activity_2)
        val llSettings = findViewById<View>(R.id.ll_settings)
        val llDone = findViewById<View>(R.id.ll_done)
        // Scoped to this activity through ViewModelProvider, so the same instance survives
        // configuration changes.
        onboardingViewModel = ViewModelProvider(this)[OnboardingViewModel::class.java]
        val activity = this
        findViewById<View>(R.id.btn_cancel).setOnClickListener { activity.finish() }
        findViewById<View>(R.id.btn_setting).setOnClickListener {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            // Any status other than SUCCESS takes the error-dialog branch, so permissions are
            // never requested then; the dialog is shown only if getErrorDialog returns one.
            val status = googleApiAvailability.isGooglePlayServicesAvailable(activity)
            if (status != ConnectionResult.SUCCESS) {
                // Show a dialog to update Google Play Services
                GoogleApiAvailability.getInstance().getErrorDialog(activity, status, 0)?.show()
            } else {
                // requirePermisson reports through a Boolean callback. The listener uses the
                // captured llSettings and llDone views, so the panels switch only after a
                // successful grant.
                activity.onboardingViewModel.requirePermisson(activity) { isSuccess: Boolean ->
                    if (isSuccess) {
                        llDone.visibility = View.VISIBLE
                        llSettings.visibility = View.GONE
                    } else {
                        activity.openHealthConnectSettings(activity)
                    }
                }
            }
        }
        findViewById<View>(R.id.btn_done).setOnClickListener { activity.finish() }
        findViewById<View>(R.id.iv_back).setOnClickListener { activity.finish() }
        // Both panel images and the cancel label are set in code rather than in the layout; the
        // cast below requires btn_cancel to be a TextView.
        findViewById<ImageView>(R.id.iv_settings).setImageResource(R.drawable.health_connect_starting)
        findViewById<ImageView>(R.id.iv_connected).setImageResource(R.drawable.health_connect_down)
        (findViewById<View>(R.id.btn_cancel) as TextView).text = "MAYBE LATER"
    }
}
