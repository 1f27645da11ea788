package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Numeric values like age and weight are text that may be null or empty, so parse before use.
 */
data class NutritionUserInfo(
    var activityLevel: String? = "",//活动水平
    var age: String? = "",//年龄
    var gender: String? = "",//性别
    var height: String? = "",//身高
    var source: String? = "",//来源
    var weight: String? = "",//体重
    var kcalThreshold: String? = "",//热量阈值
    var proteinThreshold: String? = "",//蛋白质阈值
    var carbsThreshold: String? = "",//碳水化合物阈值
    var fatThreshold: String? = "",//脂肪阈值
)
