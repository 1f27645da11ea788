/*
 * Gives an enter fade from transparent over 300 milliseconds with no delay, the same timing as
 * MeditationListExitTransition.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

object MeditationListEnterTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {

    /**
     * The navHostScope argument goes unused, so the fade never depends on navigation direction.
     */
    override fun invoke(navHostScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = fadeIn(
        animationSpec = tween(
            300,
            0
        )
    )
}
