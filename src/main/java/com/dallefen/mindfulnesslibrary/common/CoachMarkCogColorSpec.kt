/*
 * Supplies the default spring animation spec for Color values animated on a Boolean transition
 * segment.
 */
package com.dallefen.mindfulnesslibrary.common

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object CoachMarkCogColorSpec {
    @Composable
    fun Transition.Segment<Boolean>.spec(): SpringSpec<Color> {
        return spring()
    }
}
