/*
 * Supplies the content drawn after Glide loads an image successfully, showing the loaded painter
 * at the card's fixed size.
 */
package com.dallefen.mindfulnesslibrary.ui.mystery

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

import com.skydoves.landscapist.glide.GlideImageState

/**
 * The success state is discarded and only the painter is used. It is top-aligned and scaled to the
 * card width, matching the loading and failure placeholders so the card size stays fixed.
 */
private fun LoadedCardImage(
  cardWidth: Dp,
  cardHeight: Dp,
): @Composable BoxScope.(GlideImageState.Success, Painter) -> Unit = { _, painter ->
  Image(
    painter = painter,
    contentDescription = "mystery card",
    modifier =
      Modifier
        .size(
          width = cardWidth,
          height = cardHeight,
        ),
    alignment = Alignment.TopCenter,
    contentScale = ContentScale.FillWidth,
  )
}
