/*
 * Totals for calories, exercise duration, sleep duration and steps, where any field may be null
 * when absent.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class SummaryBean(
    val calories: Double?,          // 卡路里
    val exerciseDuration: Int?,     // 运动时长
    val sleepDuration: Int?,        // 睡眠时长
    val totalSteps: Double?         // 步数
) {
    /**
     * Returns true if at least one of the four fields is non-null, and false only when all are
     * null.
     */
    fun isValid(): Boolean {
        return calories != null || exerciseDuration != null || sleepDuration != null || totalSteps != null
    }
}
