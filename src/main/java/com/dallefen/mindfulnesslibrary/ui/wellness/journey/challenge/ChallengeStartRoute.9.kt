package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.lib_common.util.FloatUtil
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.confige.Reward
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeResult
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

// Summary shown at the bottom of the screen once a challenge has ended.
@Composable
private fun BoxScope.EndedLayout(
    result: ChallengeResult,
    modifier: Modifier = Modifier
) {
    // Height of the navigation bar inset in dp, used by the last spacer so the summary stays clear
    // of the system bar.
    val bottom = with(LocalDensity.current) { WindowInsets.navigationBars.getBottom(this).toDp() }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .align(Alignment.BottomCenter),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Takes the leftover height so everything below sits at the bottom of the column.
        Spacer(Modifier.weight(1f))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text(
                text = cvStringResource(R.string.hubview_wellness_journey_challenge_end),
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .background(color = CommonTheme.color.alphaColorAlphaWhite10)
                    .padding(horizontal = 12.dp, vertical = 5.dp),
                style = CommonTheme.typography.textSmSemiBold.copy(
                    color = CommonTheme.color.textColorTextPrimaryOnBrand
                )
            )
        }
        Spacer(Modifier.height(16.dp))
        // A null title renders as empty text, so the spacers around it keep the layout height.
        Text(
            text = result.title ?: "",
            style = CommonTheme.typography.displayXsBold.copy(
                color = CommonTheme.color.textColorTextPrimaryOnBrand
            )
        )

        Spacer(Modifier.height(24.dp))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(R.drawable.icon_challenge_end_completed),
                contentDescription = "",
                modifier = Modifier.size(15.dp),
                tint = androidx.compose.ui.graphics.Color.White
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = cvStringResource(R.string.wellness_journey_challenge_task_completed),
                style = CommonTheme.typography.textSmMedium.copy(
                    color = CommonTheme.color.textColorTextPrimaryOnBrand
                )
            )
            // Pushes the count to the right edge of the row.
            Spacer(Modifier.weight(1f))
            // Each count falls back to "-" on its own, so a missing total shows as "3/-" while the
            // rate below shows "0%".
            Text(
                text = "${result.completedTasks ?: "-"}/${result.totalTasks ?: "-"}",
                style = CommonTheme.typography.textSmBold.copy(
                    color = CommonTheme.color.textColorTextPrimaryOnBrand
                )
            )
        }
        Spacer(Modifier.height(12.dp))
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0x51D9D9D6))
        )
        Spacer(Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(R.drawable.icon_challenge_end_rate),
                contentDescription = "",
                modifier = Modifier.size(15.dp),
                tint = androidx.compose.ui.graphics.Color.White
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = cvStringResource(R.string.wellness_journey_challenge_task_completion_rate),
                style = CommonTheme.typography.textSmMedium.copy(
                    color = CommonTheme.color.textColorTextPrimaryOnBrand
                )
            )
            // Pushes the percentage to the right edge of the row.
            Spacer(Modifier.weight(1f))
            // Missing task counts fall back to "0%"
            val rate = runCatching { FloatUtil.floatToPercent(result.completedTasks!!.toFloat() / result.totalTasks!!) }.getOrElse { "0%" }
            Text(
                text = rate,
                style = CommonTheme.typography.textSmBold.copy(
                    color = CommonTheme.color.textColorTextPrimaryOnBrand
                )
            )
        }
        Spacer(Modifier.height(12.dp))
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0x51D9D9D6))
        )
        Spacer(Modifier.height(16.dp))
        // Collected as state so that changing reward visibility recomposes this section. Only the
        // points row is hidden; the divider below is always drawn.
        val visible = Reward.rewardVisibility.collectAsState()
        if (visible.value) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                GlideImage(
                    imageModel = { HubViewUtil.getHubIconUrl("plan_point-square") },
                    modifier = Modifier
                        .height(15.dp),
                    imageOptions = ImageOptions(contentScale = ContentScale.FillHeight),
                )
                Spacer(Modifier.width(8.dp))
                // The reward unit comes from global configuration and is formatted into the label.
                Text(
                    text = cvStringResource(
                        R.string.goal_progress_milestone_points_earned,
                        GlobalConfiguration.rewardUnit
                    ),
                    style = CommonTheme.typography.textSmMedium.copy(
                        color = CommonTheme.color.textColorTextPrimaryOnBrand,
                    )
                )
                // Pushes the points value to the right edge of the row.
                Spacer(Modifier.weight(1f))
                Text(
                    text = "+${result.earnPoints ?: "0"}",
                    style = CommonTheme.typography.textSmBold.copy(
                        color = CommonTheme.color.textColorTextBrandTertiary
                    )
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0x51D9D9D6))
        )
        Spacer(Modifier.height(40.dp))
        // Reserves 60dp plus the navigation bar inset below the summary. With the 40dp spacer
        // above, the last divider sits at least 100dp above the inset.
        Spacer(Modifier.height(60.dp + bottom))
    }
}
