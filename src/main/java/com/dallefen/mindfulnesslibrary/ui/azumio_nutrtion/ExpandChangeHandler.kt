/*
 * Turns a Boolean expand request into the showExpand state: true expands only when the search
 * query is non-empty, and false always collapses.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState

internal class ExpandChangeHandler(
    private val searchQuery: MutableState<String>,
    private val showExpand: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        // A true request with an empty query changes nothing, so showExpand keeps whatever value
        // it had.
        if (it && getSearchQuery(searchQuery).length > 0) {
            setShowExpand(showExpand, true)
            return
        }
        if (!it) {
            setShowExpand(showExpand, false)
        }
    }
}
