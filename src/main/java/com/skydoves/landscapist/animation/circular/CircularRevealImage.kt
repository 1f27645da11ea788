/*
 * Draws an ImageBitmap with Compose's Image, optionally through a circular-reveal painter. When a
 * CircularRevealPlugin is given, its duration and finish listener go to
 * rememberCircularRevealPainter; otherwise the plain painter is drawn directly.
 */
@file:JvmName("CircularRevealImage")
@file:JvmMultifileClass

package com.skydoves.landscapist.animation.circular

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

@Composable
public fun CircularRevealImage(
  bitmap: ImageBitmap,
  modifier: Modifier = Modifier,
  bitmapPainter: Painter = BitmapPainter(bitmap),
  alignment: Alignment = Alignment.Center,
  contentScale: ContentScale = ContentScale.Crop,
  contentDescription: String?,
  alpha: Float = DefaultAlpha,
  colorFilter: ColorFilter? = null,
  circularReveal: CircularRevealPlugin? = null,
) {
  // Only the painter choice depends on circularReveal, and every other parameter goes to Image
  // unchanged in both branches.
  val revealPainter =
    if (circularReveal != null) {
      // The plugin's duration and onFinishListener are read here on each composition and passed
      // along with both the painter and the bitmap.
      rememberCircularRevealPainter(
        bitmapPainter,
        bitmap,
        circularReveal.duration,
        circularReveal.onFinishListener,
      )
    } else {
      // A null circularReveal skips the reveal entirely, so the plugin's duration and listener are
      // never read.
      bitmapPainter
    }

  Image(
    painter = revealPainter,
    contentDescription = contentDescription,
    modifier = modifier,
    alignment = alignment,
    contentScale = contentScale,
    alpha = alpha,
    colorFilter = colorFilter,
  )
}
