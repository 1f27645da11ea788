/*
 * Draws a circular playback tile whose outer ring colour marks the kind of audio. The sealed Type
 * hierarchy maps each kind to a theme colour through a composable getter, so those colours can
 * only be read during composition. The composable function stacks two concentric 1dp rings around
 * a stretched icon.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

object CvAudioPlaying {
    sealed class Type {
        /**
         * The base default is transparent, and each shown subtype overrides it with a CommonTheme
         * colour.
         */
        open val color @Composable get() = Color.Transparent

        object Music : Type() {
            override val color @Composable get() = CommonTheme.color.utilityBrand400
        }

        object Podcast : Type() {
            override val color @Composable get() = CommonTheme.color.utilityWarning400

            /**
             * This extends Type directly, so Type.Podcast.Nature is nested only by name and is not
             * a Podcast.
             */
            object Nature : Type() {
                override val color @Composable get() = CommonTheme.color.utilitySuccess400
            }
        }

        object WhiteNoise : Type() {
            override val color @Composable get() = CommonTheme.color.utilityGray400
        }

        object Guidance : Type() {
            override val color @Composable get() = CommonTheme.color.utilityError400
        }
    }
}

@Composable
fun CvAudioPlaying(
    type: CvAudioPlaying.Type,
    icon: Painter
) {

    // A black 268dp circle whose 1dp border takes the colour of the given type.
    Surface(
        modifier = Modifier.size(268.dp),
        shape = CircleShape,
        color = Color.Black,
        border = BorderStroke(1.dp, type.color)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // (268 - 266) / 2 leaves 1dp per side, so this primary-coloured ring sits just inside
            // the outer one.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(266.dp)
                    .background(Color.Transparent, CircleShape)
                    .border(1.dp, CommonTheme.color.borderColorBorderPrimary, shape = CircleShape)
            ) {
                // FillBounds stretches the painter to fill the 266dp square, ignoring its aspect
                // ratio.
                Image(
                    painter = icon,
                    modifier = Modifier.fillMaxSize(),
                    contentDescription = "",
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
    }
}
