/*
 * Supplies the content shown while Glide is still loading, which is a bundled placeholder drawable
 * sized to the card.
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
 * The loading state argument is ignored. The drawable matches the failure case, and it uses the
 * same top-center, fill-width layout as the loaded image.
 */
private fun LoadingCardImage(
  cardWidth: Dp,
  cardHeight: Dp,
): @Composable BoxScope.(GlideImageState.Loading) -> Unit = {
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
