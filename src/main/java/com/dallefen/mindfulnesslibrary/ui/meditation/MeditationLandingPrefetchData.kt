/*
 * Immutable holder of mood options, an optional current mood and recommended details. Every field
 * has a default of an empty list or null, so MeditationLandingPrefetchData() is a valid empty
 * state.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.mindfulnesslibrary.network.entity.ModInfo
import com.dallefen.mindfulnesslibrary.network.entity.MoodList

data class MeditationLandingPrefetchData(
    val moods: List<ModInfo> = emptyList(),
    val currentMood: MoodList? = null,
    val recommendations: List<MoodDetail> = emptyList(),
)
