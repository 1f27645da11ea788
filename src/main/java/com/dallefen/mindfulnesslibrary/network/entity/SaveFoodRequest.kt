/*
 * Every field defaults to an empty value, so the request can be built without arguments.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class SaveFoodRequest(
    var foodTypeCode: String="",
    var foods: List<Food> = listOf(),
    var saveTime: String="",
    var source: String=""
)
