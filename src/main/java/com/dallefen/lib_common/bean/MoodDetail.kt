/*
 * Holds one audio item's fields and derives display values from them: a formatted duration from
 * lengthSec, plus a localized label and theme color from type, which must be read during
 * composition.
 */
package com.dallefen.lib_common.bean

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.cvdesign.designsystem.utils.AppManagerResUtils
import com.dallefen.lib_common.util.TimeUtils
import java.io.Serializable

data class MoodDetail(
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
    var scoreChanges: Int? = 0,
    var startPlaySec: Int? = 0,
    var status: String? = "",
    var type: String? = "",
    var typeCode: String? = "",
    var url: String? = "",
    var category: String? = "",
) : Serializable {

    /**
     * Null lengthSec is treated as zero seconds before formatting.
     */
    fun getMinSec() = TimeUtils.formatSecondsToTime(lengthSec ?: 0)

    @Composable
    fun getTypeString(): String {
        // Builds the key from type, so a null type gives the suffix "null"; a null lookup result
        // becomes an empty string.
        return with(AppManagerResUtils) { LocalContext.current.getResStringIdentifier("mental.audio.type.prefix.$type") } ?: ""
    }

    @Composable
    fun getTypeColor(): Color {
        // Matching is exact and case-sensitive; null or unlisted types get gray.
        return when (type) {
            "Meditation" -> CommonTheme.color.utilityError400
            "Podcast" -> CommonTheme.color.utilityWarning400
            "Music" -> CommonTheme.color.utilityBrand400
            else -> {
                CommonTheme.color.utilityGray400
            }
        }
    }
}
