/*
 * Builds Compose rows that pair a label with an info icon whose extra text is handed to
 * TooltipPopup. TooltipHelpContent shows one icon as the requester, with white tooltip text.
 * TooltipContent lays out a weighted label block and then a bold value, and the private Tooltip
 * supplies that label block and its icon. In each case TooltipPopup gets the icon through a lambda
 * that takes a modifier and applies it to the Icon, and gets the tooltip body through a content
 * lambda.
 */
package com.dallefen.lib_common.designsystem.tooltippopup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.R

/**
 * The default painter is resolved with painterResource at composition, so callers that pass no
 * painter get icon_featured.
 */
@Composable
fun TooltipHelpContent(
    tooltip: String,
    painter: Painter = painterResource(id = R.drawable.icon_featured),
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier
) {
    Box {
        // The lambda's modifier parameter shadows the outer one, so the Icon receives whatever
        // modifier TooltipPopup supplies, while the caller's modifier goes to TooltipPopup itself.
        TooltipPopup(
            modifier = modifier,
            requesterView = { modifier -> Icon(painter = painter, contentDescription = "", modifier = modifier)},
            tooltipContent = {
                Text(text = tooltip , color = Color.White, modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp))
            }
        )
    }
}

/**
 * Renders the label, icon and value in a single row, with the value at its natural width on the
 * right.
 */
@Composable
fun TooltipContent(
    modifier: Modifier,
    tooltipsText: String,
    name: String,
    value: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label block all the width the value leaves free, so a long value
        // narrows the label instead of being pushed out of the row. name and tooltipsText are
        // passed by position and must stay in Tooltip's order.
        Tooltip(
            modifier = Modifier.weight(1f).padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
            name,
            tooltipsText
        )
        Text(
            value,
            color = Color.Black,
            style = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight(700),
                lineHeight = 22.sp
            )
        )
    }
}

@Composable
private fun Tooltip(
    modifier: Modifier,
    name: String,
    tooltip: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With weight(1f), one line and an ellipsis, a long name is truncated and the info icon
        // stays visible at the end of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = name,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight(500),
                lineHeight = 22.sp
            )
        )
        // The trailing lambda fills the tooltip content slot and repeats the name above the
        // tooltip text, both in the secondary text colour.
        TooltipPopup(modifier = Modifier.padding(start = 8.dp), requesterView = {modifier -> Icon(modifier = modifier,imageVector = Icons.Default.Info, contentDescription ="" )}) {
            Column(modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = name,
                    style = CommonTheme.typography.textXsSemiBold
                        .copy(color = CommonTheme.color.textColorTextSecondary)
                )

                Text(
                    text = tooltip,
                    style = CommonTheme.typography.textXsSemiBold
                        .copy(color = CommonTheme.color.textColorTextSecondary)
                )
            }
        }
    }
}

/**
 * Previews a full-width row with sample label, tooltip and value strings inside CommonTheme.
 */
@Preview
@Composable
fun TooltipContentPreview() {
    CommonTheme {
        TooltipContent(
            modifier = Modifier.fillMaxWidth(),
            tooltipsText = "Last updated: Feb 01, 2024 16:00",
            name = "Working hours status",
            value = "Not started"
        )
    }
}

@Preview
@Composable
fun TooltipHelpContentPreview() {
    CommonTheme {
        TooltipHelpContent(tooltip = "More detailed explain some of information in tooltip")
    }
}
