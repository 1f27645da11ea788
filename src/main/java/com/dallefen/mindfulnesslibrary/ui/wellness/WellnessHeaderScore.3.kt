package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.CVBadge
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.WellnessScore
import com.dallefen.mindfulnesslibrary.postWellnessAppEvent
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

// Reward card of the wellness header: reward icon, points with their unit label,
// and a badge that opens the rewards page.
@Composable
private fun WellnessHeaderReward(score: WellnessScore, modifier: Modifier = Modifier) {
    // The scope is remembered across recompositions and cancelled when this card leaves
    // composition, so a pending rewards event started from the badge click ends with it.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = modifier.padding(horizontal = CommonTheme.spacing.spacingSpacingXl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This leaves 20dp between whatever is above and the card.
        VerticalSpacer(spacing = 20.dp)
        Box(
            modifier = Modifier
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                )
                .height(91.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Box stacks its children in order, so this background is drawn first and the Row
            // below paints over it.
            HubHeadBackground()
            // The 82dp row sits centered in the 91dp box, leaving about 4.5dp above and below. Its
            // transparent background lets the header background show through.
            Row(
                modifier = Modifier
                    .background(
                        color = Color.Transparent,
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                    )
                    .height(82.dp)
                    .fillMaxWidth()
                    .padding(horizontal = CommonTheme.spacing.spacingSpacing2Xl),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Row(
                        modifier = Modifier
                            .size(48.dp)
                            .background(
                                color = CommonTheme.color.backgroundColorBgBrandSolid,
                                shape = RoundedCornerShape(CommonTheme.spacing.iconRadiusXl),
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        // The lambda reads GlobalConfiguration.rewardIcon when the image loads.
                        // FillHeight fits the icon to 20dp high, and its width follows the image's
                        // aspect ratio inside the 48dp tile.
                        GlideImage(
                            imageModel = { GlobalConfiguration.rewardIcon },
                            modifier = Modifier.height(20.dp),
                            requestOptions = { RequestOptions() },
                            imageOptions = ImageOptions(
                                contentScale = ContentScale.FillHeight,
                            ),
                        )
                    }
                    Column(
                        modifier = Modifier.padding(horizontal = CommonTheme.spacing.spacingSpacingLg),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = score.points?.roundDoubleToString().toString(),
                            color = CommonTheme.color.textColorTextPrimary,
                            style = CommonTheme.typography.displayXsBold,
                        )
                        // The unit label comes from the string resource, filled in with the
                        // configured reward unit.
                        Text(
                            text = cvStringResource(
                                R.string.hubview_points_content_v2,
                                GlobalConfiguration.rewardUnit,
                            ),
                            color = CommonTheme.color.textColorTextTertiary,
                            style = CommonTheme.typography.textXsRegular,
                        )
                    }
                }
                // SpaceBetween pushes this badge to the far end of the row, opposite the icon and
                // points group. A click posts the "GotoRewards" event on the remembered scope.
                CVBadge(
                    CVBadge.Color.Brand,
                    CVBadge.Size.sm,
                    rightIcon = painterResource(com.dallefen.cvdesign.R.drawable.arrow_right),
                    onClick = { postWellnessAppEvent(coroutineScope, "GotoRewards") },
                )
            }
        }
    }
}
