/*
 * Provides an exit animation that fades the departing screen to transparent over 300 milliseconds,
 * with zero delay.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

object MeditationLandingExitTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {

    /**
     * Only the fixed timing matters, and navHostScope is not read, so every route gets the same
     * fade.
     */
    override fun invoke(navHostScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = fadeOut(
        animationSpec = tween(
            300,
            0
        )
    )
}
