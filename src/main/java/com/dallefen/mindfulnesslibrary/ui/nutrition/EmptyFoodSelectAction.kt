/*
 * A shared no-argument action whose invoke does nothing and returns Unit.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal object EmptyFoodSelectAction : () -> Unit {
    override fun invoke() {}
}
