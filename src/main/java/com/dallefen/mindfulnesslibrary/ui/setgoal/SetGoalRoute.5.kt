package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.basic.CVBasicRadioBox
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R

/**
 * Every parameter has a default so the preview can render it without arguments.
 */
@Preview
@Composable
fun CommonRadioButtonItem(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit = {
        Text("Dummy Text", style = MaterialTheme.typography.labelSmall)
    },
    isSelected: Boolean = false,
    shape: RoundedCornerShape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
    backgroundColor: Color = CommonTheme.color.backgroundColorBgPrimary,
    checkedPainter: Painter = painterResource(id = R.drawable.icon_selector_radio),
    checkedPainterColor: Color = CommonTheme.color.borderColorBorderWhite,
    unchckedPainter: Painter = painterResource(id = R.drawable.icon_checkbox_white),
    uncheckedPainterColor: Color = CommonTheme.color.borderColorBorderPrimary,
    isShowCheckIcon: Boolean = true,
    onClick: () -> Unit = {
    }
) {
    // When selected, the brand solid colour always replaces the caller's backgroundColor, which
    // only shows while unselected.
    val actualBackgroundColor = if (isSelected) {
        CommonTheme.color.backgroundColorBgBrandSolid
    } else {
        backgroundColor
    }

    // Animate the background color for smooth transition
    val animatedBackgroundColor = animateColorAsState(
        targetValue = actualBackgroundColor,
        animationSpec = tween(durationMillis = 300),
        label = ""
    )

    //selectedBackgroundColor
    val selectedBackgroundColor = animateColorAsState(
        targetValue = if (isSelected) {
            CommonTheme.color.utilityBrand100
        } else {
            Color.Transparent
        },
        animationSpec = tween(durationMillis = 300),
        label = ""
    )

    // The 4dp padding sits between the clip/background and clickable, so a selected item shows a
    // 4dp brand ring that is not animated and does not respond to taps. Indication is null, so
    // taps show no ripple.
    Surface(modifier = Modifier
        .clip(shape)
        .background(
            if (isSelected) {
                CommonTheme.color.utilityBrand100
            } else {
                Color.Transparent
            }
        )
        .padding(4.dp)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = {
                onClick()
            }),
        shape = shape) {
        // The caller's modifier is applied to this inner row, not to the Surface, and comes before
        // the animated background, fill and spacing.
        Row(
            modifier = modifier
                .background(animatedBackgroundColor.value)
                .fillMaxWidth()
                .padding(
                    start = CommonTheme.spacing.spacingSpacingXl,
                    top = CommonTheme.spacing.spacingSpacingXl,
                    end = CommonTheme.spacing.spacingSpacingXl,
                    bottom = CommonTheme.spacing.spacingSpacingXl
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) makes the content take the remaining width, which keeps the radio box
            // pinned to the end.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                content()
            }
            if (isShowCheckIcon) {
                // No click handler is passed here, so taps on the box are handled by the Surface's
                // clickable and call onClick.
                CVBasicRadioBox(
                    isChecked = isSelected,
                    onContentDescription = "Radio",
                    textColor = CommonTheme.color.borderColorBorderWhite
                )
            }
        }
    }
}
