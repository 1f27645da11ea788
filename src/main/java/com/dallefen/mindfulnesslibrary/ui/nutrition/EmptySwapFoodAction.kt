/*
 * Another shared no-argument action; invoking it has no effect at all.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal object EmptySwapFoodAction : () -> Unit {
    override fun invoke() {}
}
