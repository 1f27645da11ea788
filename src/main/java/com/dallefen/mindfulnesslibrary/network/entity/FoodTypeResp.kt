/*
 * Mutable group of foods with a sort value, total kcal and type code, each defaulting to empty or
 * zero.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class FoodTypeResp(
    var foodList:List<Food>? = emptyList(),
    var sort:Int? = 0,
    var totalKcal:Double? = 0.0,
    var typeCode:String? = ""
)
