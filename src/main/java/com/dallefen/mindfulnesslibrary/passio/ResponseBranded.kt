/*
 * Parses JSON text and exposes four nullable string fields, each looked up by key on first access
 * and then cached.
 */
package com.dallefen.mindfulnesslibrary.passio

import org.json.JSONObject

class ResponseBranded(json: String) : JSONObject(json) {
    val owner: String? by lazy { getStringOptional("owner") }
    val productCode: String? by lazy { getStringOptional("productCode") }
    val ingredients: String? by lazy { getStringOptional("ingredients") }
    val country: String? by lazy { getStringOptional("country") }
}
