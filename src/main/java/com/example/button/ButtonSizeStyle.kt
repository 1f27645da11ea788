/*
 * Maps each ButtonSize to a ButtonSizeAndStyle with a when expression, mixing fixed dp values with
 * spacing and radius tokens read from CommonTheme.spacing. Because the function is @Composable, it
 * can only be called from composition. The when returns a value, so every new ButtonSize constant
 * needs its own branch here.
 */
package com.example.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme

object ButtonSizeStyle {
    @Composable
    fun getSizeAndStyle(size: ButtonSize): ButtonSizeAndStyle {
        // The sixth argument, 21.5.dp, and both radius tokens are identical in all five branches,
        // so changing them means editing each branch.
        return when (size) {
            // Sm pairs two spacingSpacingXl values with two spacingSpacingMd values, the smallest
            // set used.
            ButtonSize.Sm -> ButtonSizeAndStyle(
                36.dp,
                CommonTheme.spacing.spacingSpacingXl,
                CommonTheme.spacing.spacingSpacingXl,
                CommonTheme.spacing.spacingSpacingMd,
                CommonTheme.spacing.spacingSpacingMd,
                21.5.dp,
                CommonTheme.spacing.radiusRadius2Xl,
                CommonTheme.spacing.radiusRadiusFull
            )
            // Md and Lg differ only in the first value, 44 versus 48 dp.
            ButtonSize.Md -> ButtonSizeAndStyle(
                44.dp,
                CommonTheme.spacing.spacingSpacing2Xl,
                CommonTheme.spacing.spacingSpacing2Xl,
                CommonTheme.spacing.spacingSpacingLg,
                CommonTheme.spacing.spacingSpacingLg,
                21.5.dp,
                CommonTheme.spacing.radiusRadius2Xl,
                CommonTheme.spacing.radiusRadiusFull
            )
            ButtonSize.Lg -> ButtonSizeAndStyle(
                48.dp,
                CommonTheme.spacing.spacingSpacing2Xl,
                CommonTheme.spacing.spacingSpacing2Xl,
                CommonTheme.spacing.spacingSpacingLg,
                CommonTheme.spacing.spacingSpacingLg,
                21.5.dp,
                CommonTheme.spacing.radiusRadius2Xl,
                CommonTheme.spacing.radiusRadiusFull
            )
            // Xl keeps the 2Xl first pair but raises the second pair from Lg to Xl.
            ButtonSize.Xl -> ButtonSizeAndStyle(
                56.dp,
                CommonTheme.spacing.spacingSpacing2Xl,
                CommonTheme.spacing.spacingSpacing2Xl,
                CommonTheme.spacing.spacingSpacingXl,
                CommonTheme.spacing.spacingSpacingXl,
                21.5.dp,
                CommonTheme.spacing.radiusRadius2Xl,
                CommonTheme.spacing.radiusRadiusFull
            )
            // Xxl is the only size using spacingSpacing4Xl.
            ButtonSize.Xxl -> ButtonSizeAndStyle(
                60.dp,
                CommonTheme.spacing.spacingSpacing4Xl,
                CommonTheme.spacing.spacingSpacing4Xl,
                CommonTheme.spacing.spacingSpacingXl,
                CommonTheme.spacing.spacingSpacingXl,
                21.5.dp,
                CommonTheme.spacing.radiusRadius2Xl,
                CommonTheme.spacing.radiusRadiusFull
            )
        }
    }
}
