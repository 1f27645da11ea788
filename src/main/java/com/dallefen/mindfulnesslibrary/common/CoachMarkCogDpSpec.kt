/*
 * Gives Dp animations on a Boolean transition segment a spring spec whose Dp visibility threshold
 * decides when a value counts as settled on its target.
 */
package com.dallefen.mindfulnesslibrary.common

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

internal object CoachMarkCogDpSpec {
    @Composable
    fun Transition.Segment<Boolean>.spec(): SpringSpec<Dp> {
        return spring(visibilityThreshold = Dp.VisibilityThreshold)
    }
}
