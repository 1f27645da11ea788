package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.dallefen.mindfulnesslibrary.uistate.MentalMeditationDetailUiState

// Small state read and write helpers used by the seekbar, the play screen and the route itself.
private fun readSeekbarValue(state: MutableState<Float>): Float = state.value

/**
 * A write schedules recomposition of every composable that read this state.
 */
private fun writeSeekbarValue(state: MutableState<Float>, value: Float) {
    state.value = value
}

private fun readSeekbarFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeSeekbarFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readSeekbarPosition(state: MutableState<Float>): Float = state.value

/**
 * Reading value inside a composable subscribes that composable to later changes of the flag.
 */
private fun readRouteFlag(state: State<Boolean>): Boolean = state.value

private fun readDetailUiState(state: State<MentalMeditationDetailUiState>): MentalMeditationDetailUiState = state.value

private fun setAudioTitleText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setAudioStatusText(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Writes intValue directly, so the Int index is stored without boxing. Composables that read this
 * state recompose when it changes.
 */
private fun setAudioIndex(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun readSeekbarProgress(state: State<Float>): Float = state.value
