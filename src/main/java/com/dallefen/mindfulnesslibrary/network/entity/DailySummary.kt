/*
 * One day's task counts, progress and energy state for a daily task list.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * 每日任务列表收集能量前后数据
 */
data class DailySummary(
    var completedTasks: Int? = 0,
    var day: String? = "",
    var energyStatus: Int? = 0,
    var pending: Boolean? = false,
    var progress: Float? = 0.0F,
    var status: Int? = 0,
    var today: Boolean? = false,
    var totalTasks: Int? = 0,
) {
    /*如果任务为全部已完成，并且还未拾取能量球，可获取能量球*/
    fun needCollect(): Boolean {
        // A null status or energyStatus gives false, since null equals neither 1 nor 0.
        return (status == 1 && energyStatus == 0)
    }
}
