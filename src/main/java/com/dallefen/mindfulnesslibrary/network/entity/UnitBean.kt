/*
 * Describes a serving unit with its quantity, unit, weight and calories.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class UnitBean(
    val servingQuantity: Double,
    var servingUnit: String,
    val servingWeight: String,
    val kcal: Double,
    val resultId: String,
    val labelId: String,
    val type: String
) {
    /**
     * Because id and typeCode are declared in the body, equals, hashCode, copy and toString ignore
     * them.
     */
    var id: Int? = null
    var typeCode: String? = null
}
