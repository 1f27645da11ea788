package com.dallefen.lib_common.bean

/**
 * Every field defaults to null, so each event sets only what applies; only journey_view_code can
 * change afterwards.
 */
open class AnalyticsLog(
    val name: String? = null,
    val id: String? = null,
    val productId: String? = null,
    val goalId: String? = null,
    val pillarCode: String? = null,
    // 播放音频的时长（秒）
    val playDuration: Long? = null,
    // 问卷的提交时间 点击问卷，加载问卷
    val time: Long? = null,
    // 视频或音频的播放总时长（秒）
    val duration: Long? = null,
    // 更新方式，自动或手动
    val type: String? = null,
    // 更新的当前版本
    val current_version: String? = null,
    // 更新后的目标版本
    val target_version: String? = null,
    var journey_view_code: String? = null,
    // 事件的内容，如被删除记录的 code
    val content: String? = null,
    // 自定义字段 1，如 journey view code
    val custom1: String? = null
)
