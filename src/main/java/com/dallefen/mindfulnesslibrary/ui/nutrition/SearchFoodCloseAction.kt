/*
 * Wraps the close callback in a lambda that calls it unchanged.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal fun SearchFoodCloseAction(onCloseAction: () -> Unit): () -> Unit {
    return {
        onCloseAction()
    }
}
