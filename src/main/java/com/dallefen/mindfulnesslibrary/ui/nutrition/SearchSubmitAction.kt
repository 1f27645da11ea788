/*
 * Submits the current search text by hiding the expanded and history panels and making that text
 * the selected key. The text is read from shared state rather than passed in.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

class SearchSubmitAction(
    private val focusManager: FocusManager,
    private val tempSearchStrState: MutableState<String>,
    private val showExpandState: MutableState<Boolean>,
    private val showHistoryState: MutableState<Boolean>,
    private val selectKeyState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (tempSearchStrState.value.isNotEmpty()) {
            showExpandState.value = false
            showHistoryState.value = false
            selectKeyState.value = tempSearchStrState.value
        }
        // Focus is cleared even when the text is empty, so the field loses focus on every submit.
        focusManager.clearFocus()
    }
}
