/*
 * Food entry with code, foodId, quantity, servingName and type; fields are nullable with empty or
 * zero defaults.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class SwepItem(
    var code: String? = "",
    var foodId: String? = "",
    var quantity: Double? = 0.0,
    var servingName: String? = "",
    var type: String? = ""
)
