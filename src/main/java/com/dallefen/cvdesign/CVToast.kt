package com.dallefen.cvdesign

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

object CVToast {
    /**
     * The private constructor means the four nested objects are the only types, so a `when` over
     * Type needs no else branch.
     */
    sealed class Type private constructor() {
        /**
         * These Transparent defaults draw nothing, so any new type must override all four colors
         * to be visible.
         */
        open val progressColor: Color
            @Composable get() = Color.Transparent
        open val backgroundColor: Color
            @Composable get() = Color.Transparent
        open val contentColor: Color
            @Composable get() = Color.Transparent
        open val iconColor: Color
            @Composable get() = Color.Transparent

        /**
         * Info keeps the primary background, while the other types use a tinted background.
         */
        object Info : Type() {
            override val progressColor: Color
                @Composable get() = CommonTheme.color.utilityInfo500
            override val backgroundColor: Color
                @Composable get() = CommonTheme.color.backgroundColorBgPrimary
            override val contentColor: Color
                @Composable get() = CommonTheme.color.textColorTextInfoAlt
            override val iconColor: Color
                @Composable get() = CommonTheme.color.utilityInfo500
        }
        object Success : Type() {
            override val progressColor: Color
                @Composable get() = CommonTheme.color.utilitySuccess500
            override val backgroundColor: Color
                @Composable get() = CommonTheme.color.backgroundColorBgSuccessPrimary
            override val contentColor: Color
                @Composable get() = CommonTheme.color.textColorTextSuccessAlt
            override val iconColor: Color
                @Composable get() = CommonTheme.color.utilitySuccess500
        }
        object Warning : Type() {
            override val progressColor: Color
                @Composable get() = CommonTheme.color.utilityWarning500
            override val backgroundColor: Color
                @Composable get() = CommonTheme.color.backgroundColorBgWarningPrimary
            override val contentColor: Color
                @Composable get() = CommonTheme.color.textColorTextWarningAlt
            override val iconColor: Color
                @Composable get() = CommonTheme.color.utilityWarning500
        }
        object Error : Type() {
            override val progressColor: Color
                @Composable get() = CommonTheme.color.utilityError500
            override val backgroundColor: Color
                @Composable get() = CommonTheme.color.backgroundColorBgErrorPrimary
            override val contentColor: Color
                @Composable get() = CommonTheme.color.textColorTextErrorAlt
            override val iconColor: Color
                /**
                 * Error takes its icon from the 600 shade, while its progress color stays at 500.
                 */
                @Composable get() = CommonTheme.color.utilityError600
        }
    }
}
