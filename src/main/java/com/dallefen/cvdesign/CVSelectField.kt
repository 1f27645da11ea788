package com.dallefen.cvdesign

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

object CVSelectField {

    sealed class Type {
        object Editable : Type()
        object MultipleChoice : Type()
        object SingleChoice : Type()
    }

    sealed class Icon {
        open val size: Dp
            @Composable get() = 40.dp
        object Lg : Icon() {
            override val size: Dp
                @Composable
                get() = 40.dp
        }
        object Sm : Icon() {
            override val size: Dp
                @Composable
                get() = 24.dp
        }
    }

    sealed class Radius {
        /**
         * Default of 0.dp is what None uses, since None does not override it.
         */
        open val radius: Dp
            @Composable get() = 0.dp
        object None : Radius()
        /**
         * Half and Full read CommonTheme spacing, so their values follow the active theme.
         */
        object Half : Radius() {
            override val radius: Dp
                @Composable
                get() = CommonTheme.spacing.radiusRadius2Xl
        }
        object Full : Radius() {
            override val radius: Dp
                @Composable
                get() = CommonTheme.spacing.radiusRadiusFull
        }
    }
}
