/*
 * Function object that forwards each call unchanged to the wrapped onShowExpand callback and keeps
 * no state.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

/** Invokes onShowExpand. */
private class ShowExpandAction(private val onShowExpand: () -> Unit) : () -> Unit {
    override fun invoke() {
        onShowExpand.invoke()
    }
}
