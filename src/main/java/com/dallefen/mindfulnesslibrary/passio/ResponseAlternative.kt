/*
 * Parses JSON text and exposes three string fields, each read lazily once.
 */
package com.dallefen.mindfulnesslibrary.passio

import org.json.JSONObject

class ResponseAlternative(json: String) : JSONObject(json) {
    /**
     * getString runs on first access, so a missing key throws JSONException then, not at
     * construction.
     */
    val displayName: String by lazy { getString("displayName") }
    val iconId: String by lazy { getString("iconId") }
    val labelId: String by lazy { getString("labelId") }
}
