/*
 * Collects player PlayState values and maps each one onto the shared PlayerState holder and the
 * loading, playing and seek flags. A Pause counts as completion when the formatted current time
 * equals the total, or when its playAudioTimeToSeconds value is one less than the total's. In that
 * near-end case, the time and progress are snapped to the end. Completion through either Pause or
 * End records the play via recordAudio, passing the duration divided by 1000.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.audio_player.audio.PlayState
import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel.MeditationLandingViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * 播放状态收集器：根据 PlayState 更新播放器界面状态，播放完成时上报播放记录。
 */
class PlayAudioStateCollector(
    private val playerState: Ref.ObjectRef<MutableState<PlayerState>>,
    private val viewModel: MeditationLandingViewModel,
    private val audio: MoodDetail,
    private val hasLoadedAudioOnce: MutableState<Boolean>,
    private val showLoading: MutableState<Boolean>,
    private val isPlay: MutableState<Boolean>,
    private val goSeek: MutableState<Boolean>,
    private val currentTime: MutableState<String>,
    private val totalTime: MutableState<String>,
    private val currentProgress: MutableIntState,
    private val duration: MutableState<Long>
) : FlowCollector<PlayState> {
    override suspend fun emit(state: PlayState) {
        Log.d("TAG", "uuIshuidhiauh  $state")
        when (state) {
            PlayState.Preparing /*准备*/ -> {
                playerState.element.value = PlayerState.Loading
                // The spinner shows on Preparing only until a positive duration has been seen
                // once, so later Preparing states keep it hidden.
                showLoading.value = !hasLoadedAudioOnce.value
            }

            PlayState.Playing -> {
                isPlay.value = true
                // goSeek is flipped only on the transition into Playing, not on repeated Playing
                // emissions. Observers therefore see one change per transition.
                if (playerState.element.value != PlayerState.Playing) {
                    playerState.element.value = PlayerState.Playing
                    goSeek.value = !goSeek.value
                }
                showLoading.value = false
            }

            PlayState.Pause -> {
                isPlay.value = false
                val isEndTime =
                    playAudioTimeToSeconds(currentTime.value) == playAudioTimeToSeconds(totalTime.value) - 1
                if (currentTime.value != totalTime.value && !isEndTime) {
                    playerState.element.value = PlayerState.Paused
                } else {
                    if (isEndTime) {
                        // Snaps the display to the end so the screen shows a finished track.
                        currentTime.value = totalTime.value
                        currentProgress.value = 100
                    }
                    viewModel.recordAudio(audio.code ?: "", (duration.value / 1000).toString())
                    playerState.element.value = PlayerState.Completed
                }
                showLoading.value = false
            }

            PlayState.End /*结束*/ -> {
                isPlay.value = false
                playerState.element.value = PlayerState.Completed
                currentTime.value = totalTime.value
                currentProgress.value = 100
                viewModel.recordAudio(audio.code ?: "", (duration.value / 1000).toString())
                showLoading.value = false
            }

            else -> {
                // Every other PlayState value is shown as Paused, with the spinner hidden.
                playerState.element.value = PlayerState.Paused
                showLoading.value = false
            }
        }
    }
}
