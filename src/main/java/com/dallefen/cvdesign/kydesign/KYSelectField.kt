/*
 * Draws a tappable card with a line of text and a radio indicator, whose background, outer ring
 * and text colors follow the selected flag. The card keeps no selection state of its own: it shows
 * selected as passed in and calls onSelected on each tap, so the caller must flip the flag for the
 * look to change. A preview composes two cards, each with its own remembered flag, one starting
 * unselected and one selected.
 */
package com.dallefen.cvdesign.kydesign

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.basic.CVBasicRadioBox
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

@Composable
fun KYSelectField(
    modifier: Modifier = Modifier,
    type: SelectFieldType = SelectFieldType.SingleChoice,
    text: String = "",
    selected: Boolean = false,
    onSelected: () -> Unit = {},
    label: String = "",
    description: String = "",
    icon: @Composable () -> Unit = {},
) {
    // A zero-millisecond tween makes the color snap to its target on the frame selected changes,
    // rather than fade; the same holds for the border and text colors below.
    val backgroundColor by animateColorAsState(
        targetValue = if (selected) CommonTheme.color.backgroundColorBgPrimarySolid else CommonTheme.color.backgroundColorBgSecondary,
        animationSpec = tween(durationMillis = 0),
        label = ""
    )

    // Transparent when unselected, so the 4dp ring painted by the outer Box only shows up on a
    // selected card.
    val borderColor by animateColorAsState(
        targetValue = if (selected) CommonTheme.color.borderColorBorderPrimary else Color.Transparent,
        animationSpec = tween(durationMillis = 0),
        label = ""
    )

    val textColor by animateColorAsState(
        targetValue = if (selected) CommonTheme.color.textColorTextPrimaryOnBrand else CommonTheme.color.textColorTextTertiary,
        animationSpec = tween(durationMillis = 0),
        label = ""
    )

    // The outer Box paints borderColor behind 4dp of padding, so the inner rounded surface leaves
    // that 4dp showing as a ring around it.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .background(borderColor)
            .padding(4.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                onSelected()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // This shadows the caller's modifier, so anything the caller passes in applies to the
        // inner row and not to the outer clickable Box.
        val modifier = modifier
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .background(backgroundColor)
            .fillMaxWidth()
            .padding(CommonTheme.spacing.spacingSpacingXl)

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all the width the radio box leaves over, which pushes the
            // radio box to the end of the row.
            Row(
                modifier = Modifier
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = text,
                    style = CommonTheme.typography.textSmSemiBold.copy(
                        color = textColor
                    )
                )
            }

            // The radio box gets the same selected flag as the card, so it always agrees with the
            // colors above.
            CVBasicRadioBox(
                selected,
                "Radio",
                checkColor = CommonTheme.color.borderColorBorderWhite
            )
        }
    }
}

@Composable
@PhonePreview
fun KYSelectFieldPreview() {
    // Each card has its own state, so toggling one card leaves the other as it was.
    val selected = remember { mutableStateOf(false) }
    val selected2 = remember { mutableStateOf(true) }
    CommonTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Gray),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            KYSelectField(
                text = "Select option",
                selected = selected.value,
                onSelected = {
                    selected.value = !selected.value
                },
                label = "请选择"
            )
            KYSelectField(
                text = "Select option",
                selected = selected2.value,
                onSelected = {
                    selected2.value = !selected2.value
                },
                label = "请选择"
            )
        }
    }
}
