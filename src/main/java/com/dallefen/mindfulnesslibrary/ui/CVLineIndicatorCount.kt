/*
 * Returns a fixed count of five whenever it is invoked.
 */
package com.dallefen.mindfulnesslibrary.ui

internal object CVLineIndicatorCount : Function0<Int> {
    override fun invoke(): Int {
        return 5
    }
}
