package com.dallefen.cvdesign

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.dallefen.cvdesign.designsystem.theme.CommonTheme

class CvAudioTrackCard {
    sealed class Type {
        open val textColor: Color
            /**
             * A subtype that does not override this gets transparent, invisible text.
             */
            @Composable
            get() = Color.Transparent

        object Guidance : Type() {
            override val textColor @Composable
            get() = CommonTheme.color.utilityError400

        }

        object WhiteNoise : Type() {
            override val textColor @Composable
            get() = CommonTheme.color.utilityGray400
        }

        object Music : Type() {
            override val textColor @Composable
            get() = CommonTheme.color.utilityBrand400
        }

        object Nature : Type() {
            override val textColor @Composable
            get() = CommonTheme.color.utilitySuccess400
        }

        object Podcast : Type() {
            override val textColor @Composable
            get() = CommonTheme.color.utilityWarning400
        }
    }
}
