/*
 * Draws a rounded card-style banner with a title, plus an optional heading with a help image, an
 * optional support line, an optional badge slot and an optional 80dp icon. The icon sits left of,
 * above, or right of the text column, as GraphicPosition selects. Both public CVBanner overloads
 * only build the title Text and pass everything else to the private CVBaseBanner, so all layout
 * rules live in one place. Every colour, radius and padding comes from CommonTheme, so the banner
 * must be composed inside that theme.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * Groups the GraphicPosition choices under the CVBanner name. Kotlin lets this object share its
 * name with the two CVBanner functions because one is a type and the others are functions.
 */
object CVBanner {

    /**
     * Cases are compared with == in CVBaseBanner, and only Left, Top and Right are tested there,
     * so Background matches no branch and lays out the same as a banner with no icon.
     */
    sealed class GraphicPosition {
        object Background : GraphicPosition()
        object Right : GraphicPosition()
        object Top : GraphicPosition()
        object Left : GraphicPosition()
    }
}

/**
 * Takes an AnnotatedString title so callers can style spans, and lets them override the title
 * style, which defaults to textSmBold. The colour is always textColorTextPrimary.
 */
@Composable
fun CVBanner(
    iconPosition: CVBanner.GraphicPosition,
    modifier: Modifier = Modifier,
    title: AnnotatedString,
    titleStyle: TextStyle = CommonTheme.typography.textSmBold,
    icon: Painter? = null,
    supportText: String? = null,
    isHiddenHeadingIcon: Boolean = false,
    headingText: String? = null,
    badge: (@Composable () -> Unit)? = null,
) {
    CVBaseBanner(
        modifier = modifier,
        iconPosition = iconPosition,
        titleContent = {
            Text(
                text = title,
                color = CommonTheme.color.textColorTextPrimary,
                style = titleStyle
            )
        },
        icon = icon,
        supportText = supportText,
        isHiddenHeadingIcon = isHiddenHeadingIcon,
        headingText = headingText,
        badge = badge
    )
}

/**
 * Takes a plain String title and offers no titleStyle parameter, so the title is always textSmBold
 * in textColorTextPrimary.
 */
@Composable
fun CVBanner(
    iconPosition: CVBanner.GraphicPosition,
    modifier: Modifier = Modifier,
    title: String,
    icon: Painter? = null,
    supportText: String? = null,
    isHiddenHeadingIcon: Boolean = false,
    headingText: String? = null,
    badge: (@Composable () -> Unit)? = null,
) {
    CVBaseBanner(
        modifier = modifier,
        iconPosition = iconPosition,
        titleContent = {
            Text(
                text = title,
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textSmBold
            )
        },
        icon = icon,
        supportText = supportText,
        isHiddenHeadingIcon = isHiddenHeadingIcon,
        headingText = headingText,
        badge = badge
    )
}

/**
 * Receives the title as a composable slot, so both overloads share one layout: optional side icon,
 * a weighted text column (top icon, heading, title, support text, badge), then the optional right
 * icon.
 */
@Composable
private fun CVBaseBanner(
    iconPosition: CVBanner.GraphicPosition,
    modifier: Modifier = Modifier,
    titleContent: @Composable () -> Unit,
    icon: Painter? = null,
    supportText: String? = null,
    isHiddenHeadingIcon: Boolean = false,
    headingText: String? = null,
    badge: (@Composable () -> Unit)? = null,
) {
    // The background comes before the padding in the modifier chain, so the rounded fill covers
    // the padded area too. Swapping the two would leave the padding outside the fill.
    Row(
        modifier = modifier
            .background(
                color = CommonTheme.color.backgroundColorBgPrimary,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            )
            .padding(
                all = CommonTheme.spacing.spacingSpacingXl
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 16dp spacer is added even when icon is null, so a Left banner without an icon still
        // starts its text 16dp in. With an icon, 80 + 16 = 96dp is taken before the column.
        if (iconPosition == CVBanner.GraphicPosition.Left) {
            if (icon != null) {
                Row(
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = icon,
                        contentDescription = "",
                        modifier = Modifier.size(80.dp),
                        tint = CommonTheme.color.foregroundColorFgBrandPrimary
                    )
                }
            }
            HorizontalSpacer(16.dp)
        }

        // weight(1f) makes the column take all width the side icon and spacers leave over, which
        // also pushes a Right icon against the end edge.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // As with Left, the 12dp gap below the top icon is kept even when icon is null.
            if (iconPosition == CVBanner.GraphicPosition.Top) {
                if (icon != null) {
                    Row(
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painter = icon,
                            contentDescription = "",
                            modifier = Modifier.size(80.dp),
                            tint = CommonTheme.color.foregroundColorFgBrandPrimary
                        )
                    }
                }

                VerticalSpacer(12.dp)

            }

            // isHiddenHeadingIcon only matters when headingText is non-null, because the help
            // image is drawn inside this row.
            if (headingText != null) {
                Row(
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = headingText, color = CommonTheme.color.textColorTextBrandPrimary,
                        style = CommonTheme.typography.text2XsMedium
                    )
                    // The help image appears only when isHiddenHeadingIcon is false.
                    if (!isHiddenHeadingIcon) {
                        HorizontalSpacer(2.dp)
                        // The help image has an empty content description.
                        Image(painterResource(id = R.drawable.ic_help_icon), "")
                    }
                }
            }

            // This 4dp gap above the title is always present, whether or not a heading was drawn.
            VerticalSpacer(4.dp)
            titleContent()

            // Support text and badge each bring their own 12dp gap above them, so leaving one out
            // removes its gap as well.
            if (supportText != null) {
                VerticalSpacer(12.dp)
                Text(
                    text = supportText,
                    color = CommonTheme.color.textColorTextPlaceholder,
                    style = CommonTheme.typography.textXsRegular
                )
            }

            if (badge != null) {
                VerticalSpacer(12.dp)
                badge()
            }

        }

        // The spacer is placed before the null check, so a Right banner with no icon still keeps
        // 16dp free at its end.
        if (iconPosition == CVBanner.GraphicPosition.Right) {
            HorizontalSpacer(16.dp)

            if (icon != null) {
                Row(
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = icon,
                        contentDescription = "",
                        modifier = Modifier.size(80.dp),
                        tint = CommonTheme.color.foregroundColorFgBrandPrimary
                    )
                }
            }

        }

    }
}
