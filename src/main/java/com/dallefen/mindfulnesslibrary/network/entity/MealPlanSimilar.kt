/*
 * Holds a meal, its plan id and title, each an empty-string default.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class MealPlanSimilar(

  var meal: String = "",

  var mealPlanId: String = "",

  var mealTitle: String = ""
)
