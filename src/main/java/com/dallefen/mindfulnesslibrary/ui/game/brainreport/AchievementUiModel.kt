package com.dallefen.mindfulnesslibrary.ui.game.brainreport

/**
 * 成就卡 UI 数据类
 */
data class AchievementUiModel(
    val code: String,
    val iconUrl: String,
    val title: String,
    val value: String?,
    val isCompleted: Boolean
)
