package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Challenge详情页信息
 */
data class ChallengeDurationDetailsData(
    var backgroundImg: String = "", //背景图地址
    var challengeName: String = "", //挑战主题名称
    var completedTask: Int = 0, //挑战完成的任务数
    var completedTasks: List<CompletedTasksBean> = emptyList(), // 已完成的任务

    var countDown: Long = 0, //倒计时
    var earnedPoints: Int = 0, //获得积分
    var endTime: String = "", //结束时间
    var onGoingTasks: List<OnGoingTasksBean> = emptyList(), //待完成任务
    var pointPerTask: Int = 0, //每个任务获以基本积分
    var startTime: String = "", //开始时间
    var totalPoints: Int = 0, //总共可获得积分
    var totalTask: Int = 0, //挑战总共任务数
    var duration: Int? = null, // 持续时间
    val rewardsEnabled: Int? = 0 // 奖励的开关
)
