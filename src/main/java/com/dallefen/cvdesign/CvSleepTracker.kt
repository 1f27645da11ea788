/*
 * Builds three sleep-tracker cards with Jetpack Compose, taking every color, radius, spacing and
 * text style from CommonTheme. CVSleepTrackNew shows an icon beside a title and a brand-colored
 * pill button. CVSleepTrackDaily wraps a similar icon-and-pill block with a header row above it,
 * and a divider, a second header and a disabled CVButton with a lock icon below it.
 * CVSleepTrackWeekly puts a row of SleepTimeCard entries built from a list above the divider and
 * the icon-and-pill block at the bottom. The cards keep no state of their own; taps are only
 * passed on to the lambdas the caller supplies.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * Shows a 110 dp tinted icon, a 16 dp gap and a text column in one row on a rounded primary
 * background; the only tappable part is the pill, which calls enterClick.
 */
@Composable
fun CVSleepTrackNew(
    icon: Painter,
    title: String,
    buttonText: String,
    enterClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .background(
                CommonTheme.color.backgroundColorBgPrimary,
                RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            )
            .padding(CommonTheme.spacing.spacingSpacingXl)
    ) {
        // The tint paints the whole painter in the brand foreground color, so a multicolor
        // drawable is shown in one color.
        Icon(
            painter = icon,
            contentDescription = "",
            modifier = Modifier.size(110.dp),
            tint = CommonTheme.color.foregroundColorFgBrandPrimary
        )
        16.dp.HorizontalSpacer()
        // With the row height fixed by the icon, fillMaxHeight gives this column 110 dp, less 10
        // dp of vertical padding at the top and 10 dp at the bottom, to share between the title
        // and the pill.
        Column(modifier = Modifier
            .fillMaxHeight()
            .padding(vertical = 10.dp)) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = CommonTheme.color.textColorTextPlaceholder,
                style = CommonTheme.typography.textXsRegular,
            )
            // The Box wraps its padded row, so the solid brand pill is only as wide as the text
            // plus the arrow.
            Box(
                modifier = Modifier.background(
                    CommonTheme.color.backgroundColorBgBrandSolid,
                    RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                )
            ) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                        .clickable {
                            enterClick.invoke()
                        }
                ) {
                    Text(
                        text = buttonText,
                        modifier = Modifier,
                        color = CommonTheme.color.textColorTextWhite,
                        style = CommonTheme.typography.textSmSemiBold,
                    )
                    4.dp.HorizontalSpacer()
                    // Image rather than Icon, so the arrow drawable keeps its own colors with no
                    // tint.
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_right),
                        contentDescription = "",
                        modifier = Modifier.size(18.dp)
                    )
                }
            }
        }

    }
}


@Composable
fun test() {

}

/**
 * Stacks four parts: a header row whose arrow calls rightClick, the icon-and-pill block whose pill
 * calls enterClick, a divider, and a second header above a full-width CVButton with DISABLE status
 * and a lock icon.
 */
@Composable
fun CVSleepTrackDaily(
    topHeaderText: String,
    icon: Painter,
    title: String,
    descriptionText: String,
    buttonText: String,
    bottomHeaderText: String,
    bottomButtonText: String,
    rightClick: () -> Unit,
    enterClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(
                CommonTheme.color.backgroundColorBgPrimary,
                RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            )
            .padding(CommonTheme.spacing.spacingSpacingXl)
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = topHeaderText,
                modifier = Modifier.weight(1f),
                color = CommonTheme.color.textColorTextPlaceholder,
                style = CommonTheme.typography.textSmRegular,
            )
            // No tint is passed, so Material's Icon uses its default content-color tint, unlike
            // the weekly card's header arrows, which pass foregroundColorFgSecondary.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .size(18.dp)
                    .clickable {
                        rightClick.invoke()
                    },
            )
        }


        // Same icon-and-pill layout as CVSleepTrackNew but without its own padding, since the
        // enclosing column already pads; IntrinsicSize.Min again bounds the inner fillMaxHeight.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .background(
                    CommonTheme.color.backgroundColorBgPrimary,
                    RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                )
        ) {
            Icon(
                painter = icon,
                contentDescription = "",
                modifier = Modifier.size(110.dp),
                tint = CommonTheme.color.foregroundColorFgBrandPrimary
            )
            16.dp.HorizontalSpacer()
            Column(modifier = Modifier
                .fillMaxHeight()
                .padding(vertical = 14.dp)) {
                Text(
                    text = title,
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textLgBold,
                )
                Text(
                    text = descriptionText,
                    color = CommonTheme.color.textColorTextPlaceholder,
                    style = CommonTheme.typography.textXsRegular,
                )
                // Here a weighted Spacer takes the leftover height instead of the title, so the
                // title and description stay at the top and the pill is pushed to the bottom.
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier.background(
                        CommonTheme.color.backgroundColorBgBrandSolid,
                        RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                    )
                ) {
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 12.dp, vertical = 4.dp)
                            .clickable {
                                enterClick.invoke()
                            }
                    ) {
                        Text(
                            text = buttonText,
                            modifier = Modifier,
                            color = CommonTheme.color.textColorTextWhite,
                            style = CommonTheme.typography.textSmSemiBold,
                        )
                        4.dp.HorizontalSpacer()
                        Image(
                            painter = painterResource(R.drawable.ic_arrow_right),
                            contentDescription = "",
                            modifier = Modifier.size(18.dp)
                        )
                    }
                }
            }


        }
        17.dp.VerticalSpacer()
        // Modifier.width is coerced into the incoming constraints, so 1000 dp is clamped to the
        // widest the column may be, and the divider stretches the column to that width.
        Divider(
            modifier = Modifier
                .width(1000.dp)
                .height(1.dp),
            color = CommonTheme.color.backgroundColorBgDisabled
        )

        19.dp.VerticalSpacer()

        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = bottomHeaderText,
                modifier = Modifier.weight(1f),
                color = CommonTheme.color.textColorTextPlaceholder,
                style = CommonTheme.typography.textSmRegular,
            )
        }
        18.dp.VerticalSpacer()

        // Arguments are passed by position, so they must stay in CVButton's parameter order;
        // DISABLE status plus the leading ic_lock icon present the button as locked.
        CVButton(
            CVButton.Hierarchy.PrimaryBrand, CVButton.Size.sm,
            bottomButtonText, Modifier.fillMaxWidth(),
            CVButton.Status.DISABLE,
            painterResource(R.drawable.ic_lock),
            CVButton.IConAlign.LEADING,
        )

    }
}


/**
 * From top to bottom: a header whose arrow calls summaryClick, a row of equally weighted
 * SleepTimeCard entries from cards, a divider, a second header whose arrow calls rightClick, and
 * the icon-and-pill block whose pill calls enterClick.
 */
@Composable
fun CVSleepTrackWeekly(
    topHeaderText: String,
    icon: Painter,
    title: String,
    descriptionText: String,
    buttonText: String,
    bottomHeaderText: String,
    cards: List<CvSleepTrackerCard>,
    summaryClick: () -> Unit,
    rightClick: () -> Unit,
    enterClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(
                CommonTheme.color.backgroundColorBgPrimary,
                RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            )
            .padding(CommonTheme.spacing.spacingSpacingXl)
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = topHeaderText,
                modifier = Modifier.weight(1f),
                color = CommonTheme.color.textColorTextPlaceholder,
                style = CommonTheme.typography.textSmRegular,
            )
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .size(18.dp)
                    .clickable {
                        summaryClick()
                    },
                tint = CommonTheme.color.foregroundColorFgSecondary,
            )
        }

        18.dp.VerticalSpacer()

        Row(
            modifier = Modifier

        ) {
            // Each card has weight 1f and each is followed by a 16 dp spacer, including the last
            // one. For example, three cards in a 300 dp row leave 300 − 48 = 252 dp, so each card
            // is 84 dp wide and the last card ends 16 dp short of the right edge.
            cards.forEach {
                // Fields are passed by position as icon, time and title; image must be a drawable
                // resource id, because SleepTimeCard passes it to painterResource.
                SleepTimeCard(it.image, it.values, it.details)
                16.dp.HorizontalSpacer()
            }
        }


        17.dp.VerticalSpacer()
        Divider(
            modifier = Modifier
                .width(1000.dp)
                .height(1.dp),
            color = CommonTheme.color.backgroundColorBgDisabled
        )

        19.dp.VerticalSpacer()

        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = bottomHeaderText,
                modifier = Modifier.weight(1f),
                color = CommonTheme.color.textColorTextPlaceholder,
                style = CommonTheme.typography.textSmRegular,
            )
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .size(18.dp)
                    .clickable {
                        rightClick()
                    },
                tint = CommonTheme.color.foregroundColorFgSecondary,
            )
        }


        18.dp.VerticalSpacer()


        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .background(
                    CommonTheme.color.backgroundColorBgPrimary,
                    RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                )

        ) {
            Icon(
                painter = icon,
                contentDescription = "",
                modifier = Modifier.size(110.dp),
                tint = CommonTheme.color.foregroundColorFgBrandPrimary
            )
            16.dp.HorizontalSpacer()
            // fillMaxWidth lets this column take all the width left after the icon and the gap, so
            // long text wraps inside the card rather than widening it.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .padding(vertical = 14.dp)
            ) {
                Text(
                    text = title,
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textLgBold,
                )
                // The 4 dp gap between title and description appears only in the weekly card; the
                // daily card stacks them with no gap.
                4.dp.VerticalSpacer()
                Text(
                    text = descriptionText,
                    color = CommonTheme.color.textColorTextPlaceholder,
                    style = CommonTheme.typography.textXsRegular,
                )
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier.background(
                        CommonTheme.color.backgroundColorBgBrandSolid,
                        RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                    )
                ) {
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 12.dp, vertical = 4.dp)
                            .clickable {
                                enterClick.invoke()
                            }
                    ) {
                        Text(
                            text = buttonText,
                            modifier = Modifier,
                            color = CommonTheme.color.textColorTextWhite,
                            style = CommonTheme.typography.textSmSemiBold,
                        )
                        4.dp.HorizontalSpacer()
                        Image(
                            painter = painterResource(R.drawable.ic_arrow_right),
                            contentDescription = "",
                            modifier = Modifier.size(18.dp)
                        )
                    }
                }
            }


        }
    }
}

/**
 * The RowScope receiver provides weight, so this card can only be called inside a Row; icon is a
 * drawable resource id, not a Painter.
 */
@Composable
private fun RowScope.SleepTimeCard(icon: Int, time: String, title: String) {
    // weight(1f) makes cards in the same row share its width equally, whatever their text lengths.
    Column(modifier = Modifier.weight(1f)) {
        // Clip comes before background, so the hover brand color is drawn with rounded corners; a
        // 24 dp icon centered in the 40 dp square leaves 8 dp on every side.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(CommonTheme.spacing.iconRadiusLg))
                .background(CommonTheme.color.backgroundColorBgBrandSolidHover),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(icon),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                tint = CommonTheme.color.foregroundColorFgWhite,
            )
        }


        // The theme's Lg spacing token is used as the vertical gap between the icon tile and the
        // text block.
        CommonTheme.spacing.spacingSpacingLg.VerticalSpacer()

        Column {
            Text(
                text = time,
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textLgBold,
            )
            // A 2 dp gap keeps the time value and its smaller label close together.
            2.dp.VerticalSpacer()
            Text(
                text = title,
                color = CommonTheme.color.textColorTextPlaceholder,
                style = CommonTheme.typography.text2XsRegular,
            )

        }
    }
}
