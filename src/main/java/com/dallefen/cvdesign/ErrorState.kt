package com.dallefen.cvdesign

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Setting error, including clearing it, recomposes every reader.
 */
internal class ErrorState {
    var error by mutableStateOf<Throwable?>(null)

    fun restore() {
        error = null
    }
}
