/*
 * Defines a transition for string-keyed animated content that fades and scales the old and new
 * content at once.
 */
package com.dallefen.mindfulnesslibrary.ui.mystery

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith

private val CardTransitionSpec: AnimatedContentTransitionScope<String>.() -> ContentTransform = {
  (fadeIn() + scaleIn(initialScale = 0.92f)) togetherWith
    (fadeOut() + scaleOut(targetScale = 0.92f))
}
