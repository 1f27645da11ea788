/*
 * Wraps an inner nutrient description and lazily exposes its name, unit, short name and origins
 * through the shared optional-value helpers.
 */
package com.dallefen.mindfulnesslibrary.passio

import org.json.JSONObject

class ResponseInternalNutrient (json: String): JSONObject(json) {
    val name: String? by lazy { getStringOptional("name") }
    val unit: String? by lazy { getStringOptional("unit") }
    val shortName: String? by lazy { getStringOptional("shortName") }

    val origin by lazy { getListOptional(this, "origin") { ResponseOrigin(it) } }
}
