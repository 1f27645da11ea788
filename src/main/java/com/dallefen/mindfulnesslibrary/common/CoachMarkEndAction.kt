/*
 * A no-op callback usable as a default end-of-flow handler.
 */
package com.dallefen.mindfulnesslibrary.common

object CoachMarkEndAction : () -> Unit {
    override fun invoke() {
    }
}
