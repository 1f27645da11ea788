/*
 * Immutable suggestion entry holding an id, display texts, an action label and a Compose
 * ImageVector icon.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.ui.graphics.vector.ImageVector

data class Recommendation(
    val id: String,
    val title: String,
    val description: String,
    val actionLabel: String,
    val icon: ImageVector
)
