/*
 * Immutable value holding one selectable option's icon, description text and identifying code.
 */
package com.dallefen.mindfulnesslibrary.designsystem

data class DailyTaskSelectItemData(
    val icon: String, // 圖標
    val content: String, // 描述
    val code: String // 代碼
)
