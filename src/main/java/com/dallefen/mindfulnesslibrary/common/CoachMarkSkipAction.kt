/*
 * A no-op callback usable as a default skip handler.
 */
package com.dallefen.mindfulnesslibrary.common

object CoachMarkSkipAction : () -> Unit {
    override fun invoke() {
    }
}
