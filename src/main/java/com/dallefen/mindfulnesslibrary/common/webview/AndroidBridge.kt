/*
 * Exposes methods to page JavaScript in a WebView. Both message methods forward the raw string to
 * JSKit, and getString returns a JSON object mapping each requested id to its CVResourceSDK
 * string.
 */
package com.dallefen.mindfulnesslibrary.common.webview

import android.webkit.JavascriptInterface

import com.ralravio.cvresource.CVResourceSDK

import org.json.JSONObject

class AndroidBridge(private val jsKit: JSKit) {
    @JavascriptInterface
    fun handleMessage(event: String?) {
        jsKit.postMessage(event)
    }

    @JavascriptInterface
    fun postMessage(event: String?) {
        jsKit.postMessage(event)
    }

    @JavascriptInterface
    fun getString(ids: Array<String>?): String {
        val jsonObject = JSONObject()
        // A null array yields "{}", and a repeated id keeps only its last value.
        ids?.forEach { id ->
            jsonObject.put(id, CVResourceSDK.getString(id))
        }
        return jsonObject.toString()
    }
}
