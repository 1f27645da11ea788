/*
 * Renders a full-width, clickable call-to-action for joining a challenge, with a title at the
 * start and a time badge at the end, and runs its own one-second countdown. The countdown starts
 * from countdownTime and is held in remembered state. A LaunchedEffect keyed on that state lowers
 * it by one each second and calls onCountdownCallback once it reaches zero. Each tick changes the
 * state, which recomposes the component and rebuilds the badge text through getChallengeTimeStr.
 * The status parameter picks the title and colour palette, and taps go straight to onClick.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.ChallengeJoinSectionCTAStatuses.Status
import com.dallefen.mindfulnesslibrary.util.getChallengeTimeStr
import com.ralravio.cvresource.compose.cvStringResource

import kotlinx.coroutines.delay

/**
 * countdownTime is counted in seconds, since the effect below subtracts one after each 1000 ms
 * delay; startStatus is passed unchanged to getChallengeTimeStr, and onClick fires for a tap
 * anywhere inside the outer rounded box.
 */
@Composable
internal fun ChallengeJoinSectionCTAStatuses(
    status: Status = Status.JOIN_ANYTIME,
    startStatus: Int = 0,
    onClick: () -> Unit = {},
    countdownTime: Long = 3500L,
    onCountdownCallback: () -> Unit = {},
) {
    // Negative countdown values are clamped to 0. Because remember has no key, only the first
    // countdownTime is used and later values passed on recomposition are ignored. With the default
    // of 3500, the badge counts down for 3500 seconds, which is 58 minutes 20 seconds.
    var timeRemaining by remember { mutableStateOf(if (countdownTime >= 0) countdownTime else 0L) }

    // Ticks once per second until the countdown reaches zero, then notifies the caller
    LaunchedEffect(key1 = timeRemaining) {
        // Once the key settles at zero the effect is not relaunched, so the callback runs once on
        // reaching zero. It runs immediately on first composition when countdownTime is zero or
        // negative.
        if (timeRemaining <= 0) {
            onCountdownCallback()
        } else {
            delay(1000L)
            // Changing the key cancels this effect and starts a new one, and that relaunch
            // produces the next tick. If the composable leaves composition during the delay, the
            // coroutine is cancelled and nothing is decremented.
            timeRemaining--
        }
    }

    val hours = timeRemaining / 3600L
    val minutes = (timeRemaining % 3600) / 60L
    val seconds = timeRemaining % 60L

    // type is 1 only for CHALLENGE_JOINED and 0 for the other statuses. Because timeRemaining is
    // state read here, each tick recomposes the component and rebuilds this string.
    val challengeTimeStr = getChallengeTimeStr(
        ctx = LocalContext.current,
        type = if (status == Status.CHALLENGE_JOINED) 1 else 0,
        startStatus = startStatus,
        timeRemaining = timeRemaining
    )

    // Each of the three branches below reassigns every one of these colours and the title, so
    // these initial values only show for a status that none of the branches match.
    var backgroundColor = CommonTheme.color.backgroundColorBgBrandSolid
    var outerBorderColor = CommonTheme.color.backgroundColorBgBrandSolid
    var titleStr = cvStringResource(id = R.string.wellness_journey_challenge_join_challenge)
    var titleColor = CommonTheme.color.textColorTextPrimaryOnBrand
    var descriptionBackgroundColor = CommonTheme.color.backgroundColorBgSecondary
    var descriptionBorderColor = CommonTheme.color.borderColorBorderSecondary
    var descriptionTextColor = CommonTheme.color.textColorTextInfoAlt
    var iconColor = CommonTheme.color.foregroundColorFgInfoPrimary
    val description: String

    // READY_TO_JOIN and JOIN_ANYTIME set the same title and the same brand palette.
    if (status == Status.READY_TO_JOIN) {
        titleStr = cvStringResource(id = R.string.wellness_journey_challenge_join_challenge)
        description = cvStringResource(id = R.string.wellness_journey_challenge_starting_in)
        backgroundColor = CommonTheme.color.backgroundColorBgBrandSolid
        outerBorderColor = CommonTheme.color.backgroundColorBgBrandSolid
        titleColor = CommonTheme.color.textColorTextPrimaryOnBrand
        descriptionBackgroundColor = CommonTheme.color.backgroundColorBgInfoSecondary
        descriptionBorderColor = CommonTheme.color.borderColorBorderInfo
        descriptionTextColor = CommonTheme.color.textColorTextInfo
        iconColor = CommonTheme.color.foregroundColorFgInfoPrimary
    } else if (status == Status.CHALLENGE_JOINED) {
        titleStr = cvStringResource(id = R.string.wellness_journey_challenge_challenge_joined)
        description = cvStringResource(id = R.string.wellness_journey_challenge_starting_in)
        backgroundColor = CommonTheme.color.backgroundColorBgPrimary
        outerBorderColor = CommonTheme.color.borderColorBorderPrimary
        titleColor = CommonTheme.color.textColorTextSecondary
        descriptionBackgroundColor = CommonTheme.color.backgroundColorBgSecondary
        descriptionBorderColor = CommonTheme.color.borderColorBorderPrimary
        descriptionTextColor = CommonTheme.color.textColorTextSecondary
        iconColor = CommonTheme.color.foregroundColorFgTertiary
    } else if (status == Status.JOIN_ANYTIME) {
        titleStr = cvStringResource(id = R.string.wellness_journey_challenge_join_challenge)
        description = cvStringResource(id = R.string.wellness_journey_challenge_left_to_join)
        backgroundColor = CommonTheme.color.backgroundColorBgBrandSolid
        outerBorderColor = CommonTheme.color.backgroundColorBgBrandSolid
        titleColor = CommonTheme.color.textColorTextPrimaryOnBrand
        descriptionBackgroundColor = CommonTheme.color.backgroundColorBgInfoSecondary
        descriptionBorderColor = CommonTheme.color.borderColorBorderInfo
        descriptionTextColor = CommonTheme.color.textColorTextInfo
        iconColor = CommonTheme.color.foregroundColorFgInfoPrimary
    }

    // The border is drawn before the clip, and the clip comes before clickable so the press ripple
    // stays inside the rounded corners. Padding comes last, so the tap area covers the whole box
    // while the content is inset by 16 dp horizontally and 12 dp vertically.
    Box(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = outerBorderColor,
                shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
            )
            .clip(RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault))
            .clickable { onClick() }
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The title and badge are siblings in one Box rather than a Row, and each is placed by its
        // own align: the title is vertically centred at the start and the badge at the end.
        Text(
            modifier = Modifier.align(Alignment.CenterStart),
            text = titleStr,
            style = CommonTheme.typography.textMdSemiBold
                .copy(color = titleColor)
        )

        // The badge repeats the outer pattern with the smaller badge radius: border, clip, fill,
        // then 8 dp by 4 dp of inner padding.
        Row(
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = descriptionBorderColor,
                    shape = RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault),
                )
                .clip(RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault))
                .background(descriptionBackgroundColor)
                .padding(
                    start = 8.dp,
                    end = 8.dp,
                    top = 4.dp,
                    bottom = 4.dp,
                )
                .align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                modifier = Modifier.size(16.dp),
                painter = painterResource(id = R.drawable.icon_time),
                contentDescription = "",
                tint = iconColor,
            )
            Spacer(modifier = Modifier.width(4.dp))


            // A Box sizes to its largest child, so the badge is at least as wide as the
            // transparent placeholder. Both children start at TopStart, so the visible text
            // overlays the placeholder's left edge.
            Box(contentAlignment = Alignment.TopStart) {
                // Invisible placeholder keeps the badge width stable while the time text changes
                Text(
                    text = "99:99:99",
                    style = CommonTheme.typography.textXsSemiBold.copy(color = Color.Transparent)
                )
                // Drawn after the placeholder, so it sits on top; a string wider than the
                // placeholder still widens the badge.
                Text(
                    text = challengeTimeStr,
                    style = CommonTheme.typography.textXsSemiBold.copy(color = descriptionTextColor)
                )
            }
        }
    }
}

/**
 * Renders the component with all defaults, a JOIN_ANYTIME status and a 3500-second countdown,
 * inside CommonTheme.
 */
@Composable
private fun ChallengeJoinSectionCTAStatusesPreview() {
    CommonTheme {
        ChallengeJoinSectionCTAStatuses()
    }
}
