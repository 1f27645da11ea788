/*
 * Provides an enter animation, a fade-in lasting 300 milliseconds that begins without delay.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

object MeditationLandingEnterTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {

    /**
     * navHostScope is never read, so the initial and target entries do not affect the fade.
     */
    override fun invoke(navHostScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = fadeIn(
        animationSpec = tween(
            300,
            0
        )
    )
}
