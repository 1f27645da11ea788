/*
 * Wraps a food-lookup JSON response and turns its "alternatives" and "results" arrays into typed
 * wrappers, each built lazily on first read.
 */
package com.dallefen.mindfulnesslibrary.passio

import org.json.JSONArray

class ResponseFood (json: String): TokenResponse(json) {
    /**
     * The list is built once and then cached. It keeps the array's order, and each element is
     * turned back into text so its wrapper's constructor can parse it again.
     */
    val alternatives: List<ResponseAlternative> by lazy {
        val list: ArrayList<ResponseAlternative> = ArrayList()
        val array: JSONArray = getJSONArray("alternatives")
        for (index in 0 until array.length()) {
            val obj = array.getJSONObject(index)
            list.add(ResponseAlternative(obj.toString()))
        }
        list
    }

    val results: List<ResponseFoodItem> by lazy {
        val list: ArrayList<ResponseFoodItem> = ArrayList()
        val array: JSONArray = getJSONArray("results")
        for (index in 0 until array.length()) {
            val obj = array.getJSONObject(index)
            list.add(ResponseFoodItem(obj.toString()))
        }
        list
    }
}
