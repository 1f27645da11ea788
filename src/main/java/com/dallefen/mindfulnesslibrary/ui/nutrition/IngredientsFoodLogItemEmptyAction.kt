/*
 * Gives a click slot a no-op callback when no action is wanted.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

object IngredientsFoodLogItemEmptyAction : () -> Unit {
    override fun invoke() {}
}
