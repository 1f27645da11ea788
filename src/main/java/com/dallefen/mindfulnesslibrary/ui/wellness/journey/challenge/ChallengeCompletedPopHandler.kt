package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

//No-op string callback for the challenge completed pop
private object ChallengeCompletedPopHandler : (String) -> Unit {
    /**
     * Ignores the challenge code, so completing the pop triggers nothing further.
     */
    override fun invoke(challengeCode: String) {}
}
