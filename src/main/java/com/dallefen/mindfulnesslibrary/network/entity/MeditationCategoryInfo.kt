/*
 * Groups meditation audio entries under one category key and resolves that key to a label like
 * MeditationCategory.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.dallefen.cvdesign.designsystem.utils.AppManagerResUtils

data class MeditationCategoryInfo(
    var audios: List<MeditationCategory>? = ArrayList(),
    var category: String? = ""
){
    @Composable
    fun getCategoryString(): String {
        // Reads LocalContext.current, so it only works inside composition; a null lookup becomes
        // an empty string.
        return with(AppManagerResUtils) { LocalContext.current.getResStringIdentifier("mental.meditation.category.prefix.$category") } ?: ""
    }
}
