/*
 * Sets offscreen compositing on a graphics layer, so its content is drawn into a separate buffer
 * before being composited.
 */
package com.dallefen.mindfulnesslibrary.common

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

object CoachMarkOffscreenLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(layerScope: GraphicsLayerScope) {
        layerScope.run {
            compositingStrategy = CompositingStrategy.Offscreen
        }
    }
}
