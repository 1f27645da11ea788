/*
 * Closed set of three singleton states for a join section's call-to-action.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

object ChallengeJoinSectionCTAStatuses {
    sealed class Status {
        object CHALLENGE_JOINED: Status()
        object JOIN_ANYTIME: Status()
        object READY_TO_JOIN : Status()
    }
}
