/*
 * Draws a selectable answer row for a health question: caller content on the left and a radio box
 * on the right, wrapped in a rounded card. Selection state comes only from the caller's isSelected
 * flag. Both the card and the radio box report taps through the same onClick, so the caller flips
 * the flag and the colours animate to match.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.widget

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.basic.CVBasicGeneralText
import com.dallefen.cvdesign.basic.CVBasicGeneralTextProperties
import com.dallefen.cvdesign.basic.CVBasicRadioBox
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * Preview showing the selected state with a short label as content.
 */
@Preview
@Composable
fun QuestionRadioButtonItemPreview() {
    CommonTheme {
        QuestionRadioButtonItem(
            isSelected = true,
            content = {
                CVBasicGeneralText(
                    text = "111",
                    textProperties = CVBasicGeneralTextProperties(
                        textStyle = CVBasicGeneralTextProperties.TextStyle.Label1,
                        contentColor = CommonTheme.color.foregroundColorFgPrimary,
                    ).build(),
                )
            },
            onClick = {}
        )
    }
}

/**
 * Stateless: the caller owns isSelected and updates it from onClick. The modifier parameter is
 * applied to the inner Row, not to the outer Surface.
 */
@Composable
fun QuestionRadioButtonItem(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit = {},
    isSelected: Boolean = false,
    shape: RoundedCornerShape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
    backgroundColor: Color = CommonTheme.color.backgroundColorBgSecondary,
    onClick: () -> Unit = {}
) {
    // Fill of the inner row, animated over 300 ms to the brand solid colour when selected, or back
    // to backgroundColor otherwise.
    val backgroundColorInside by animateColorAsState(
        targetValue = if (isSelected) CommonTheme.color.backgroundColorBgBrandSolid else
        backgroundColor,
        animationSpec = tween(300),
        label = "",
    )

    // Outer ring colour, visible only through the 4 dp padding below. It is transparent when
    // unselected, so the ring disappears.
    val backgroundColorOutSide by animateColorAsState(
        targetValue = if (isSelected) CommonTheme.color.utilityBrand100 else Color.Transparent,
        animationSpec = tween(300),
        label = "",
    )
    // Remembered so the same source survives recomposition. With indication = null, taps show no
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Order matters: clip and background come before padding, so the ring fills the 4 dp border.
    // Clickable comes after padding, so only the area inside the ring takes taps.
    Surface(
        modifier = Modifier
            .clip(shape)
            .background(backgroundColorOutSide)
            .padding(4.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null, onClick = { onClick() }
            ),
        shape = shape
    ) {
        Row(
            modifier = modifier
                .background(backgroundColorInside)
                .padding(
                    CommonTheme.spacing.spacingSpacingXl,
                    CommonTheme.spacing.spacingSpacingXl,
                    CommonTheme.spacing.spacingSpacingXl,
                    CommonTheme.spacing.spacingSpacingXl,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) takes all width left over, which keeps the radio box pinned to the end
            // however long the content is.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                content()
            }
            Spacer(modifier = Modifier.width(8.dp))
            // checked mirrors isSelected, and a tap here fires the same onClick as tapping the
            // card.
            CVBasicRadioBox(
                checked = isSelected,
                onClick = { onClick() },
                checkColor = CommonTheme.color.foregroundColorFgBrandPrimaryAlt,
                checkBackGroundColor = CommonTheme.color.utilityBrand100
            )
        }
    }
}
