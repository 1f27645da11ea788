package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.borderWidget
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.util.singleClick
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.PillarGoalModel
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun ConciergeAiInternalWebWidget(
    widget: Widget,
    groupId: String,
    viewModel: PillarGoalModel = koinViewModel(),
) {
    // Read here because composition locals cannot be read inside the click lambda.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CommonTheme.spacing.spacingSpacingXl, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // With no visibleName the title is left out, but the spacer below still adds its gap.
            widget.visibleName?.let {
                Text(
                    text = it,
                    style = CommonTheme.typography.widgetTitle.copy(color = CommonTheme.color.textColorTextPrimary)
                )
            }
        }

        VerticalSpacer(CommonTheme.spacing.spacingSpacingMd)

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tallest measured height so far, used to keep the card from shrinking
            var boxHeight by remember { mutableStateOf(0) }
            val boxModifier = Modifier
                .background(color = CommonTheme.color.backgroundColorBgTertiary)
                .fillMaxWidth()
                .borderWidget()
                .singleClick {
                    val route = widget.config?.routeTo?.trim()
                    // A missing or blank route does nothing: no analytics event and no navigation.
                    // The trimmed route is what gets passed as the url.
                    if (route.isNullOrBlank()) return@singleClick
                    // The click event is sent before navigation starts.
                    sendEvent(
                        servicePmViewModel = viewModel,
                        eventCode = "route-journey-click",
                        type = EventTypeEnum.CLICK.eventTypeCode,
                        analyticsLog = AnalyticsLog(
                            journeyViewCode = widget.journeyViewCode,
                        )
                    )
                    // The title falls back to name, then to an empty string, when visibleName is
                    // null.
                    MainIndependentActivity.startComposePage(
                        context = context,
                        nodeId = "702",
                        bundle = mapOf(
                            "url" to route,
                            "groupCode" to groupId,
                            "title" to (widget.visibleName ?: widget.name.orEmpty()),
                        )
                    )
                }
                .onGloballyPositioned { coordinates ->
                    val newHeight = coordinates.size.height
                    // After the first nonzero height, the fixed height below sets the size this
                    // callback reports, so the value stops growing and the card keeps that height.
                    if (newHeight > boxHeight) {
                        boxHeight = newHeight
                    }
                }
                .then(
                    if (boxHeight > 0) {
                        // A zero height means nothing has been measured yet, so the first pass
                        // lays out without a fixed height.
                        Modifier.height(with(LocalDensity.current) { boxHeight.toDp() })
                    } else Modifier
                )
            Box(
                modifier = boxModifier,
                contentAlignment = Alignment.TopStart
            ) {
                // FillBounds stretches the image to the box and does not keep its aspect ratio.
                GlideImage(
                    imageModel = { widget.image },
                    modifier = Modifier
                        .fillMaxSize()
                        .height(142.dp)
                        .align(Alignment.Center)
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)),
                    imageOptions = ImageOptions(
                        contentScale = ContentScale.FillBounds
                    ),
                    loading = {
                        ConciergeBannerImagePlaceholder()
                    },
                    failure = {
                        ConciergeBannerImagePlaceholder()
                    }
                )
            }
        }
    }
}

/**
 * This matches the image's 142dp height and corner radius, so switching between placeholder and
 * image does not change the card's size.
 */
@Composable
internal fun ConciergeBannerImagePlaceholder() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .height(142.dp)
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .background(color = CommonTheme.color.backgroundColorBgQuaternary)
    )
}
