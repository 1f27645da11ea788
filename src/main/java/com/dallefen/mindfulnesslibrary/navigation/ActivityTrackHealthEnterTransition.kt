/*
 * Supplies a navigation enter animation: the incoming destination fades in over 300 milliseconds,
 * starting at once.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

object ActivityTrackHealthEnterTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    /**
     * The scope is never read, so each entry gets the same fade regardless of route.
     */
    override fun invoke(
        transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>
    ): EnterTransition = fadeIn(
        animationSpec = tween(
            300,
            0
        )
    )
}
