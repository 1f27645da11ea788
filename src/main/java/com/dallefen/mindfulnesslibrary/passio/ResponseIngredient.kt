/*
 * Wraps one ingredient object, with every field read lazily and typed as nullable. Nested
 * nutrients, portions, branded data and origins go through shared helpers that take this object,
 * the key and a wrapper constructor.
 */
package com.dallefen.mindfulnesslibrary.passio

import org.json.JSONObject

class ResponseIngredient (json: String): JSONObject(json) {
    val id: String? by lazy { optString("id") }
    val name: String? by lazy { optString("name") }
    val iconId: String? by lazy { getStringOptional("iconId") }
    val timestamp: String? by lazy { getStringOptional("timestamp") }

    val nutrients by lazy { getListOptional(this, "nutrients") { ResponseNutrient(it) } }
    val portions by lazy { getListOptional(this, "portions") { ResponsePortions(it) } }
    val branded: ResponseBranded? by lazy { getObjectOptional(this, "branded") { ResponseBranded(it) } }
    val origin by lazy { getListOptional(this, "origin") { ResponseOrigin(it) } }

    val licenseCopy: String? by lazy { getStringOptional("licenseCopy") }
    /**
     * The safe call leaves tags null whenever the helper returns no array.
     */
    val tags: List<String>? by lazy { getJSONArrayOptional("tags")?.asStringList() }
    val refCode: String? by lazy { getStringOptional("refCode") }
}
