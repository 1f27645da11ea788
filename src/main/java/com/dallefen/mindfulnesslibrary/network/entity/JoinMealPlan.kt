/*
 * Meal plan fields, all nullable, defaulting to empty strings or false.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class JoinMealPlan(
    var meal: String? = "",
    var relaceUserRecipe: Boolean? = false,
    var saveTime: String? = "",
    var source: String? = ""
)
