/*
 * Draws a full-width reset row, 48 dp tall, with the theme's primary background, rounded corners
 * and a centred label. A click writes the decimal text of thresholdValue into the shared
 * healthValue state. Anything that reads that state then shows the reset value on the next
 * recomposition.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

/** 「重置」按钮内容：点击时将输入值恢复为 [thresholdValue]。 */
private class HealthEditResetButton(
    private val healthValue: MutableState<String>,
    private val thresholdValue: Int,
    private val dirty: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The click handler is on the Row modifier, so the whole row, not only the text, triggers
        // the reset. For example, thresholdValue 2000 sets healthValue to "2000". This click
        // writes healthValue directly and does not update any verification state.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(Dp(48.0f))
                    .background(
                        color = CommonTheme.color.backgroundColorBgPrimary,
                        shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                    )
                    .onClick { healthValue.value = thresholdValue.toString() },
        ) {
            // The label uses the theme's secondary text colour, unlike the save button's on-brand
            // text.
            Text(
                text = cvStringResource(R.string.nutrition_assessment_formpage_button_reset),
                style = CommonTheme.typography.textMdSemiBold,
                color = CommonTheme.color.textColorTextSecondary,
            )
        }
    }
}
