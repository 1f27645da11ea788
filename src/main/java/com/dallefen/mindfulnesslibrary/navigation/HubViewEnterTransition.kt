/*
 * Fades a destination in over 300 milliseconds with zero delay, the same timing as
 * HubViewExitTransition.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

/**
 * Because it implements the function type, this object fits wherever a lambda from this scope to
 * an EnterTransition is accepted.
 */
object HubViewEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(
        transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>
    ): EnterTransition = fadeIn(
        animationSpec = tween(
            300,
            0
        )
    )
}
