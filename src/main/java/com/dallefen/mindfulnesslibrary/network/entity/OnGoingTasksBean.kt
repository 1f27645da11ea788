package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Every field has a default, so this builds without arguments; only buttonName can be null, and
 * the rest start empty or zero.
 */
data class OnGoingTasksBean(
    var code: String = "",//挑战唯一标识code
    var description: String = "",//挑战的描述
    var eventCode: String = "",//事件code
    var icon: String = "",//图标
    var name: String = "",//挑战名称
    var clickParam: String = "",//跳转所需要的参数
    var progress: Int = 0,//当前任务的进度
    var status: Int = 0,//任务状态
    var targetProgress: Int = 0,//总的target 天数
    var buttonName: String? = null,//按钮名称
    var taskType: Int = 0,//任务类型
    var unit: String = "",
    var userInput: String = "",//提问的问题
    var detail: ChallengeDetail = ChallengeDetail(),
    val subsidiaryCategory: String = "" //副标题类型
)
