/*
 * A no-op action; calling it does nothing and returns Unit.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

object ChallengeDaily1HeaderCardEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
