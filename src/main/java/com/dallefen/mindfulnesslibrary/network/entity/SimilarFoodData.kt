/*
 * Wraps one list of Ingredient items whose reference can be reassigned.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class SimilarFoodData(
    var list: List<Ingredient>,
)
