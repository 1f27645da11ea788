/*
 * Holds one day's nutrition totals and thresholds and derives progress fractions and label text
 * from them. Each progress method divides a total by its threshold. Each data method formats the
 * total, and appends the threshold unless existPassioUserInfo is false.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.dallefen.healthdemo.utils.roundDoubleToString

data class NutritionDailyDetail(
    var foodTypeResp: List<FoodTypeResp>? = listOf(),
    var meal: Meal? = Meal(),
    var totalCarbs: Double? = 0.0,
    var totalFat: Double? = 0.0,
    var totalKcal: Double? = 0.0,
    var totalProtein: Double? = 0.0,
    var carbsThreshold: Int? = 0.0.toInt(),
    var fatThreshold: Int? = 0.0.toInt(),
    var kcalThreshold: Int? = 0.0.toInt(),
    var proteinThreshold: Int? = 0.0.toInt(),
    var existPassioUserInfo: Boolean? = false,
    var userInfo: NutritionUser?= null
) {

    /**
     * Null counts as false here, but the other methods only short-circuit on an explicit false, so
     * a null flag still yields ratios and threshold text.
     */
    fun hasAssess(): Boolean {
        return existPassioUserInfo ?: false
    }

    fun getKcalProgress(): Float {
        if (existPassioUserInfo == false) return 0f
        // A null total counts as 1.0 and the divisor is at least 1, so 500 over threshold 2000
        // gives 0.25, and 500 over threshold 0 gives 500.0, with no clamping.
        val kcalProgress = (totalKcal ?: 1.0)/(maxOf(kcalThreshold ?: 1 ,1))
        return when {
            // Since the divisor is at least 1, NaN arises only from a NaN total.
            kcalProgress.toFloat() == 0f || kcalProgress.toFloat().isNaN() -> { 0f }
            else -> kcalProgress.toFloat()
        }
    }

    fun getProteinProgress(): Float {
        if (existPassioUserInfo == false) return 0f
        // Unlike kcal, a zero result (no protein logged) becomes 0.05f, not 0f.
        val proteinProgress = (totalProtein ?: 1.0)/(maxOf(proteinThreshold ?: 1 ,1))
        return when {
            proteinProgress.toFloat() == 0f || proteinProgress.toFloat().isNaN() -> { 0.05f }
            else -> proteinProgress.toFloat()
        }
    }

    fun getProteinData(): String {
        return if (existPassioUserInfo == false) {
            "${totalProtein?.roundDoubleToString()}g"
        } else {
            "${totalProtein?.roundDoubleToString()}/${proteinThreshold?.roundDoubleToString()}g"
        }
    }

    fun getCarbsProgress(): Float {
        if (existPassioUserInfo == false) return 0f
        val carbsProgress = (totalCarbs ?: 1.0)/(maxOf(carbsThreshold ?: 1 ,1))
        return when {
            // Carbs and fat share the protein rule, so a zero ratio is reported as 0.05f.
            carbsProgress.toFloat() == 0f || carbsProgress.toFloat().isNaN() -> { 0.05f }
            else -> carbsProgress.toFloat()
        }
    }

    fun getCarbsData(): String {
        return if (existPassioUserInfo == false) {
            "${totalCarbs?.roundDoubleToString()}g"
        } else {
            "${totalCarbs?.roundDoubleToString()}/${carbsThreshold?.roundDoubleToString()}g"
        }
    }

    fun getFatProgress(): Float {
        if (existPassioUserInfo == false) return 0f
        val fatProgress = (totalFat ?: 1.0)/(maxOf(fatThreshold ?: 1 ,1))
        return when {
            fatProgress.toFloat() == 0f || fatProgress.toFloat().isNaN() -> { 0.05f }
            else -> fatProgress.toFloat()
        }
    }

    fun getFatData(): String {
        // A null total appears as the literal text null in either form.
        return if (existPassioUserInfo == false) {
            "${totalFat?.roundDoubleToString()}g"
        } else {
            "${totalFat?.roundDoubleToString()}/${fatThreshold?.roundDoubleToString()}g"
        }
    }

}
