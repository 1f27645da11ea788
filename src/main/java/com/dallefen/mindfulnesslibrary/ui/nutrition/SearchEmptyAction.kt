/*
 * Gives a search slot a no-op callback.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

object SearchEmptyAction : () -> Unit {
    override fun invoke() {}
}
