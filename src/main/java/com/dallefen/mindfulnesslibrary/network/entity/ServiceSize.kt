/*
 * Holds nullable quantity, servingName, unitName and value fields; the numbers default to 0.0 and
 * the names to empty strings.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ServiceSize(
    var quantity: Double? = 0.0,
    var servingName: String? = "",
    var unitName: String? = "",
    var value: Double? = 0.0
)
