/*
 * Holds an ingredient's nutrient amounts, serving details and identifiers, all nullable with empty
 * or zero defaults. Four read-only properties turn nutrients into strings, each recomputed from
 * the current value on every access.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.healthdemo.utils.roundToCeiling

data class Ingredient(
    var id: String? = "",
    var carbs: Double? = 0.0,
    var fat: Double? = 0.0,
    var fiber: Double? = 0.0,
    var kcal: Double? = 0.0,
    var name: String? = "",
    var protein: Double? = 0.0,
    var quantity: Double? = 0.0,
    var servingName: String? = "",
    var foodTypeCode: String? = "",
    var unitName: String? = "",
    var servingSizes: List<ServiceSize>? = emptyList(),
    var sugar: Double? = 0.0,
    var weight: Double? = 0.0,
    var code: String? = "",
    var foodId: String? = "",
    var type: String? = ""
) {
    /**
     * Energy goes through the ceiling helper while fat, carbs and protein use the other rounding
     * helper; a null value yields an empty string instead.
     */
    val kcal_2: String
        get() {
            return kcal?.let { it.roundToCeiling() } ?: ""
        }
    val fat_2: String
        get() {
            return fat?.let { it.roundDoubleToString() } ?: ""
        }
    val carbs_2: String
        get() {
            return carbs?.let { it.roundDoubleToString() } ?: ""
        }
    val protein_2: String
        get() {
            return protein?.let { it.roundDoubleToString() } ?: ""
        }
}
