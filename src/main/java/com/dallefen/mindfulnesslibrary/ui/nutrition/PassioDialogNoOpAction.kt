/*
 * A dialog action whose invocation does nothing and returns Unit.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

object PassioDialogNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
