package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.basic.CVBasicRadioBox
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

// Draws one selectable radio row with an animated background, an optional
// check icon and the given content.
@Composable
fun CommonRadioButtonItem1(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit = {},
    isSelected: Boolean = false,
    shape: RoundedCornerShape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
    backgroundColor: Color = CommonTheme.color.backgroundColorBgPrimary,
    checkedPainter: Painter = androidx.compose.ui.res.painterResource(id = com.dallefen.cvdesign.R.drawable.cv_date_checked),
    unchckedPainter: Painter = androidx.compose.ui.res.painterResource(id = com.dallefen.mindfulnesslibrary.R.drawable.icon_checkbox_white),
    isShowCheckIcon: Boolean = true,
    onClick: () -> Unit = {}
) {
    // Animate the background color
    val animatedBackgroundColor by animateColorAsState(
        targetValue =
            if (isSelected) {
                CommonTheme.color.backgroundColorBgBrandSolid
            } else {
                backgroundColor
            },
        animationSpec = tween(durationMillis = 300),
        label = ""
    )

    // Animated highlight color; its value is not applied below
    val animatedBorderColor by animateColorAsState(
        targetValue =
            if (isSelected) {
                CommonTheme.color.utilityBrand100
            } else {
                Color.Transparent
            },
        animationSpec = tween(durationMillis = 300),
        label = ""
    )

    // Remembered so the same interaction source survives recomposition; with indication null, taps
    // show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The outer background switches instantly while the inner one animates over 300 ms. Because
    // clickable comes after padding, taps on the 4 dp ring around the item are not handled; only
    // the inner area responds.
    Surface(
        modifier =
            Modifier
                .clip(shape)
                .background(if (isSelected) CommonTheme.color.utilityBrand100 else Color.Transparent)
                .padding(4.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                ),
        shape = shape
    ) {
        // The caller's modifier goes on this inner Row, not the Surface, so its size and padding
        // apply inside the 4 dp ring.
        Row(
            modifier =
                modifier
                    .background(animatedBackgroundColor) // rounded background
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
            // Content section
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Content gets the weighted Row's scope, so it fills the width left over after the
                // icon.
                content(this)
            }

            // Icon section
            if (isShowCheckIcon) {
                // The gap exists only when the icon is shown; otherwise the content reaches the
                // end padding.
                Spacer(modifier = Modifier.width(8.dp))

                // No click handler is passed here, so tapping the radio box relies on the
                // surrounding clickable to call onClick.
                CVBasicRadioBox(
                    checked = isSelected,
                    text = "CheckBox",
                    foregroundColor = CommonTheme.color.foregroundColorFgBrandPrimaryAlt
                )
            }
        }
    }
}

@Composable
fun SetGoalContent(
    goalViewData: GoalViewData?,
    modifier: Modifier = Modifier,
    onChangeSelectGoal: (GoalSelectorItem?) -> Unit = {}
) {
    Column(modifier = Modifier.padding(CommonTheme.spacing.spacingSpacingXl)) {
        // Each drop-down selection, including null, is passed straight to onChangeSelectGoal;
        // requestShow does nothing here.
        GoalDropDown(modifier = Modifier, requestShow = {}, onChangeSelectGoal = {
            onChangeSelectGoal(it)
        })
    }
}
