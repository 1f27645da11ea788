/*
 * Reacts to each bottom sheet value a flow emits, resuming the shared player on collapse and
 * pausing it on expand, but only while the click-to-play flag is true.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.material.BottomSheetValue
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.FlowCollector

internal class BottomSheetValueCollector(
    private val exoPlayer: ExoPlayer,
    private val isClickToPlay: MutableState<Boolean>
) : FlowCollector<BottomSheetValue> {

    override suspend fun emit(value: BottomSheetValue) {
        // Values other than collapsed or expanded fall through to the empty branch, and a false
        // flag leaves playback untouched in both cases.
        when(value){

            BottomSheetValue.Collapsed -> {
                if(isClickToPlay.value){
                    exoPlayer.play()
                }
            }
            BottomSheetValue.Expanded -> {
                if(isClickToPlay.value){
                    exoPlayer.pause()
                }
            }
            else -> {}
        }
    }
}
