/*
 * Holds one audio item's fields, all nullable with defaults, plus display helpers. Duration text
 * comes from lengthSec. The type label and type colour are both keyed on type, and both helpers
 * are composable, so they run only inside composition.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.cvdesign.designsystem.utils.AppManagerResUtils
import com.dallefen.lib_common.util.TimeUtils

data class Audio(
     var backgroundVideoUrl: String? = "",
     var code: String? = "",
     var icon: String? = "",
     var image: String? = "",
     var image1: String? = "",
     var key: String? = "",
     var length: Int? = 0,
     var lengthSec: Int? = 0,
     var mood: String? = "",
     var name: String? = "",
     var scoreChanges: String? = "",
     var startPlaySec: Int? = 0,
     var status: String? = "",
     var type: String? = "",
     var typeCode: String? = "",
     var typeName: String? = "",
     var url: String? = ""
) {
    /**
     * 音频时间
     */
    fun getMinSec(): String {
        // A null lengthSec is formatted as zero seconds.
        return TimeUtils.formatSecondsToTime(lengthSec?:0)
    }

    /**
     * 获取音频类型文本
     */
    @Composable
    fun getTypeString(): String {
        val context = LocalContext.current
        // The resource key is the fixed prefix followed by type. A null type is concatenated as
        // the text "null".
        val resStringIdentifier =
            with(AppManagerResUtils) { context.getResStringIdentifier("mental.audio.type.prefix." + type) }
        // Returns an empty string when no string resource matches the key.
        return resStringIdentifier ?: ""
    }

    /**
     * 获取音频类型颜色
     */
    @Composable
    fun getTypeColor(): Color {
        // Matching is exact and case-sensitive, so null or any other value gets the gray colour.
        return when (type) {
            "Music" -> CommonTheme.color.utilityBrand400
            "Podcast" -> CommonTheme.color.utilityWarning400
            "Meditation" -> CommonTheme.color.utilityError400
            else -> CommonTheme.color.utilityGray400
        }
    }
}
