/*
 * A portion's weight parsed from JSON; unit and value are read lazily on first use.
 */
package com.dallefen.mindfulnesslibrary.passio

import org.json.JSONObject

class ResponseWeight(json: String) : JSONObject(json) {
    val unit: String? by lazy { getStringOptional("unit") }
    val value: Double? by lazy { getDoubleOptional("value") }
}
