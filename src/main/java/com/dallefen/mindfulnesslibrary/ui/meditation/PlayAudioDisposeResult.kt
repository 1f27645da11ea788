/*
 * Implements the Compose dispose callback for the audio page. When the effect leaves, it either
 * reports an unfinished play to the view model or, once progress reached exactly 100, writes an
 * empty value under POC_AUDIO_CANCEL.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dallefen.cvandroid.global.Global
import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel.MeditationLandingViewModel

/**
 * 离开页面时的清理逻辑：根据进度决定发送 sendEndPlay 或清空 POC_AUDIO_CANCEL。
 * 不可变属性：viewModel、audio、journeyViewCode、currentProgress、currentPositionTime、duration。
 */
class PlayAudioDisposeResult(
    val viewModel: MeditationLandingViewModel,
    val audio: MoodDetail,
    val journeyViewCode: String,
    val currentProgress: MutableIntState,
    val currentPositionTime: MutableState<Long>,
    val duration: MutableState<Long>
) : DisposableEffectResult {
    override fun dispose() {
        // Any progress other than 100 counts as unfinished. Positions are divided by 1000 with
        // integer division, so 95500 becomes 95.
        if (currentProgress.value != 100) {
            viewModel.sendEndPlay(
                audio.name ?: "",
                audio.code ?: "",
                currentPositionTime.value / 1000,
                duration.value / 1000,
                journeyViewCode,
            )
        } else {
            // This step is skipped when Global.store is null.
            Global.store?.store("POC_AUDIO_CANCEL", "")
        }
    }
}
