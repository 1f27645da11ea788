package com.dallefen.cvdesign.designsystem

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Whether a BottomColum shows its content.
 */
enum class BoxState {
    Collapsed,
    Expanded
}

/**
 * State of a BottomColum: whether it is shown, and the data it shows. Both are Compose state, so
 * readers recompose when they change. Every changeBoxState call flips the box between collapsed and
 * expanded; the data-taking forms set the data first.
 */
class AghBottomColumState<T> {
    var boxState by mutableStateOf(BoxState.Collapsed)

    var data by mutableStateOf<T?>(null)

    fun changeBoxState() {
        boxState = if (boxState == BoxState.Expanded) BoxState.Collapsed else BoxState.Expanded
    }

    fun changeBoxState(data: T) {
        this.data = data
        changeBoxState()
    }

    /**
     * Flips the box and clears the data.
     */
    fun changeBoxStateNonData() {
        data = null
        changeBoxState()
    }

    fun closeBoxState() {
        boxState = BoxState.Collapsed
    }
}
