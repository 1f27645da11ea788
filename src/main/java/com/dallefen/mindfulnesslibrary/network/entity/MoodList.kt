/*
 * Mood entry pairing an account id and mood text with MoodDetail audio; every field has a default,
 * so MoodList() works.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.dallefen.lib_common.bean.MoodDetail

data class MoodList(
    var accountId: Int? = 0,
    var audio: MoodDetail? = MoodDetail(),
    var mood: String? = ""
)
