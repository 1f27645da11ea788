/*
 * Holds nutrition values for a food serving, along with ingredient and serving-size lists; every
 * constructor field is nullable and defaults to zero or empty.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Detail(
    var carbs: Double? = 0.0,
    var cholesterol: Double? = 0.0,
    var fat: Double? = 0.0,
    var fibers: Double? = 0.0,
    var ingredients: List<Ingredient>? = emptyList(),
    var kcal: Double? = 0.0,
    var monounsaturatedFat: Double? = 0.0,
    var polyunsaturatedFat: Double? = 0.0,
    var protein: Double? = 0.0,
    var quantity: Double? = 0.0,
    var satFat: Double? = 0.0,
    var serviceSizes: List<ServiceSize>? = emptyList(),
    var servingName: String? = "",
    var sugarAlcohol: Double? = 0.0,
    var sugars: Double? = 0.0,
    var sugarsAdded: Double? = 0.0,
    var transFat: Double? = 0.0,
    var weight: Double? = 0.0
) {
    // Not part of the constructor, so excluded from equals, hashCode, toString and copy
    val saturatedFat: Double? = 0.0
    /**
     * Set once from saturatedFat during construction, so it always holds 0.0 and does not change
     * with the fibers field.
     */
    val dietaryFiber: Double? = saturatedFat
}
