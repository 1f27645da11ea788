/*
 * Fades the outgoing destination out over 300 milliseconds with no delay, so when paired with
 * HubViewEnterTransition both fades end together.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

object HubViewExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    /**
     * The scope is unused, so the result is the same for every route.
     */
    override fun invoke(
        transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>
    ): ExitTransition = fadeOut(
        animationSpec = tween(
            300,
            0
        )
    )
}
