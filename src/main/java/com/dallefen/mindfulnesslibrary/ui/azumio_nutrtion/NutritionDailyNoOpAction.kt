/*
 * Shared function object that ignores its invocation; calling it has no effect.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

object NutritionDailyNoOpAction : () -> Unit {
    override fun invoke() {
        // Nothing to do.
    }
}
