/*
 * Wraps a refresh callback as a function object; each invoke calls it once.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

class ChallengeDurationDetailRefreshFirst(
    private val onRefresh: () -> Unit,
) : () -> Unit {
    override fun invoke() = onRefresh()
}
