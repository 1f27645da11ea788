/*
 * Holds the states and size presets of a toggle, with theme-based values read through composable
 * getters. The sealed Size base supplies zero sizes, a default TextStyle and a radius taken from a
 * theme font number converted to dp. The md and sm presets replace height, width, thumbRadius and
 * text style but keep that radius.
 */
package com.dallefen.cvdesign

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

object CVToggles {

    enum class Status { DEFAULT, DISABLE }
    sealed class Size private constructor() {
        open val height: Dp
            @Composable get() = 0.dp
        open val width: Dp
            @Composable get() = 0.dp
        open val radius: Dp
            @Composable get() = CommonTheme.textUnit.font.paragraphSpacingTextXs.dp
        open val thumbRadius: Dp
            @Composable get() = 0.dp
        open val textStyle: TextStyle
            @Composable get() = TextStyle()

        /**
         * Width reuses a theme line-height number as dp; md is 24 dp high with a 20 dp thumb, both
         * 4 dp larger than sm.
         */
        object md: Size() {
            override val height: Dp
                @Composable get() = 24.dp
            override val width: Dp
                @Composable get() = CommonTheme.textUnit.font.lineHeightDisplayMd.dp
            override val thumbRadius: Dp
                @Composable get() = 20.dp
            override val textStyle: TextStyle
                @Composable get() = CommonTheme.typography.textSmSemiBold

        }

        object sm: Size() {
            override val height: Dp
                @Composable get() = 20.dp
            override val width: Dp
                @Composable get() = CommonTheme.textUnit.font.paragraphSpacingDisplayMd.dp
            override val thumbRadius: Dp
                @Composable get() = 16.dp
            override val textStyle: TextStyle
                @Composable get() = CommonTheme.typography.textSmSemiBold
        }
    }
}
