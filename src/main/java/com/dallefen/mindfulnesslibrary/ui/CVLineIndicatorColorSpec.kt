/*
 * Supplies the spring animation spec for Color values animated by a Transition over a Boolean
 * state. The segment argument is not read, so both directions of the transition get the same spec.
 */
package com.dallefen.mindfulnesslibrary.ui

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object CVLineIndicatorColorSpec {
    @Composable
    operator fun invoke(segment: Transition.Segment<Boolean>): SpringSpec<Color> {
        // Uses the default spring parameters with no explicit visibility threshold.
        return spring()
    }
}
