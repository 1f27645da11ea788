/*
 * Holds mutable, nullable user body metrics, activity level, and per-nutrient threshold and
 * recommended intake values.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * All defaults are zero or empty strings, giving a no-argument constructor; an explicit null still
 * overrides them.
 */
data class NutritionUser(
    var activityLevel: String? = "",
    var age: Int? = 0,
    var createTime: String? = "",
    var gender: Int? = 0,
    var height: Float? = 0.0f,
    var kcalThreshold: Int? = 0,
    var proteinThreshold: Int? = 0,
    var carbsThreshold: Int? = 0,
    var fatThreshold: Int? = 0,
    var recommendKcal: Int? = 0,
    var recommendCarbs: Int? = 0,
    var recommendProtein: Int? = 0,
    var recommendFat: Int? = 0,
    var updateTime: String? = "",
    var weight: Float? = 0.0f
)
