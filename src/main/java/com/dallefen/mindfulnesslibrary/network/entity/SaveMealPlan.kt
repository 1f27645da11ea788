/*
 * Groups a meal's title, source and list of Recipe objects, all nullable.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class SaveMealPlan(
    var meal: String? = "",
    var mealTitle: String? = "",
    var recipes: List<Recipe>? = listOf(),
    var source: String? = ""
)
