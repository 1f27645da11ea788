/*
 * Wraps a back-click callback as a function value that forwards each call.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

private class BackClickAction(val onBackClick: () -> Unit) : () -> Unit {
    operator override fun invoke() = onBackClick()
}
