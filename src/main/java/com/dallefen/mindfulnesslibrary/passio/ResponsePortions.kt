package com.dallefen.mindfulnesslibrary.passio

import org.json.JSONObject

class ResponsePortions(json: String) : JSONObject(json) {
    val name: String? by lazy { getStringOptional("name") }
    val quantity: Double? by lazy { getDoubleOptional("quantity") }

    /**
     * Read on construction (a plain val, so callers can null-check it); null when the array is missing.
     */
    val suggestedQuantity: List<Double>? =
        getJSONArrayOptional("suggestedQuantity")?.let { array -> (0 until array.length()).map { array.getDouble(it) } }
    val weight: ResponseWeight? by lazy { getObjectOptional(this, "weight") { ResponseWeight(it) } }
}
