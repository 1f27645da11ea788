/*
 * Selects a recommended item by position: it clears isPlay, stores the chosen category as the
 * current audio, and bumps currentAudioIndex by one.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategory
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryLibraryList

internal class RecommendItemSelected(private val recommend: MeditationCategoryLibraryList,
                                     private val isPlay: MutableState<Boolean>,
                                     private val currentAudio: MutableState<MeditationCategory>,
                                     private val currentAudioIndex: MutableState<Int>) :
    Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // An index at or beyond the list size changes nothing.
        if (recommend.data.size > index) {
            isPlay.value = false
            val selected = recommend.data[index]
            currentAudio.value = selected
            // The value grows by one on each selection, whatever index was picked.
            currentAudioIndex.value += 1
        }
    }
}
