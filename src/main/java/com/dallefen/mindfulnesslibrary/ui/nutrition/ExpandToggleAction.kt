/*
 * Returns a handler that only ever sets the expand state to true, never false.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

internal fun ExpandToggleAction(expandState: MutableState<Boolean>): () -> Unit {
    return {
        expandState.value = true
    }
}
