/*
 * Wraps a list of MealPlanList entries in one response object.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class MealPlanListResponse(
  val list: List<MealPlanList>
)
