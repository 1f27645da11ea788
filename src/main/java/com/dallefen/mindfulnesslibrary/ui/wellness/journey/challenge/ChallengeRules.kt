/*
 * Builds the rules section of a wellness-journey challenge screen in Jetpack Compose, with one
 * variant for daily challenges and one for duration challenges. Each variant collects
 * Reward.rewardVisibility as Compose state and recomposes when it changes. When it is true, the
 * variant adds point-earning and final-reward cards, and their text is filled in with
 * GlobalConfiguration.rewardUnit. Every card is drawn by one of two private ChallengeRuleItem
 * overloads. A call without an icon argument gets the remote reward icon loaded by Glide, and a
 * call with an @DrawableRes id gets a tinted local drawable.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.confige.Reward
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import jp.wasabeef.glide.transformations.ColorFilterTransformation

/**
 * Lists the daily challenge rules under a title. The reward flag decides whether the list has four
 * cards or only the two reward-free ones.
 */
@Composable
fun ChallengeDailyRules() {
    // collectAsState with no initial value reads the StateFlow's current value on the first frame,
    // so the right branch is picked without an extra recomposition.
    val rewardVisibility by Reward.rewardVisibility.collectAsState()
    // Both branches repeat the same Column, title and spacing, so a layout change must be made in
    // both branches to keep the two states aligned.
    if (rewardVisibility) {
        // The 16dp side padding insets the title and every card from the parent edges; the top and
        // bottom padding are zero, so vertical space comes only from the Spacers.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = cvStringResource(R.string.wellness_journey_challenge_daily_rules_title),
                style = CommonTheme.typography.textXlBold.copy(
                    color = CommonTheme.color.textColorTextPrimary
                )
            )
            // There is 8dp between the title and the first card and 4dp between cards, matching
            // the other three columns in this file.
            Spacer(modifier = Modifier.height(8.dp))
            // No icon argument is passed here, so Kotlin resolves this call to the first overload,
            // which shows the configured reward icon instead of a drawable.
            ChallengeRuleItem(
                cvStringResource(
                    R.string.wellness_journey_challenge_daily_earn_points_v2,
                    GlobalConfiguration.rewardUnit
                ),
                cvStringResource(
                    R.string.wellness_journey_challenge_daily_earn_points_des_v2,
                    GlobalConfiguration.rewardUnit
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            ChallengeRuleItem(
                icon = R.drawable.icon_challenge_no_restarts,
                cvStringResource(R.string.wellness_journey_challenge_daily_no_restarts),
                cvStringResource(R.string.wellness_journey_challenge_daily_no_restarts_des),
            )
            Spacer(modifier = Modifier.height(4.dp))
            ChallengeRuleItem(
                icon = R.drawable.icon_challenge_repeat_one,
                cvStringResource(R.string.wellness_journey_challenge_daily_one_chance_only),
                cvStringResource(R.string.wellness_journey_challenge_daily_one_chance_only_des)
            )
            Spacer(modifier = Modifier.height(4.dp))
            // rewardUnit is passed twice because this description's format string takes two
            // arguments, and both are filled with the same unit.
            ChallengeRuleItem(
                icon = R.drawable.icon_challenge_rules_reward,
                cvStringResource(R.string.wellness_journey_challenge_daily_final_reward),
                cvStringResource(
                    R.string.wellness_journey_challenge_daily_final_reward_des_v2,
                    GlobalConfiguration.rewardUnit,
                    GlobalConfiguration.rewardUnit
                )
            )
            // The 80dp trailing spacer adds empty room below the last card.
            Spacer(modifier = Modifier.height(80.dp))
        }
    } else {
        // With rewards hidden, only the no-restarts and one-chance cards remain, so no text that
        // depends on rewardUnit is shown.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = cvStringResource(R.string.wellness_journey_challenge_daily_rules_title),
                style = CommonTheme.typography.textXlBold.copy(
                    color = CommonTheme.color.textColorTextPrimary
                )
            )
            Spacer(modifier = Modifier.height(8.dp))

            ChallengeRuleItem(
                icon = R.drawable.icon_challenge_no_restarts,
                cvStringResource(R.string.wellness_journey_challenge_daily_no_restarts),
                cvStringResource(R.string.wellness_journey_challenge_daily_no_restarts_des),
            )
            Spacer(modifier = Modifier.height(4.dp))
            ChallengeRuleItem(
                icon = R.drawable.icon_challenge_repeat_one,
                cvStringResource(R.string.wellness_journey_challenge_daily_one_chance_only),
                cvStringResource(R.string.wellness_journey_challenge_daily_one_chance_only_des)
            )
            Spacer(modifier = Modifier.height(80.dp))
        }
    }
}

/**
 * Lists the duration challenge rules. Here day fills the countdown card, and the reward flag again
 * adds or removes the points and final-reward cards.
 */
@Composable
fun ChallengeDurationRules(day: Int?) {
    // This reads the same shared flag as the daily rules, so both screens switch together when it
    // changes.
    val rewardVisibility by Reward.rewardVisibility.collectAsState()
    if (rewardVisibility) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = cvStringResource(R.string.wellness_journey_challenge_duration_rules_title),
                style = CommonTheme.typography.textXlBold.copy(
                    color = CommonTheme.color.textColorTextPrimary
                )
            )
            Spacer(modifier = Modifier.height(8.dp))

            // If day is null, "-" is substituted as the format argument, so day = 3 fills in 3 and
            // null fills in a dash instead of "null".
            ChallengeRuleItem(
                icon = R.drawable.icon_challenge_rules_days,
                cvStringResource(
                    R.string.wellness_journey_challenge_duration_days_countdown,
                    day ?: "-"
                ),
                cvStringResource(
                    R.string.wellness_journey_challenge_duration_days_countdown_des,
                    day ?: "-"
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            // This points card has no icon argument, so it uses the reward-icon overload, as the
            // daily version does.
            ChallengeRuleItem(
                cvStringResource(
                    R.string.wellness_journey_challenge_duration_earn_points_v2,
                    GlobalConfiguration.rewardUnit
                ),
                cvStringResource(
                    R.string.wellness_journey_challenge_duration_earn_points_des_v2,
                    GlobalConfiguration.rewardUnit
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            ChallengeRuleItem(
                icon = R.drawable.icon_challenge_no_restarts,
                cvStringResource(R.string.wellness_journey_challenge_duration_no_restarts),
                cvStringResource(R.string.wellness_journey_challenge_duration_no_restarts_des),
            )
            Spacer(modifier = Modifier.height(4.dp))
            ChallengeRuleItem(
                icon = R.drawable.icon_challenge_rules_reward,
                cvStringResource(R.string.wellness_journey_challenge_duration_final_reward),
                cvStringResource(
                    R.string.wellness_journey_challenge_duration_final_reward_des_v2,
                    GlobalConfiguration.rewardUnit,
                    GlobalConfiguration.rewardUnit
                )
            )
            Spacer(modifier = Modifier.height(80.dp))
        }
    } else {
        // The hidden-reward layout keeps the countdown and no-restarts cards and drops both cards
        // that mention rewardUnit.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = cvStringResource(R.string.wellness_journey_challenge_duration_rules_title),
                style = CommonTheme.typography.textXlBold.copy(
                    color = CommonTheme.color.textColorTextPrimary
                )
            )
            Spacer(modifier = Modifier.height(8.dp))

            ChallengeRuleItem(
                icon = R.drawable.icon_challenge_rules_days,
                cvStringResource(
                    R.string.wellness_journey_challenge_duration_days_countdown,
                    day ?: "-"
                ),
                cvStringResource(
                    R.string.wellness_journey_challenge_duration_days_countdown_des,
                    day ?: "-"
                )
            )
            Spacer(modifier = Modifier.height(4.dp))

            ChallengeRuleItem(
                icon = R.drawable.icon_challenge_no_restarts,
                cvStringResource(R.string.wellness_journey_challenge_duration_no_restarts),
                cvStringResource(R.string.wellness_journey_challenge_duration_no_restarts_des),
            )
            Spacer(modifier = Modifier.height(80.dp))
        }
    }


}

/**
 * Renders a rule card whose badge is GlobalConfiguration.rewardIcon loaded through Glide, used for
 * rules about earning reward units.
 */
@Composable
private fun ChallengeRuleItem(
    title: String = "3-Days Countdown",
    desc: String = "You have only 3 days to complete all tasks—stay focused and make each day count!",
) {
    // Modifier order matters: clip comes before background so the fill follows the rounded
    // corners, and padding comes after background so the 16dp inset is painted too.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .fillMaxWidth()
            .background(CommonTheme.color.backgroundColorBgSecondary)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The badge is a 48dp rounded square on the solid secondary background, with its content
        // centred.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(CommonTheme.spacing.iconRadiusXl))
                .size(48.dp)
                .background(CommonTheme.color.backgroundColorBgSecondarySolid),
            contentAlignment = Alignment.Center
        ) {

            // The model lambda reads rewardIcon when Glide starts the load. The
            // ColorFilterTransformation recolours the bitmap with the foreground colour converted
            // to an ARGB Int, as Glide expects. With FillHeight and a 20dp height, the width
            // follows the image's aspect ratio.
            GlideImage(
                imageModel = { GlobalConfiguration.rewardIcon },
                modifier = Modifier.height(20.dp),
                requestOptions = {
                    RequestOptions.bitmapTransform(
                        ColorFilterTransformation(CommonTheme.color.foregroundColorFgWhiteAlt.toArgb())
                    )
                },
                imageOptions = ImageOptions(
                    contentScale = ContentScale.FillHeight,
                ),
            )
        }
        // The text starts 16 + 48 + 12 = 76dp from the card's left edge.
        Spacer(modifier = Modifier.width(12.dp))
        // Title and description stack with a 2dp gap and share the primary text colour, differing
        // only in typography.
        Column() {
            Text(
                text = title,
                style = CommonTheme.typography.textSmSemiBold.copy(
                    color = CommonTheme.color.textColorTextPrimary
                )
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = desc,
                style = CommonTheme.typography.textXsRegular.copy(
                    color = CommonTheme.color.textColorTextPrimary
                )
            )
        }
    }
}

/**
 * Renders the same card layout as the first overload, but the badge is a local vector or bitmap
 * resource. Any call that passes icon resolves here.
 */
@Composable
private fun ChallengeRuleItem(
    @DrawableRes icon: Int = R.drawable.icon_challenge_rules_days,
    title: String = "3-Days Countdown",
    desc: String = "You have only 3 days to complete all tasks—stay focused and make each day count!",
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .fillMaxWidth()
            .background(CommonTheme.color.backgroundColorBgSecondary)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(CommonTheme.spacing.iconRadiusXl))
                .size(48.dp)
                .background(CommonTheme.color.backgroundColorBgSecondarySolid),
            contentAlignment = Alignment.Center
        ) {

            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the title and description. The tint applies the same foreground colour the
            // Glide overload uses.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = CommonTheme.color.foregroundColorFgWhiteAlt
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column() {
            Text(
                text = title,
                style = CommonTheme.typography.textSmSemiBold.copy(
                    color = CommonTheme.color.textColorTextPrimary
                )
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = desc,
                style = CommonTheme.typography.textXsRegular.copy(
                    color = CommonTheme.color.textColorTextPrimary
                )
            )
        }
    }
}


@Preview(showBackground = true)
@Composable
fun ChallengeDailyDetailScreenPreview() {
    CommonTheme(false) {

    }
}
