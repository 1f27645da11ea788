/*
 * A callback that does nothing when invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal object ShowSelectDialogEmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}
