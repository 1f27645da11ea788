/*
 * Counts ingredient selections through a shared Compose counter that recomposes its readers.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.passio.PassioIngredient

class IngredientsSelectedCounter(private val count: MutableState<Int>) : (List<PassioIngredient>) -> Unit {
    /**
     * The passed list is ignored, so each call adds exactly one, even for an empty list.
     */
    override fun invoke(it: List<PassioIngredient>) {
        this.count.value += 1
    }
}
