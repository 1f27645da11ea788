/*
 * A no-op handler that ignores the key of a shown step.
 */
package com.dallefen.mindfulnesslibrary.common

object CoachMarkStepShown : (String) -> Unit {
    override fun invoke(stepKey: String) {
    }
}
