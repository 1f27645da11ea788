/*
 * Food-log callback that does nothing whenever it is invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

private object FoodLogNoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
