/*
 * Returns a composable lambda rather than being composable itself, so it must be invoked inside
 * composition, and it captures ctx for the click handler. The lambda draws a full-width row 48 dp
 * tall with the brand primary background and the default button corner radius. The row centers a
 * confirm label in on-brand semibold text. Clicking anywhere on the row runs ButtonFinishAction
 * with ctx, which finishes the activity behind that context.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

// 确认按钮，点击后关闭页面
internal fun NutritionAssessment3ButtonContent(
    ctx: Context
): @Composable () -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().height(48.dp)
            .background(
                CommonTheme.color.backgroundColorBgBrandPrimary, shape = RoundedCornerShape(
                    CommonTheme.spacing.buttonRadiusDefault
                )
            )
            .onClick(onClick = ButtonFinishAction(ctx)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label is the row's only child, centered horizontally and vertically by the row's
        // arrangement and alignment.
        Text(
            text = cvStringResource(id = R.string.common_widget_button_confirm),
            color = CommonTheme.color.textColorTextPrimaryOnBrand,
            style = CommonTheme.typography.textMdSemiBold
        )
    }
}
