/*
 * Wraps one nutrient entry: a numeric id and an amount, plus a nested description that is parsed
 * into ResponseInternalNutrient on first read.
 */
package com.dallefen.mindfulnesslibrary.passio

import org.json.JSONObject

class ResponseNutrient (json: String): JSONObject(json) {
    val id: Long? by lazy { getLongOptional("id") }
    val amount: Double? by lazy { getDoubleOptional("amount") }
    val nutrient: ResponseInternalNutrient? by lazy { getObjectOptional(this, "nutrient") { ResponseInternalNutrient(it) } }
}
