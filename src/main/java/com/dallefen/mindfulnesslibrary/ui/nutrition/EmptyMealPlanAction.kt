/*
 * A no-op callback for places that need a () -> Unit action.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal class EmptyMealPlanAction : () -> Unit {

    override fun invoke() {
        // 空函数，不做任何操作
    }
}
