package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * Extension on BoxScope so the modifier can call align; it only works inside a Box, where it pins
 * to the top-right corner.
 */
@Composable
fun BoxScope.ChallengeHistoryEnterButton(onClick: () -> Unit) {
    // Padding comes before size, so the 16dp is an outer margin and the circle stays 48dp (80dp in
    // total). Clip precedes clickable so the press ripple stays inside the circle.
    androidx.compose.material.Surface(
        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull),
        border = null,
        color = CommonTheme.color.backgroundColorBgPrimary,
        elevation = 1.dp,
        modifier = Modifier
            .padding(16.dp)
            .size(48.dp)
            .clip(CircleShape)
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .align(Alignment.TopEnd)
            .clickable(
                onClick = onClick
            ),
    ) {
        // Centers the icon within the 48dp surface.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            COMIcon(
                painter = getPainterResource(com.dallefen.mindfulnesslibrary.R.drawable.ic_history),
                modifier = Modifier
                    .crossfade(true)
                    .size(Dimens.Size.iconHuge),
                tint = CommonTheme.color.contentColorPrimary,
                isSavePerformanceModeOn = false
            )
        }
    }
}
