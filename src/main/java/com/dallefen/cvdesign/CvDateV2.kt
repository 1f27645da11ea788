/*
 * Draws one pill-shaped date cell whose look depends on two inputs. The selected flag sets the
 * text and background colours. The type is split into two independent flags, today and logged.
 * Today replaces the given text with a localised label and tightens the bottom padding. Logged
 * shows a fixed check image instead of the circle checkbox.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * DateV2 — 日期组件的状态类型。
 */
object CvDateV2 {

    sealed class Type {
        object Default : Type()
        object Logged : Type()
        object Today : Type()
        object TodayLogged : Type()
    }

}

@Composable
fun CvDateV2(
    text: String,
    selected: Boolean,
    type: CvDateV2.Type,
    modifier: Modifier = Modifier
) {
    // TodayLogged sets both flags. For example, Today gives today without logged, and Logged gives
    // logged without today.
    val isToday = type == CvDateV2.Type.Today || type == CvDateV2.Type.TodayLogged
    val isLogged = type == CvDateV2.Type.TodayLogged || type == CvDateV2.Type.Logged

    val textColor = if (selected) CommonTheme.color.textColorTextPrimaryOnBrand else CommonTheme.color.textColorTextSecondary
    val backgroundColor = if (selected) CommonTheme.color.backgroundColorBgBrandPrimary else CommonTheme.color.backgroundColorBgPrimary

    // The full-radius shape rounds the ends of the cell. The bottom padding shrinks from 12dp to
    // 4dp only for today cells.
    Column(
        modifier = modifier
            .background(
                backgroundColor,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
            )
            .padding(
                start = 0.dp,
                top = 12.dp,
                end = 0.dp,
                bottom = if (isToday) 4.dp else 12.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // For the two today types the text argument is ignored and the string resource is shown.
        Text(
            text = if (isToday) stringResource(R.string.wellness_journey_toast_today) else text,
            color = textColor,
            style = CommonTheme.typography.textXsMedium
        )
        VerticalSpacer(height = 8.dp)
        if (isLogged) {
            Image(
                painter = painterResource(R.drawable.cv_date_checked),
                contentDescription = ""
            )
        } else {
            // No callback is passed, so this circle only mirrors selected and cannot be tapped.
            // Selection must come from the modifier or the parent.
            CVCircleCheckbox(checked = selected)
        }
    }
}
