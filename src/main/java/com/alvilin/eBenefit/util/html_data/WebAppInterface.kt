package com.alvilin.eBenefit.util.html_data

import android.app.Activity
import android.webkit.JavascriptInterface

/**
 * The "Android" object the partner web pages (telemedicine, appointments, LGI Fit) call: when
 * the page is done it sends its data, and the web screen closes back to the app.
 */
class WebAppInterface(private val activity: Activity) {

    @JavascriptInterface
    fun sendData(data: String?) {
        activity.runOnUiThread { activity.onBackPressed() }
    }
}
