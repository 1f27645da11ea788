/*
 * Wraps a refresh callback; every invoke forwards directly to it.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

class ChallengeDurationDetailRefreshThird(
    private val onRefresh: () -> Unit,
) : () -> Unit {
    override fun invoke() = onRefresh()
}
