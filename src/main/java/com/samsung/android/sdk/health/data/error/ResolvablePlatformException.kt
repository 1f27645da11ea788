/*
 * Carries an error code, and resolve maps that code to an Android intent that opens the health
 * app's store page, its app settings screen or its launcher entry. The Activity is validated
 * first. Codes other than 3000 to 3003 start nothing.
 */
package com.samsung.android.sdk.health.data.error

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import com.samsung.android.sdk.health.data.internal.ActivityValidator

/**
 * Thrown when the requested operation could not be completed, but the error may be resolved
 * by calling [resolve].
 *
 * For error codes 3000 and 3001, [resolve] only acts when [hasResolution] is true.
 *
 */
class ResolvablePlatformException(errorCode: Int?, errorMessage: String, val hasResolution: Boolean) : HealthDataException(errorCode, errorMessage) {

    fun resolve(activity: Activity) {
        ActivityValidator.validate(activity)

        val code = errorCode
        if (code == 3000 || code == 3001) {
            // Without a resolution, codes 3000 and 3001 start no activity.
            if (hasResolution) {
                val baseContext = activity.baseContext
                val playStoreUrl: String = try {
                    val packageInfo = baseContext.packageManager.getPackageInfo("com.sec.android.app.samsungapps", 0)
                    val info = packageInfo.applicationInfo
                    if (info?.enabled == true) {
                        "samsungapps://ProductDetail/${"com.sec.android.app.shealth"}"
                    } else {
                        "market://details?id=${"com.sec.android.app.shealth"}"
                    }
                } catch (ignored: PackageManager.NameNotFoundException) {
                    "market://details?id=${"com.sec.android.app.shealth"}"
                }

                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl)))
            }
        } else if (code == 3002) {
            activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${"com.sec.android.app.shealth"}")))
        } else if (code == 3003) {
            // The intent is limited to the health app package, so it opens that app's launcher
            // entry.
            activity.startActivity(Intent(Intent.ACTION_MAIN).let {
                it.setPackage("com.sec.android.app.shealth")
                it.addCategory(Intent.CATEGORY_LAUNCHER)
            })
        }
    }

    companion object
}
