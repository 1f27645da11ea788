/*
 * Wraps a back-click callback as a function object that forwards each call.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

class ChallengeDurationDetailBackClick(
    private val onBackClick: () -> Unit,
) : () -> Unit {
    override fun invoke() = onBackClick()
}
