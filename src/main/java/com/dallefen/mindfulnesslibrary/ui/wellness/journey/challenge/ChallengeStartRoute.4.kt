package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.confige.Reward
import com.dallefen.mindfulnesslibrary.designsystem.ClickableTextWithLinks
import com.ralravio.cvresource.compose.cvStringResource

/**
 * The completed-challenge pop-up, with its illustration, title, hint texts,
 * close button and report button.
 */
@Composable
fun ChallengeCompletedPop(
    points: Int = 0, onViewReport: () -> Unit, onClose: () -> Unit
) {
    // The 16dp padding comes before clip and background, so it acts as a transparent margin around
    // the rounded card.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(vertical = 0.dp, horizontal = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // This empty weighted text takes the free width and pushes the close icon to the end
            // of the row.
            Text(
                text = "",
                modifier = Modifier.weight(1f)
            )
            // With a 48dp box and 16dp padding on each side, 48 − 2×16 = 16dp is left for the
            // glyph.
            Icon(
                painter = painterResource(R.drawable.close_24px),
                contentDescription = "",
                tint = CommonTheme.color.foregroundColorFgTertiary,
                modifier = Modifier.size(48.dp).padding(16.dp)
                    .clickable { onClose() },
            )
        }

        Image(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            painter = painterResource(R.drawable.icon_challenge_completed),
            contentDescription = "",
        )

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = cvStringResource(R.string.challenge_completed_dialog_title),
            style = CommonTheme.typography.textLgBold.copy(
                color = CommonTheme.color.textColorTextPrimary
            )
        )

        // The formatted points-and-unit string is built even when it goes unused. It is both an
        // argument of the points hint and the key of the link map, so both must receive the same
        // value for the link span to be found in the text.
        val noPointsHintTag = cvStringResource(
            R.string.challenge_completed_dialog_no_points_hint_tag_v2,
            roundDoubleToString(points),
            GlobalConfiguration.rewardUnit
        )

        // Collecting as state recomposes the pop-up when reward visibility changes, which switches
        // both hint variants and the widget used below.
        val rewardVisible by Reward.rewardVisibility.collectAsState()

        val pointsHint = if (rewardVisible) {
            cvStringResource(
                R.string.challenge_completed_dialog_points_hint, noPointsHintTag
            )
        } else {
            cvStringResource(
                R.string.challenge_completed_dialog_points_hint_no_reward
            )
        }

        val noPointsHint = if (rewardVisible) {
            cvStringResource(
                R.string.challenge_completed_dialog_no_points_hint
            )
        } else {
            cvStringResource(
                R.string.challenge_completed_dialog_no_points_hint_no_reward
            )
        }

        // Only exactly zero selects the no-points wording. Any other value, including a negative
        // one, selects the points wording.
        val hintFinalStr = if (points == 0) {
            noPointsHint
        } else {
            pointsHint
        }

        // The key marks the substring of the hint drawn with linkStyle. With zero points no span
        // is highlighted.
        val linkMap = if (points == 0) {
            emptyMap()
        } else {
            mapOf(noPointsHintTag to "")
        }

        // The link map only takes effect in this branch. When rewards are hidden, the hint is
        // plain text.
        if (rewardVisible) {
            ClickableTextWithLinks(
                modifier = Modifier.align(
                    Alignment.CenterHorizontally
                ).padding(vertical = 8.dp, horizontal = 40.dp),
                text = hintFinalStr,
                linkMap = linkMap,
                style = CommonTheme.typography.textSmRegular.copy(
                    color = CommonTheme.color.textColorTextTertiary,
                    textAlign = TextAlign.Center
                ),
                linkStyle = SpanStyle(
                    color = CommonTheme.color.textColorTextBrandPrimary,
                    fontWeight = FontWeight.Bold
                ),
                onClick = { }
            )
        } else {
            Text(
                modifier = Modifier.align(
                    Alignment.CenterHorizontally
                ).padding(vertical = 8.dp, horizontal = 40.dp),
                text = hintFinalStr,
                style = CommonTheme.typography.textSmRegular.copy(
                    color = CommonTheme.color.textColorTextTertiary,
                    textAlign = TextAlign.Center
                )
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Modifier order matters here. The outer 24dp padding stays outside the clipped background
        // and the click area, while the inner 12dp padding is inside both, so the whole button
        // body responds.
        Text(
            modifier = Modifier.padding(
                vertical = 0.dp, horizontal = 24.dp
            ).clip(
                RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
            ).fillMaxWidth().background(
                CommonTheme.color.backgroundColorBgBrandPrimary
            ).clickable {
                onViewReport()
            }.padding(vertical = 12.dp, horizontal = 0.dp),
            text = cvStringResource(R.string.challenge_completed_dialog_button),
            textAlign = TextAlign.Center,
            color = CommonTheme.color.textColorTextPrimaryOnBrand,
            style = CommonTheme.typography.textSmSemiBold
        )

        Spacer(modifier = Modifier.height(24.dp))

    }

}
