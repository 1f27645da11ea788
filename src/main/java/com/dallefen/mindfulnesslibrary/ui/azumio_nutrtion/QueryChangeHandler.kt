/*
 * Stores each new query text first, then sets the history and expand visibility based on whether
 * that text is empty.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState

internal class QueryChangeHandler(
    private val searchQuery: MutableState<String>,
    private val showHistory: MutableState<Boolean>,
    private val showExpand: MutableState<Boolean>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        setSearchQuery(searchQuery, it)
        // Clearing the text, e.g. "ab" to "", shows history and collapses expand; any non-empty
        // text only sets expand and leaves showHistory as it was.
        if (it.length == 0) {
            setShowHistory(showHistory, true)
            setShowExpand(showExpand, false)
            return
        }
        setShowExpand(showExpand, true)
    }
}
