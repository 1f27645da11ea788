/*
 * Holds two fixed composable lambdas that each draw center-aligned text in the theme's
 * placeholder-subtitle color and extra-small regular style. The two lambdas differ only in the
 * literal number they show.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

object ComposableSingletonsNutritionAssessmentQuestionnaireRouteKt {
/**
 * Always shows the literal 170, since nothing here reads state or parameters.
 */
internal val lambda1: @Composable () -> Unit = {
        Text(
            text = "170",
            color = CommonTheme.color.textColorTextPlaceholderSubtitle,
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textXsRegular,
        )
}
/**
 * Uses the same styling as lambda1, but with the literal 60.
 */
internal val lambda2: @Composable () -> Unit = {
        Text(
            text = "60",
            color = CommonTheme.color.textColorTextPlaceholderSubtitle,
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textXsRegular,
        )
}
}
