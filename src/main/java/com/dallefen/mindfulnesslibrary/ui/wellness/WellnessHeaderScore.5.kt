package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVBadge
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.lib_common.util.singleClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.WellnessScoreResponse
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage

// HRA card of the header score widget: the clickable container, the score
// and note text, and the badge that opens the report or the assessment.
@Composable
fun WellnessHRAScope(
    response: WellnessScoreResponse?,
    gotoReport: () -> Unit,
    clickHraConsent: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Shared by both badge handlers and kept across recompositions. It starts at 0, so the first
    // press always passes the 2000 ms check, and each press that passes blocks further badge
    // presses for 2 s.
    var lastClickTime by remember { mutableStateOf(0L) }
    Column(
        modifier = modifier
            .padding(
                start = CommonTheme.spacing.spacingSpacingXl,
                end = CommonTheme.spacing.spacingSpacingXl,
                top = 20.dp,
                bottom = 0.dp
            )
            .singleClick(1000L) {
                // A null response makes a tap on the card do nothing. The badge at the end of the
                // else branch behaves differently: with a null response it calls clickHraConsent.
                response?.let {
                    if (response.completed) {
                        gotoReport()
                    } else {
                        clickHraConsent()
                    }
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                )
                .height(90.dp),
            contentAlignment = Alignment.Center
        ) {
            // Box draws its children in order, so this background is painted first and the Row
            // sits on top of it.
            HubHeadBackground()
            // The transparent background keeps HubHeadBackground visible while the Row stays
            // clipped to the same 2Xl corner shape.
            Row(
                modifier = Modifier
                    .background(
                        color = Color.Transparent,
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                    )
                    .height(90.dp)
                    .padding(
                        start = CommonTheme.spacing.spacingSpacingMd,
                        end = CommonTheme.spacing.spacingSpacingLg,
                        top = 0.dp,
                        bottom = 0.dp
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // MARK: - icon
                if (response != null && response.displayRule == 2) {
                    // displayRule 2 always shows the icon with score/maxScore and the note from
                    // the response, whether or not the assessment is completed.
                    Box(
                        modifier = Modifier
                            .size(70.dp)
                            .background(
                                color = CommonTheme.color.foregroundColorFgBrandPrimary,
                                shape = RoundedCornerShape(
                                    CommonTheme.spacing.radiusRadiusFull
                                )
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The model is given as a lambda, so it reads response.iconUrl from the
                        // current response.
                        GlideImage(
                            imageModel = { response.iconUrl },
                            modifier = Modifier.size(30.dp),
                        )

                    }
                    // mark: score
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                horizontal = CommonTheme.spacing.spacingSpacingLg,
                                vertical = 0.dp
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The bottom alignment lines up the large score and the small "/max" text
                        // along their lower edges.
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Bottom
                        ) {
                            Text(
                                text = response.score.toString(),
                                color = CommonTheme.color.textColorTextPrimary,
                                style = CommonTheme.typography.displayXsBold
                            )
                            // This lifts the "/maxScore" text 4 dp above the shared bottom edge.
                            // For example, a score of 72 and a maxScore of 100 render as "72"
                            // followed by "/100".
                            Text(
                                text = "/${response.maxScore}",
                                color = CommonTheme.color.textColorTextTertiary,
                                style = CommonTheme.typography.text2XsRegular,
                                modifier = Modifier.offset(x = 0.dp, y = (-4).dp)
                            )
                        }
                        Spacer(
                            modifier = Modifier.height(4.dp)
                        )

                        Text(
                            text = response.note,
                            color = CommonTheme.color.textColorTextTertiary,
                            style = CommonTheme.typography.text2XsRegular,
                        )
                    }
                    // This press guard is separate from the card's singleClick(1000L). Badge
                    // presses are throttled to one per 2000 ms through lastClickTime.
                    CVBadge(
                        color = CVBadge.Color.Brand,
                        size = CVBadge.Size.sm,
                        imageVector = painterResource(com.dallefen.cvdesign.R.drawable.arrow_right),
                        onPress = {
                            val now = System.currentTimeMillis()
                            if (now - lastClickTime >= 2000L) {
                                lastClickTime = now
                                // Inside this branch response is already non-null, so the safe
                                // call only matters for the null case.
                                if (response?.completed == true) {
                                    gotoReport()
                                } else {
                                    clickHraConsent()
                                }
                            }
                        }
                    )
                } else {
                    // completed with displayRule 0 shows the rotated score tile. Any other
                    // completed rule shows the remote icon. Not completed, or a null response,
                    // shows the local wellness icon.
                    when {
                        response?.completed == true -> {
                            // mark - icon
                            if (response.displayRule == 0) {
                                // Both gradient stops use the same colour, so the brush paints a
                                // solid fill. The toArgb round trip keeps the colour value
                                // unchanged.
                                val brushColor =
                                    CommonTheme.color.foregroundColorFgBrandPrimary
                                // The tile is turned 45° so it draws as a diamond. The text inside
                                // is turned back by -45°, a net 0°, so the score reads upright.
                                Box(
                                    modifier = Modifier
                                        .padding(start = CommonTheme.spacing.spacingSpacingLg)
                                        .size(56.dp)
                                        .rotate(45f)
                                        .background(
                                            brush = Brush.verticalGradient(
                                                listOf(
                                                    Color(brushColor.toArgb()),
                                                    Color(brushColor.toArgb())
                                                )
                                            ),
                                            shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg)
                                        ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = response.score.toString(),
                                        modifier = Modifier.rotate(-45f),
                                        color = CommonTheme.color.textColorTextPrimaryOnBrand,
                                        style = CommonTheme.typography.disPlayXsSemiBold
                                    )
                                }
                            } else {

                                Box(
                                    modifier = Modifier
                                        .size(70.dp)
                                        .background(
                                            color = CommonTheme.color.backgroundColorBgBrandSolid,
                                            shape = RoundedCornerShape(
                                                CommonTheme.spacing.radiusRadiusLg
                                            )
                                        ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    GlideImage(
                                        imageModel = { response.iconUrl },
                                        modifier = Modifier.size(30.dp),
                                    )
                                }
                            }
                        }

                        else -> {
                            // This branch also covers a null response, because completed == true
                            // is false for null.
                            Box(
                                modifier = Modifier
                                    .size(70.dp)
                                    .background(
                                        color = CommonTheme.color.foregroundColorFgBrandPrimary,
                                        shape = RoundedCornerShape(
                                            CommonTheme.spacing.radiusRadiusLg
                                        )
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                // An empty content description is passed here.
                                Icon(

                                    painter = painterResource(R.drawable.icon_wellness_score),
                                    "",
                                    modifier = Modifier.size(24.dp),
                                    tint = CommonTheme.color.foregroundColorFgWhite
                                )
                            }
                        }

                    }

                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                horizontal = CommonTheme.spacing.spacingSpacingLg,
                                vertical = 0.dp
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        when {
                            // This must match the condition at the icon `when`, so that the
                            // completed text always pairs with the completed icon.
                            response?.completed == true -> {
                                Text(
                                    text = cvStringResource(id = R.string.hra_widget_score_note),
                                    color = CommonTheme.color.textColorTextPrimary,
                                    style = CommonTheme.typography.textSmBold
                                )
                                Spacer(
                                    modifier = Modifier.height(4.dp)
                                )
                                // lastUpdate goes through TimeUtils.formatReportTime. Any
                                // exception it throws is swallowed and "" is passed to the
                                // template, so the line still renders, just without a date.
                                Text(
                                    text = String.format(
                                        cvStringResource(id = R.string.hra_widget_last_update_android),
                                        runCatching {
                                            TimeUtils.formatReportTime(
                                                response.lastUpdate
                                            )
                                        }.getOrElse { "" }
                                    ),
                                    color = CommonTheme.color.textColorTextTertiary,
                                    style = CommonTheme.typography.text2XsRegular
                                )
                            }

                            else -> {
                                Text(
                                    text = cvStringResource(id = R.string.hra_widget_complete_assessment),
                                    color = CommonTheme.color.textColorTextPrimary,
                                    style = CommonTheme.typography.textSmBold
                                )
                                Spacer(
                                    modifier = Modifier.height(4.dp)
                                )
                                Text(
                                    text = cvStringResource(id = R.string.hra_widget_desc),
                                    color = CommonTheme.color.textColorTextTertiary,
                                    style = CommonTheme.typography.text2XsRegular
                                )
                            }
                        }
                    }
                    // This handler repeats the one above and shares the same lastClickTime. A
                    // press on either badge therefore blocks the other for 2 s.
                    CVBadge(
                        color = CVBadge.Color.Brand,
                        size = CVBadge.Size.sm,
                        imageVector = painterResource(com.dallefen.cvdesign.R.drawable.arrow_right),
                        onPress = {
                            val now = System.currentTimeMillis()
                            if (now - lastClickTime >= 2000L) {
                                lastClickTime = now
                                // A null response reaches clickHraConsent here, while the card's
                                // own click ignores it.
                                if (response?.completed == true) {
                                    gotoReport()
                                } else {
                                    clickHraConsent()
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}
