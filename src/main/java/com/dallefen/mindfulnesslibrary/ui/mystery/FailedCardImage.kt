/*
 * Supplies the content shown when a Glide image load fails, which is a bundled placeholder
 * drawable sized to the card.
 */
package com.dallefen.mindfulnesslibrary.ui.mystery

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

import com.dallefen.mindfulnesslibrary.R

import com.skydoves.landscapist.glide.GlideImageState

/**
 * The failure value is ignored. The drawable is the same one the loading state shows, and it uses
 * the same top-center, fill-width layout as the loaded image, so the card keeps one size.
 */
private fun FailedCardImage(
  cardWidth: Dp,
  cardHeight: Dp,
): @Composable BoxScope.(GlideImageState.Failure) -> Unit = {
  Image(
    painter = painterResource(id = R.drawable.icon_mystery_loading_card),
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
