/*
 * Returns Int.MAX_VALUE on every call and keeps no state.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal object NutritionDailyScreenPagerState : Function0<Int> {
    override fun invoke(): Int {
        return Int.MAX_VALUE
    }
}
