/*
 * Pairs a food id with a code and type, all nullable strings.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class SaveIngredients(
    var code: String? = "",
    var foodId: String? = "",
    var type: String? = ""
)
