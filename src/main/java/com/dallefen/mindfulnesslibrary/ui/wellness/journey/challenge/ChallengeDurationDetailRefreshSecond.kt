/*
 * Holds a refresh callback and runs it once per invoke.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

class ChallengeDurationDetailRefreshSecond(
    private val onRefresh: () -> Unit,
) : () -> Unit {
    override fun invoke() = onRefresh()
}
