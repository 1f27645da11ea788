/*
 * Supplies the spring animation spec for Dp values animated by a Transition over a Boolean state.
 * The segment argument is ignored.
 */
package com.dallefen.mindfulnesslibrary.ui

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

internal object CVLineIndicatorDpSpec {
    @Composable
    operator fun invoke(segment: Transition.Segment<Boolean>): SpringSpec<Dp> {
        // The Dp visibility threshold lets the spring treat the animation as finished once the
        // value is within that small Dp distance of its target.
        return spring(visibilityThreshold = Dp.VisibilityThreshold)
    }
}
