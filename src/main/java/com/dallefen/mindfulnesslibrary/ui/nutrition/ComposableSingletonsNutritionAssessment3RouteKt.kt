/*
 * Holds one fixed composable lambda that draws an empty, center-aligned text. It uses the theme's
 * placeholder-subtitle color and extra-small regular typography.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

object ComposableSingletonsNutritionAssessment3RouteKt {
internal val lambda1: @Composable () -> Unit = {
        Text(
            text = "",
            color = CommonTheme.color.textColorTextPlaceholderSubtitle,
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textXsRegular,
        )
}
}
