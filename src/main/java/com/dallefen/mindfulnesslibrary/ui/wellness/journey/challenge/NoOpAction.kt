/*
 * A callback that does nothing, for slots that need an action.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

private object NoOpAction : () -> Unit {
    operator override fun invoke() = Unit
}
