package com.dallefen.mindfulnesslibrary.network.entity

/**
 * 餐
 */
data class Meal(
    /**
     * 天索引
     */
    var day: Int? = 0,
    /**
     * 是否有餐
     */
    var hasMeal: Boolean? = false,
    /**
     * 餐
     */
    var meal: String? = "",
    /**
     * 餐标题
     */
    var mealTitle: String? = ""
)
