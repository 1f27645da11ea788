/*
 * Holds recommended sleep figures and formats them as display strings: latency divided by 60 with
 * an "m" suffix, ratios as percentages.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Recommend(
    val deepRatioRecommended: Double,
    val remRatioRecommended: Double,
    val sleepLatencyRecommended: Int
){
    fun getASleepLatencyRecommend(): String{
        // Integer division truncates, so 150 gives "2m".
        return "${sleepLatencyRecommended.div(60)}m"
    }
    fun getDeepSleepRecommend(): String{
        // toInt truncates, so 0.257 gives "25%".
        return "${(deepRatioRecommended.times(100)).toInt()}%"
    }
    fun getRemSleepRecommend(): String{
        return "${(remRatioRecommended.times(100)).toInt()}%"
    }
}
