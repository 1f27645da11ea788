/*
 * Does nothing when invoked, and serves as an empty tap handler.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.compoable

internal object SelectDialogNoopAction : () -> Unit {
    override fun invoke() = Unit
}
