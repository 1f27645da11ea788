/*
 * Picks the screen body from the category library UI state: a skeleton while loading, an empty
 * view when there is nothing to show, and the landing content on success. On success the play
 * button is wired to a toggle over the shared player, the play flag and the click-to-play flag.
 * Track selection goes to a handler that updates the current audio and its index. Error and any
 * other state draw nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategory
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryLibraryListUiState

internal class MeditationExerciseBodyContent(
    private val meditationLibraryCategoryState: State<MeditationCategoryLibraryListUiState>,
    private val isPlay: MutableState<Boolean>,
    private val showLoading: MutableState<Boolean>,
    private val exoPlayer: ExoPlayer,
    private val isClickToPlay: MutableState<Boolean>,
    private val currentAudio: MutableState<MeditationCategory>,
    private val currentAudioIndex: MutableState<Int>,
    private val ctx: Context
) {

    @Composable
    operator fun invoke(paddingValues : PaddingValues) {
        // Binding uiState in the when lets the Success branch smart-cast and reach its data.
        // Reading the state's value here makes this composable recompose when the UI state
        // changes.
        when (val uiState = meditationLibraryCategoryState.value) {
            is MeditationCategoryLibraryListUiState.Loading -> {
                // The skeleton and the empty view both build their back action from the stored
                // context.
                MeditationExerciseLandingSkeleton(
                    onBackClicked = CloseScreenAction(context = ctx)
                )
            }

            is MeditationCategoryLibraryListUiState.Empty -> {
                MeditationExerciseLandingEmpty(
                    onBackClicked = CloseScreenAction(context = ctx)
                )
            }

            is MeditationCategoryLibraryListUiState.Success -> {
                MeditationLandingContent(
                    audios = uiState.data.data,
                    isPlay = isPlay.value,
                    showLoading = showLoading.value,
                    onPlayClick = PlayPauseToggle(
                        exoPlayer = exoPlayer,
                        isPlay = isPlay,
                        isClickToPlay = isClickToPlay
                    ),
                    onTrackSelect = RecommendItemSelected(
                        recommend = uiState.data,
                        isPlay = isPlay,
                        currentAudio  = currentAudio ,
                        currentAudioIndex = currentAudioIndex
                    )
                )
            }

            is MeditationCategoryLibraryListUiState.Error -> {
            }

            else -> {}
        }

    }
}
