/*
 * Decides whether health data access is granted and whether the Google (ActivityTracking) or
 * Samsung platform counts as active. refreshHealthConnectionState then writes that result into
 * HealthTrackViewModel. Non-Samsung devices only check the Google side.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import android.content.Context
import android.os.Build

import com.dallefen.activitytracking.ActivityTracking
import com.dallefen.cvandroid.global.Global
import com.dallefen.mindfulnesslibrary.ui.health.viewmodel.HealthTrackViewModel
import com.dallefen.samsung.SamsungActivityTracking

suspend fun getHealthConnectionStatus(
    context: Context,
    isSamsungDevice: Boolean = Build.MANUFACTURER.equals("samsung", ignoreCase = true)
): HealthConnectionStatus {
    // This falls back to -1 when the store is absent or gives null, which sends Samsung devices to
    // the branch that checks both platforms.
    val cachedPlatformCode = Global.store?.retrieveInteger("PRE_CONNECT_CODE") ?: -1
    if (!isSamsungDevice) {
        return HealthConnectionStatus(
            connected = ActivityTracking.hasAnyPermissions(context),
            googleHealthPlatform = true
        )
    }

    // The cached code decides which platform is checked first: 0 = Google, 1 = Samsung
    return when (cachedPlatformCode) {
        // Google is checked first. The Samsung result matters only when Google has no permission,
        // and with neither permission the status is (false, true).
        0 -> if (ActivityTracking.hasAnyPermissions(context)) {
            HealthConnectionStatus(true, true)
        } else {
            val hasSamsungPermission = SamsungActivityTracking.hasAnyPermissions(
                context,
                SamsungActivityTracking.allReadPermission
            )
            HealthConnectionStatus(
                connected = hasSamsungPermission,
                googleHealthPlatform = !hasSamsungPermission
            )
        }

        1 -> if (
            SamsungActivityTracking.hasAnyPermissions(
                context,
                SamsungActivityTracking.allReadPermission
            )
        ) {
            HealthConnectionStatus(true, false)
        } else {
            val hasGooglePermission = ActivityTracking.hasAnyPermissions(context)
            // With neither permission this gives (false, false), while the 0 and else branches
            // give (false, true).
            HealthConnectionStatus(
                connected = hasGooglePermission,
                googleHealthPlatform = hasGooglePermission
            )
        }

        else -> {
            // Both checks run before choosing, and Google wins when both platforms are granted.
            val hasGooglePermission = ActivityTracking.hasAnyPermissions(context)
            val hasSamsungPermission = SamsungActivityTracking.hasAnyPermissions(
                context,
                SamsungActivityTracking.allReadPermission
            )
            when {
                hasGooglePermission -> HealthConnectionStatus(true, true)
                hasSamsungPermission -> HealthConnectionStatus(true, false)
                else -> HealthConnectionStatus(false, true)
            }
        }
    }
}

suspend fun refreshHealthConnectionState(
    viewModel: HealthTrackViewModel,
    context: Context
): Boolean {
    // This uses the view model's own device check instead of the Build default, then returns the
    // connect value it just stored.
    val status = getHealthConnectionStatus(context, viewModel.isSamsungDevice())
    viewModel.googleHealthPlatform = status.googleHealthPlatform
    viewModel.connect = status.connected
    return viewModel.connect
}
