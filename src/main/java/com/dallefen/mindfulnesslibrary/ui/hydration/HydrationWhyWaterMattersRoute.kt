/*
 * Renders a static, scrollable help screen on why drinking water matters. The public route turns
 * the navigator into a back callback and passes it to the private screen. The screen stacks a
 * fixed top bar over a scrolling column of intro, tip card, two paragraph sections and a list of
 * benefit cards. Every string is resolved from resources while composing, and colors, type styles
 * and corner radii come from CommonTheme. The only state is the scroll position; the back tap is
 * the only action.
 */
package com.dallefen.mindfulnesslibrary.ui.hydration

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.KYIconLight
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Entry point for navigation; the only behavior it wires up is that a back tap pops the
 * navigator's back stack.
 */
@Composable
fun HydrationWhyWaterMattersRoute(
    composeNavigator: AppComposeNavigator,
    @Suppress("UNUSED_PARAMETER") scaffoldState: ScaffoldState,
    @Suppress("UNUSED_PARAMETER") groupCode: String
) {
    HydrationWhyWaterMattersScreen(
        onBackClick = { composeNavigator.popBackStack() }
    )
}

@Composable
private fun HydrationWhyWaterMattersScreen(
    onBackClick: () -> Unit
) {
    // The outer column does not scroll, so the top bar stays pinned while only the inner column
    // below it scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgTertiary)
    ) {
        HydrationWhyWaterMattersTopBar(onBackClick = onBackClick)

        // fillMaxSize comes before verticalScroll, so the viewport takes the remaining height
        // while the content may grow past it. The padding comes after the scroll modifier, so it
        // scrolls with the content, and the 40dp bottom inset leaves room after the last section.
        // spacedBy puts 32dp between each pair of the five sections.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp)
        ) {
            HydrationWhyWaterMattersIntro()

            HydrationTipCard()

            HydrationParagraphSection(
                title = cvStringResource(R.string.hydration_summary_help_know_title),
                paragraphs = listOf(
                    cvStringResource(R.string.hydration_summary_help_know_desc1),
                    cvStringResource(R.string.hydration_summary_help_know_desc2)
                )
            )

            HydrationBenefitsSection()

            HydrationParagraphSection(
                title = cvStringResource(R.string.hydration_summary_help_power_title),
                paragraphs = listOf(
                    cvStringResource(R.string.hydration_summary_help_power_desc1),
                    cvStringResource(R.string.hydration_summary_help_power_desc2)
                )
            )
        }
    }
}

/**
 * Lays out a back icon, a title and a trailing spacer in one row placed under the window's top
 * inset.
 */
@Composable
private fun HydrationWhyWaterMattersTopBar(
    onBackClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .containWindowInseTop(containTop = true)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        KYIconLight(
            bgColor = Color.Transparent,
            iconColor = Color.Unspecified,
            size = KYIconLight.Size.md,
            icon = painterResource(R.drawable.icon_hydration_arrow_left),
            onClick = onBackClick
        )
        // weight(1f) gives the title all the width left between the icon and the spacer; maxLines
        // = 1 keeps the bar one line tall, so a long title is cut off rather than wrapped.
        Text(
            modifier = Modifier.weight(1f),
            text = cvStringResource(R.string.hydration_summary_help_title),
            color = CommonTheme.color.textColorTextPrimary,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = CommonTheme.typography.textSmBold
        )
        // Balances the back icon so the title stays centered
        Spacer(modifier = Modifier.size(48.dp))
    }
}

/**
 * Stacks the 160dp graphic above a centered heading and subtitle, with 16dp between the graphic
 * and the text block.
 */
@Composable
private fun HydrationWhyWaterMattersIntro() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HydrationWhyWaterIcon()
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Uses the same string resource as the top bar title, so the two always show the same
            // text.
            Text(
                text = cvStringResource(R.string.hydration_summary_help_title),
                color = CommonTheme.color.textColorTextPrimary,
                textAlign = TextAlign.Center,
                style = CommonTheme.typography.textXlBold
            )
            Text(
                text = cvStringResource(R.string.hydration_summary_help_desc),
                color = CommonTheme.color.textColorTextTertiary,
                textAlign = TextAlign.Center,
                style = CommonTheme.typography.textSmRegular
            )
        }
    }
}

@Composable
private fun HydrationWhyWaterIcon() {
    // contentDescription is null, so accessibility services treat the graphic as decorative and
    // skip it.
    Image(
        painter = painterResource(R.drawable.icon_hydration_why_graphic),
        contentDescription = null,
        modifier = Modifier.size(160.dp)
    )
}

@Composable
private fun HydrationTipCard() {
    // clip comes before background so the fill follows the rounded corners. The border is given
    // the same shape so its outline matches the fill, and padding comes last so the 16dp sits
    // inside the border.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .background(CommonTheme.color.utilityHydration50)
            .border(
                width = 1.dp,
                color = CommonTheme.color.utilityHydration300,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 40dp circle around a 24dp icon leaves an 8dp ring on each side: (40 - 24) / 2 = 8.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(CommonTheme.color.utilityHydration300),
            contentAlignment = Alignment.Center
        ) {
            // Color.Unspecified skips tinting, so the drawable keeps its own colors instead of
            // taking the content color.
            Icon(
                painter = painterResource(R.drawable.icon_hydration_tip_lightbulb),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified
            )
        }

        // weight(1f) gives the text column whatever width the 40dp badge and 12dp gap leave, so
        // long text wraps inside the card instead of pushing past its edge.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = cvStringResource(R.string.hydration_summary_help_tip_title),
                style = CommonTheme.typography.textSmSemiBold,
                color = CommonTheme.color.textColorTextPrimary
            )
            Text(
                text = cvStringResource(R.string.hydration_summary_help_tip_desc),
                style = CommonTheme.typography.textXsRegular,
                color = CommonTheme.color.textColorTextTertiary
            )
        }
    }
}

/**
 * Shows a bold title, then the given paragraphs in list order, 8dp below the title and 14dp apart
 * from each other.
 */
@Composable
private fun HydrationParagraphSection(
    title: String,
    paragraphs: List<String>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = title,
            style = CommonTheme.typography.textMdBold,
            color = CommonTheme.color.textColorTextPrimary
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            paragraphs.forEach { paragraph ->
                Text(
                    text = paragraph,
                    style = CommonTheme.typography.textSmRegular,
                    color = CommonTheme.color.textColorTextTertiary
                )
            }
        }
    }
}

@Composable
private fun HydrationBenefitsSection() {
    // The list order is the display order. The list is rebuilt and its strings resolved again on
    // every recomposition, since nothing is remembered.
    val benefits = listOf(
        HydrationBenefitItem(
            title = cvStringResource(R.string.hydration_summary_help_benefit_bf1_title),
            description = cvStringResource(R.string.hydration_summary_help_benefit_bf1_desc),
            iconRes = R.drawable.icon_hydration_benefit_heart
        ),
        HydrationBenefitItem(
            title = cvStringResource(R.string.hydration_summary_help_benefit_bf2_title),
            description = cvStringResource(R.string.hydration_summary_help_benefit_bf2_desc),
            iconRes = R.drawable.icon_hydration_benefit_bolt
        ),
        HydrationBenefitItem(
            title = cvStringResource(R.string.hydration_summary_help_benefit_bf3_title),
            description = cvStringResource(R.string.hydration_summary_help_benefit_bf3_desc),
            iconRes = R.drawable.icon_hydration_benefit_shield
        ),
        HydrationBenefitItem(
            title = cvStringResource(R.string.hydration_summary_help_benefit_bf4_title),
            description = cvStringResource(R.string.hydration_summary_help_benefit_bf4_desc),
            iconRes = R.drawable.icon_hydration_benefit_smile
        )
    )

    // Same title-then-list layout as the paragraph sections, but the cards are only 6dp apart.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = cvStringResource(R.string.hydration_summary_help_benefit_title),
            style = CommonTheme.typography.textMdBold,
            color = CommonTheme.color.textColorTextPrimary
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Each entry becomes one card; adding or removing an item in the list above changes
            // the card count with no other edits.
            benefits.forEach { benefit ->
                HydrationBenefitCard(item = benefit)
            }
        }
    }
}

@Composable
private fun HydrationBenefitCard(
    item: HydrationBenefitItem
) {
    // Uses the same badge and text layout as the tip card, but on the secondary background and
    // with no border; clip again comes before background so the fill is rounded.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .background(CommonTheme.color.backgroundColorBgSecondary)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(CommonTheme.color.utilityHydration300),
            contentAlignment = Alignment.Center
        ) {
            // iconRes must be a drawable resource id, since painterResource loads it directly;
            // tint is left unspecified so the icon's own colors show.
            Icon(
                painter = painterResource(item.iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified
            )
        }

        // The weighted column keeps the title and description to the width left beside the badge;
        // the 2dp gap groups them as one block.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = item.title,
                style = CommonTheme.typography.textSmSemiBold,
                color = CommonTheme.color.textColorTextPrimary
            )
            Text(
                text = item.description,
                style = CommonTheme.typography.textXsRegular,
                color = CommonTheme.color.textColorTextTertiary
            )
        }
    }
}
