/*
 * Box content lambda that renders MeditationPlayAudioContentSkeleton as a placeholder inside the
 * enclosing box.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal val playAudioSkeletonBoxContent: @Composable BoxScope.() -> Unit = {
    MeditationPlayAudioContentSkeleton()
}
