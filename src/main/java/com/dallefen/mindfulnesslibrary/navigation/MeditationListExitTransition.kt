/*
 * Gives an exit fade to transparent over 300 milliseconds, starting immediately.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

object MeditationListExitTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {

    /**
     * tween takes the duration first and the delay second, both in milliseconds, and the scope is
     * never consulted.
     */
    override fun invoke(navHostScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = fadeOut(
        animationSpec = tween(
            300,
            0
        )
    )
}
