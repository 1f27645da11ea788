/*
 * Builds the transition between Int-keyed pages: the new page fades in while the old one fades
 * out.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

object SetGoalScreenPageTransition: (AnimatedContentTransitionScope<Int>) -> ContentTransform {
    override fun invoke(transition: AnimatedContentTransitionScope<Int>): ContentTransform {
        // togetherWith runs both 500 ms fades at the same time instead of one after the other.
        return fadeIn(tween(500)) togetherWith fadeOut(tween(500))
    }
}
