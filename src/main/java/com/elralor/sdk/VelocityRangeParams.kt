package com.elralor.sdk

import org.json.JSONObject

/**
 * The measuring range of a motion sensor, handed to the core as JSON: {"range": range}.
 */
class VelocityRangeParams(private val range: Int) {
    fun toJson(): String = JSONObject().put("range", range).toString()
}
