/*
 * Reports the SDK's fixed version name and numeric version code.
 */
package com.samsung.android.sdk.health.data.helper

@Suppress("unused")
object SdkVersion {
    @JvmStatic
    fun getVersionName(): String {
        return "1.0.0-beta01"
    }

    @JvmStatic
    fun getVersionCode(): Int {
        return 11000
    }
}
