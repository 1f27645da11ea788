package com.dallefen.cvdesign

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

object CvAudioPlaying {
    sealed class Type {
        /**
         * Composable because theme colors are read during composition; a type that does not
         * override this stays transparent.
         */
        open val color @Composable get() = Color.Transparent

        object Music : Type() {
            override val color @Composable get() = CommonTheme.color.utilityBrand400
        }

        object Podcast : Type() {
            override val color @Composable get() = CommonTheme.color.utilityWarning400

            /**
             * Nested inside Podcast, but it extends Type, so an `is Podcast` check does not match
             * it.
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
