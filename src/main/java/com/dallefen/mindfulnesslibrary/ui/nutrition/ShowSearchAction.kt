/*
 * Returns a handler that always calls showSearch with true, never false.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

    internal fun ShowSearchAction(showSearch: (Boolean) -> Unit): () -> Unit {
        return {
            showSearch(true)
        }
    }
