/*
 * Supplies a navigation exit animation: the outgoing destination fades out over 300 milliseconds
 * with no start delay.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

object ActivityTrackHealthExitTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    /**
     * Ignores the scope, so the initial and target entries never change the result.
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
