package com.dallefen.mindfulnesslibrary.network.entity

/**
 * @param exerciseMinutes {Integer} 锻炼分钟数
 * @param lastSyncTime {Long} 最后同步时间戳
 * @param steps {Integer} 步数
 * @param stepsFormatted {String} 格式化后的步数
 */
data class DailyInfo(
    var exerciseMinutes: Int? = 0,
    var lastSyncTime: Long? = 0L,
    var steps: Int? = 0,
    var stepsFormatted: String? = ""
) {

    /**
     * Zero and null both yield null, so callers never see a zero timestamp.
     */
    fun getLastTime(): Long? {
        return if (this.lastSyncTime != null && this.lastSyncTime != 0L)
            this.lastSyncTime
        else null
    }
}
