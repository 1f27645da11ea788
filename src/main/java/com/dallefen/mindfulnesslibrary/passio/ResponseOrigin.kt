package com.dallefen.mindfulnesslibrary.passio

import org.json.JSONObject

/**
 * optString gives "" for a missing key, so id and source are never null.
 */
class ResponseOrigin(json: String) : JSONObject(json) {
    val id: String by lazy { optString("id") }
    val source: String by lazy { optString("source") }
}
