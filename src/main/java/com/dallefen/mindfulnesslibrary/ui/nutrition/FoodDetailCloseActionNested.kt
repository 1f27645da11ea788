/*
 * Wraps the close callback in a lambda that invokes it unchanged.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

    internal fun FoodDetailCloseActionNested(onCloseAction: () -> Unit): () -> Unit {
        return {
            onCloseAction()
        }
    }
