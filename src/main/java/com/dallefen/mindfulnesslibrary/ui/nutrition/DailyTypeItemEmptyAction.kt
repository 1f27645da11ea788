/*
 * A shared callback that does nothing when invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal object DailyTypeItemEmptyAction : () -> Unit {
    override fun invoke() {}
}
