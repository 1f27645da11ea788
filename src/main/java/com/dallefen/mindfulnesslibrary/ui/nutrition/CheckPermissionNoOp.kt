/*
 * A callable that does nothing when invoked and returns Unit.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

object CheckPermissionNoOp : () -> Unit {
    override fun invoke() = Unit
}
