/*
 * Box content lambda that places one empty Box filling all available space, so the slot renders
 * nothing visible.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val exerciseRouteEmptyBoxContent: @Composable BoxScope.() -> Unit = {
    Box(Modifier.fillMaxSize())
}
