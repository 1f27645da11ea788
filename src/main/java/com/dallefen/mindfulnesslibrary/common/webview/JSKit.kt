/*
 * Parses a JSON event string from the page and reports its type, the raw string and the decoded
 * data through the onFinish callback.
 */
package com.dallefen.mindfulnesslibrary.common.webview

import android.util.Log
import android.webkit.JavascriptInterface

import com.google.gson.Gson
import com.google.gson.JsonObject

class JSKit(
    val onFinish: (String, String, Any) -> Unit,
) {
    val gson = Gson()

    @JavascriptInterface
    fun postMessage(event: String?) {
        try {
            val jsonObject = gson.fromJson(event, JsonObject::class.java)
            val type = jsonObject.get("type")?.asString ?: ""

            // A close event skips data parsing and passes a bare Any() as its data.
            if (type == "close") {
                onFinish(type, event ?: "", Any())
                return
            }

            // A missing or JSON-null data field becomes a bare Any(), so onFinish receivers must
            // type-check before casting to WebEventData.
            val data = jsonObject.get("data")?.takeIf { !it.isJsonNull }?.let { dataJson ->
                gson.fromJson(dataJson, WebEventData::class.java)
            } ?: Any()

            onFinish(type, event ?: "", data)
        } catch (e: Exception) {
            Log.e("event", "Failed to parse JSON: ${e.message}")
            onFinish("", "", Any())
        }
    }
}
