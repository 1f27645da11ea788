/*
 * Wraps one food result object and reads each field only when it is first requested, caching the
 * value in a lazy delegate. The nested portion and ingredient arrays become lists of
 * ResponsePortions and ResponseIngredient, each parsed from its element's JSON text.
 */
package com.dallefen.mindfulnesslibrary.passio

import org.json.JSONArray
import org.json.JSONObject

class ResponseFoodItem (json: String) : JSONObject(json) {
    /**
     * getString throws JSONException when the key is absent or null, so reading any of these five
     * fields fails at first access rather than at construction.
     */
    val displayName: String by lazy { getString("displayName") }
    val internalName: String by lazy { getString("internalName") }
    val iconId: String by lazy { getString("iconId") }
    val type: String by lazy { getString("type") }
    val internalId: String by lazy { getString("internalId") }

    /**
     * getJSONArray also throws if "portions" or "ingredients" is missing.
     */
    val portions: List<ResponsePortions> by lazy {
        val list: ArrayList<ResponsePortions> = ArrayList()
        val array: JSONArray = getJSONArray("portions")
        for (index in 0 until array.length()) {
            val obj = array.getJSONObject(index)
            list.add(ResponsePortions(obj.toString()))
        }
        list
    }

    val ingredients: List<ResponseIngredient> by lazy {
        val list: ArrayList<ResponseIngredient> = ArrayList()
        val array: JSONArray = getJSONArray("ingredients")
        for (index in 0 until array.length()) {
            val obj = array.getJSONObject(index)
            list.add(ResponseIngredient(obj.toString()))
        }
        list
    }

    val refCode: String? by lazy { getStringOptional("refCode") }
}
