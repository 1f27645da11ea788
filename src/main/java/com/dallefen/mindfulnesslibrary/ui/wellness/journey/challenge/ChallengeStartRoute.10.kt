package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.confige.Reward
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeResult
import com.ralravio.cvresource.compose.cvStringResource
import java.util.Locale

// Ongoing-challenge section of the start route: the ongoing badge, the title and
// description, the date range, the reward hint and the view-progress button.
@Composable
private fun BoxScope.Ongoing(
    data: ChallengeResult,
    onViewProgress: () -> Unit = {},
) {
    // Bottom inset of the system navigation bar, in dp. It is added to the last spacer so the
    // button sits above the navigation bar.
    val statusBarDp = with(LocalDensity.current) {
        WindowInsets.navigationBars.getBottom(this).toDp()
    }
    // Collected as state, so a change to reward visibility recomposes this section and shows or
    // hides the badge and the reward row together.
    val isRewardVisible by Reward.rewardVisibility.collectAsState()
    // The column is pinned to the bottom of the enclosing Box, so the content stacks upward from
    // the bottom edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .align(Alignment.BottomCenter),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The ongoing badge appears only when rewards are visible. The 16dp spacer below is
        // outside this check, so the title keeps its top gap either way.
        if (isRewardVisible) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = cvStringResource(R.string.challenge_start_ongoing_name),
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .background(CommonTheme.color.alphaColorAlphaWhite10)
                        .padding(horizontal = 12.dp, vertical = 5.dp),
                    style = CommonTheme.typography.textSmSemiBold.copy(
                        color = CommonTheme.color.textColorTextPrimaryOnBrand,
                    )
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        // A null title or description renders as empty text, so the spacing around it is kept.
        Text(
            text = data.title ?: "",
            style = CommonTheme.typography.displayXsBold.copy(
                color = CommonTheme.color.textColorTextPrimaryOnBrand,
            )
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = data.description ?: "",
            style = CommonTheme.typography.textSmSemiBold.copy(
                color = CommonTheme.color.textColorTextPlaceholderSubtitle,
            )
        )

        Spacer(Modifier.height(24.dp))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                .background(CommonTheme.color.alphaColorAlphaWhite10)
                .padding(horizontal = 12.dp, vertical = 5.dp)
        ) {
            Icon(
                painter = painterResource(R.drawable.icon_calendar_add),
                contentDescription = "",
                modifier = Modifier.size(15.dp),
                tint = Color.White
            )

            Spacer(Modifier.width(6.dp))

            // A missing start time, end time or time zone is passed as an empty string rather than
            // null.
            Text(
                text = TimeUtils.formatDateRange(
                    data.startTime ?: "",
                    data.endTime ?: "",
                    data.timeZone ?: "",
                    Locale.getDefault()
                ),
                style = CommonTheme.typography.textSmSemiBold.copy(
                    color = CommonTheme.color.textColorTextPrimaryOnBrand,
                ),
            )
        }

        // The 6dp spacer sits inside this check, so the gap under the date row appears only when
        // the reward row does.
        if (isRewardVisible) {
            Spacer(Modifier.height(6.dp))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .background(CommonTheme.color.alphaColorAlphaWhite10)
                    .padding(horizontal = 12.dp, vertical = 5.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.icon_flag),
                    contentDescription = "",
                    modifier = Modifier.size(15.dp),
                    tint = Color.White
                )

                Spacer(Modifier.width(6.dp))

                // The configured reward unit fills the placeholder in this string.
                Text(
                    text = cvStringResource(
                        R.string.challenge_start_ongoing_popup_content_v2,
                        GlobalConfiguration.rewardUnit
                    ),
                    style = CommonTheme.typography.textSmSemiBold.copy(
                        color = CommonTheme.color.textColorTextPrimaryOnBrand,
                    )
                )
            }
        }

        Spacer(Modifier.height(48.dp))

        CVButton(
            hierarchy = CVButton.Hierarchy.PrimaryBrand,
            size = CVButton.Size.lg,
            text = cvStringResource(R.string.wellness_journey_challenge_view_progress),
            modifier = Modifier.fillMaxWidth(),
            onClick = onViewProgress
        )

        // Adds a 20dp gap to the navigation-bar inset. For example, a 48dp inset gives 68dp below
        // the button, and no inset gives 20dp.
        Spacer(Modifier.height(20.dp + statusBarDp))
    }
}
