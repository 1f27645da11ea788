/*
 * Mutable meal-plan food entry whose constructor properties all have defaults, so it can be
 * created with no arguments.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class FoodDetailData(
    var dayIndex: Int? = 0,
    var detail: Detail? = Detail(),
    var foodId: String? = "",
    var foodName: String? = "",
    var foodTypeCode: String? = "",
    var mealPlanFoodId: Int? = 0,
    var mealPlanId: Int? = 0,
    var type: String? = ""
) {
   /**
    * Declared in the body, so the generated equals, hashCode, toString and copy ignore it.
    */
   var from = 0
}
