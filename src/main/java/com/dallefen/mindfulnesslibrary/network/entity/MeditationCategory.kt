/*
 * Pairs one audio entry and a background video with a category key, and turns that key into a
 * localized label during composition.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.dallefen.cvdesign.designsystem.utils.AppManagerResUtils
import com.dallefen.lib_common.bean.MoodDetail

data class MeditationCategory(
    var audio: MoodDetail? = MoodDetail(),
    var backgroundVideoUrl: String? = "",
    var category: String? = ""
){
    @Composable
    fun getCategoryString(): String {
        // A null category goes into the key as the text null; a null lookup returns an empty
        // string.
        return with(AppManagerResUtils) { LocalContext.current.getResStringIdentifier("mental.meditation.category.prefix.$category") } ?: ""
    }
}
