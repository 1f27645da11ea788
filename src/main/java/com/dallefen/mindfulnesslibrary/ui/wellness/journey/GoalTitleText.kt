/*
 * Shows the pillar's goal title as small semibold secondary text in a width-capped, padded box.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.network.entity.PillarData

@Composable
fun goalTitleText(data: PillarData) {
    // A null title becomes an empty string, so Text always gets a value.
    val goalTitle = data.goalTitle.orEmpty()
    // Padding sits outside the width cap, so the text gets at most 200dp and the whole element at
    // most 224dp.
    Text(
        text = goalTitle,
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .widthIn(max = 200.dp),
        style = CommonTheme.typography.textSmSemiBold,
        color = CommonTheme.color.textColorTextSecondary,
    )
}
