/*
 * Does nothing when called and serves as an empty click handler.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal object SearchDialogEmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}
