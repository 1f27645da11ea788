/*
 * Runs the same submit steps as SearchSubmitAction, but the text arrives as an argument instead of
 * coming from the search text state.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

class SearchSubmitHandler(
    private val focusManager: FocusManager,
    private val showExpandState: MutableState<Boolean>,
    private val showHistoryState: MutableState<Boolean>,
    private val selectKeyState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Empty text leaves the panels and selection unchanged, but focus is still cleared below.
        if (text.isNotEmpty()) {
            showExpandState.value = false
            showHistoryState.value = false
            selectKeyState.value = text
        }
        focusManager.clearFocus()
    }
}
