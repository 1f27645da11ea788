/*
 * Provides null-tolerant readers over org.json objects, where each wrapper turns a JSONException
 * into null, or into an empty list for getList, instead of throwing. The list readers write each
 * array element back out as JSON text and pass it to a factory that builds the typed JSONObject
 * subclass.
 */
package com.dallefen.mindfulnesslibrary.passio

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal fun <T : JSONObject> getListOptional(parent: JSONObject, key: String, factory: (String) -> T): List<T>? {

    // Any JSONException discards the whole list, whether it comes from a missing key, a non-array
    // value, a non-object element or the factory. For example, {"items":[{"a":1},5]} yields null
    // rather than one item.
    return try {
        val result = mutableListOf<T>()

        val array = parent.getJSONArray(key)
        for (i in 0 until array.length()) {
            val json = array.getJSONObject(i).toString()
            val item = factory(json)
            result.add(item)
        }

        result
    } catch (e: JSONException) {
        null
    }
}

internal fun <T : JSONObject> getList(parent: JSONObject, key: String, factory: (String) -> T): List<T> {

    // This runs the same loop as getListOptional, but a failure yields an empty list, so callers
    // cannot tell a missing key from an empty array.
    return try {
        val result = mutableListOf<T>()

        val array = parent.getJSONArray(key)
        for (i in 0 until array.length()) {
            val json = array.getJSONObject(i).toString()
            val item = factory(json)
            result.add(item)
        }

        result
    } catch (e: JSONException) {
        listOf()
    }
}

internal fun JSONObject.getBooleanOptional(name: String) = try {
    getBoolean(name)
} catch (e: JSONException) {
    null
}

/**
 * A missing key returns null without calling factory; otherwise the string value read for the key
 * is passed to factory.
 */
internal fun <T : JSONObject> getObjectOptional(parent: JSONObject, key: String, factory: (String) -> T) =
    parent.getStringOptional(key)?.let { factory(it) }

internal fun JSONObject.getStringOptional(name: String) = try {
    getString(name)
} catch (e: JSONException) {
    null
}

internal fun JSONObject.getDoubleOptional(name: String) = try {
    getDouble(name)
} catch (e: JSONException) {
    null
}

internal fun JSONObject.getIntOptional(name: String) = try {
    getInt(name)
} catch (e: JSONException) {
    null
}

internal fun JSONObject.getLongOptional(name: String) = try {
    getLong(name)
} catch (e: JSONException) {
    null
}

internal fun JSONObject.getJSONArrayOptional(name: String) = try {
    getJSONArray(name)
} catch (e: JSONException) {
    null
}

/**
 * There is no try here, so a JSONException from getString reaches the caller.
 */
internal fun JSONArray.asStringList(): List<String> {
    val items = mutableListOf<String>()

    for (i in 0 until length()) {
        val name = getString(i)
        items.add(name)
    }

    return items
}
