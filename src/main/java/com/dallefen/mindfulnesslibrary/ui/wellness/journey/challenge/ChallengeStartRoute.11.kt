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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.confige.Reward
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeResult
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import java.util.Locale

// Bottom section of the challenge start screen: reward badge, title, description,
// schedule line and the join call-to-action.
@Composable
fun BoxScope.New(
    result: ChallengeResult,
    onReqAddChallenge: () -> Unit = {},
    onCountdownCallback: () -> Unit = {},
) {
    // The bottom spacer must clear the system navigation bar, so its inset in pixels is converted
    // to dp and 20dp is added; a 48dp bar gives 68dp.
    val density = LocalDensity.current
    val bottomPadding = with(density) {
        WindowInsets.navigationBars.getBottom(density).toDp() + 20.dp
    }
    // Aligned to the bottom of the enclosing Box, so the content stacks up from the screen's
    // bottom edge and grows upward as text wraps.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = 0.dp,
                horizontal = 16.dp
            ).align(Alignment.BottomCenter),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // One collected value drives both the reward badge and the reward-unit row, so they always
        // appear or disappear together and recompose when the flow emits.
        val rewardVisible by Reward.rewardVisibility.collectAsState()
        if (rewardVisible) {
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .background(CommonTheme.color.backgroundColorBgBrandSolidHover)
                    .padding(horizontal = 6.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull))
                        .background(CommonTheme.color.textColorTextWhite),
                    contentAlignment = Alignment.Center
                ) {
                    GlideImage(
                        modifier = Modifier
                            .height(15.dp),
                        imageModel = { iconModel },
                        requestOptions = {
                            // RequestOptions for Glide
                            RequestOptions()
                        },
                        imageOptions = ImageOptions(
                            contentScale = ContentScale.FillHeight,
                        ),
                    )
                }
                Spacer(Modifier.width(4.dp))
                Text(
                    text = cvStringResource(
                        id = R.string.challenge_start_new_tag,
                        result.rewardPoints?.let { roundDoubleToString(it) } ?: "",
                        GlobalConfiguration.rewardUnit
                    ),
                    modifier = Modifier,
                    style = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextPrimaryOnBrand)
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        // A null title or description renders as empty text, and the spacers around it still take
        // their space.
        Text(
            text = result.title ?: "",
            style = CommonTheme.typography.displayXsBold.copy(color = CommonTheme.color.textColorTextPrimaryOnBrand)
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = result.description ?: "",
            style = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextPlaceholderSubtitle)
        )
        Spacer(Modifier.height(24.dp))
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                .background(CommonTheme.color.alphaColorAlphaWhite10)
                .padding(horizontal = 12.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.icon_calendar_add),
                contentDescription = "",
                modifier = Modifier.size(15.dp),
                tint = Color.White
            )
            Spacer(Modifier.width(6.dp))
            Text(
                text = TimeUtils.formatDateRange(
                    result.startTime ?: "",
                    result.endTime ?: "",
                    result.timeZone ?: "",
                    Locale.getDefault()
                ),
                style = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextPrimaryOnBrand)
            )
        }
        Spacer(Modifier.height(6.dp))
        if (rewardVisible) {
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .background(CommonTheme.color.alphaColorAlphaWhite10)
                    .padding(horizontal = 12.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_flag),
                    contentDescription = "",
                    modifier = Modifier.size(15.dp),
                    tint = Color.White
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = cvStringResource(
                        id = R.string.challenge_start_new_popup_content_v2,
                        GlobalConfiguration.rewardUnit
                    ),
                    style = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextPrimaryOnBrand)
                )
            }
        }
        Spacer(Modifier.height(48.dp))

        // The join section appears only when countdown is nonzero: joinedStatus 1 shows the joined
        // state, 0 shows a join option, and any other status or a zero countdown shows no button
        // at all. The countdown is integer-divided by 1000, so 90500 becomes 90 and the remainder
        // is dropped.
        if (result.joinedStatus == 1 && result.countdown != 0L) {
            ChallengeJoinSectionCTAStatuses(
                status = ChallengeJoinSectionCTAStatuses.Status.CHALLENGE_JOINED,
                startStatus = result.startStatus ?: 0,
                countdown = result.countdown / 1000,
                onCountdownCallback = { onCountdownCallback() },
            )
        } else if (result.joinedStatus == 0 && result.countdown != 0L) {
            ChallengeJoinSectionCTAStatuses(
                status = when (result.startStatus) {
                    // A startStatus of 1 allows joining anytime; null or any other value falls to
                    // READY_TO_JOIN, while the startStatus argument itself is passed as 0 when
                    // null.
                    1 -> ChallengeJoinSectionCTAStatuses.Status.JOIN_ANYTIME
                    else -> ChallengeJoinSectionCTAStatuses.Status.READY_TO_JOIN
                },
                startStatus = result.startStatus ?: 0,
                onReqAddChallenge = { onReqAddChallenge() },
                countdown = result.countdown / 1000,
                onCountdownCallback = { onCountdownCallback() },
            )
        }

        // The column has no vertical padding, so this spacer alone keeps the last item above the
        // navigation bar.
        Spacer(Modifier.height(bottomPadding))

    }
}
