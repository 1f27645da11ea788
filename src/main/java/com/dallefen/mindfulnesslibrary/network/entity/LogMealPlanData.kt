/*
 * Holds one diet log entry for a meal plan; every field is nullable and defaults to zero or empty.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class LogMealPlanData(
    /**
     * 饮食单提交日日志索引
     */
    var dayIndex: Int? = 0,
    /**
     * 餐点类型
     */
    var foodTypeCode: String? = "",
    /**
     * 具体食物
     */
    var foods: List<FoodData>? = listOf(),
    /**
     * 餐单 ID
     */
    var mealPlanId: Int? =0,
    /**
     * 饮食日志存储时间
     */
    var saveTime: String? ="",
)
