/*
 * Stores each edit of the search text. It opens the history panel when the text becomes empty and
 * the expanded panel otherwise.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

class SearchTextChangeHandler(
    private val showHistoryState: MutableState<Boolean>,
    private val showExpandState: MutableState<Boolean>,
    private val tempSearchStrState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Neither flag is set back to false here; the submit handlers close them.
        if (text.isEmpty()) {
            showHistoryState.value = true
        } else {
            showExpandState.value = true
        }
        tempSearchStrState.value = text
    }
}
