/*
 * Builds a graphics-layer block that sets Z rotation and Y rotation from two float states.
 */
package com.dallefen.mindfulnesslibrary.ui.mystery

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

private fun CardFlipGraphicsLayer(
  animRotationZ: State<Float>,
  flip: State<Float>,
): GraphicsLayerScope.() -> Unit = {
  rotationZ = animRotationZ.value
  rotationY = flip.value
}
