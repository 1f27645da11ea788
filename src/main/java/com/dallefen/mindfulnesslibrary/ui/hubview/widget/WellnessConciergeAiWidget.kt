/*
 * Shows a hub card that loads a concierge address from the service and opens it in a separate
 * compose page when tapped. fetchData turns the service reply into a DataState, storing the
 * trimmed address as routeTo in the widget's nested Config. Content then receives that Widget and
 * passes it to ConciergeAiInternalWebWidget, which reads routeTo only at click time. Skeleton
 * shows shimmering blocks in place of the content. ConciergeBannerImagePlaceholder stands in for
 * the banner image while it loads and when it fails.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.Config
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.borderWidget
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.util.singleClick
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.PillarGoalModel
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel
import kotlin.coroutines.cancellation.CancellationException

/**
 * HubWidget whose config is the widget as first given; fetchData never changes it and instead
 * returns an updated copy.
 */
class WellnessConciergeAiWidget(
    override val config: Widget,
    private val apiService: AppService
) : HubWidget {

    /**
     * Returns Success only when the reply reports success and carries a non-blank address. For
     * example, a successful reply whose data is null or only spaces trims to "" and yields
     * Error(response.message).
     */
    override suspend fun fetchData(): DataState<Widget> {
        return try {
            val response = apiService.getConciergeAiWidgetUrl()
            val url = response.data?.trim() ?: ""
            if (response.success && url.isNotBlank()) {
                // Store the fetched URL in the widget config, creating a default config if none exists
                val newConfig = config.config?.copy(
                    routeTo = url,
                    displayStyle = 1
                ) ?: Config(routeTo = url, displayStyle = 1)

                // Builds a new Widget rather than changing config, so the outer widget fields stay
                // as they were and only the nested Config gets routeTo and displayStyle 1.
                DataState.Success(
                    config.copy(
                        config = newConfig
                    )
                )
            } else {
                DataState.Error(response.message)
            }
        } catch (e: Exception) {
            // Cancellation must propagate so the calling coroutine actually stops; without this
            // line it would be turned into an ordinary Error result.
            if (e is CancellationException) throw e
            // A thrown exception with no message still yields an Error with a readable text.
            DataState.Error(e.message ?: "Unknown error")
        }
    }

    @Composable
    override fun Content(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widgetOption: Widget,
        data: Any,
        groupId: String,
        pageType: String
    ) {
        // Requires data to be the Widget produced by fetchData's Success; any other type makes
        // this cast throw ClassCastException.
        val widgetData = data as Widget
        ConciergeAiInternalWebWidget(widgetData, groupId)
    }

    @Composable
    override fun Skeleton() {
        // The placeholder shapes follow the real layout: a 24dp by 150dp title bar, an 8dp gap,
        // then a 152dp card, all under one shimmer.
        Box(Modifier
            .fillMaxWidth()
            .padding(CommonTheme.spacing.spacingSpacingXl)
            .shimmer(true, ShimmerConfig())) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .height(24.dp)
                        .width(150.dp)
                        .background(Color.Blue),
                )
                Spacer(modifier = Modifier.height(8.dp))
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .fillMaxWidth()
                        .height(152.dp)
                        .background(Color.Blue)
                ) {}
            }
        }
    }
}

/**
 * Renders an optional title above a clickable image card. Each tap logs an analytics event and
 * then opens the widget's routeTo.
 */
@Composable
internal fun ConciergeAiInternalWebWidget(
    widget: Widget,
    groupId: String,
    viewModel: PillarGoalModel = koinViewModel(),
) {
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
            // The title row is left empty when getVisibleName returns null.
            widget.getVisibleName()?.let {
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
            // The click handler comes before the measurement step, and the fixed height is added
            // only after a first measurement gives boxHeight a value.
            val boxModifier = Modifier
                .background(color = CommonTheme.color.backgroundColorBgTertiary)
                .fillMaxWidth()
                .borderWidget()
                .singleClick {
                    // The route is read and trimmed on every tap, so the current widget value is
                    // used. A null or blank route makes the tap do nothing, and no event is sent.
                    val route = widget.config?.routeTo?.trim()
                    if (route.isNullOrBlank()) return@singleClick
                    // The click event is sent before navigation starts, tagged with the widget's
                    // journeyViewCode.
                    viewModel.sendEvent(
                        eventKey = "route-journey-click",
                        eventType = EventTypeEnum.CLICK.eventTypeCode,
                        analyticsLog = AnalyticsLog(
                            journey_view_code = widget.journeyViewCode,
                        )
                    )
                    // The page receives the route as "url", the groupId as "groupCode", and a
                    // title. The title falls back from the visible name to name, then to an empty
                    // string.
                    MainIndependentActivity.startComposePage(
                        context = context,
                        pageType = "702",
                        extras = mapOf(
                            "url" to route,
                            "groupCode" to groupId,
                            "title" to (widget.getVisibleName() ?: widget.name.orEmpty()),
                        )
                    )
                }
                .onGloballyPositioned { coordinates ->
                    val newHeight = coordinates.size.height
                    // The stored height can only grow. If the card measures 300px and later 280px,
                    // boxHeight stays 300. Because boxHeight is state, a change causes
                    // recomposition, and the height below then applies.
                    if (newHeight > boxHeight) {
                        boxHeight = newHeight
                    }
                }
                .then(
                    if (boxHeight > 0) {
                        // Converts the pixel height to dp with the current density, so 300px at
                        // density 2 becomes a 150dp fixed height.
                        Modifier.height(with(LocalDensity.current) { boxHeight.toDp() })
                    } else Modifier
                )
            Box(
                modifier = boxModifier,
                contentAlignment = Alignment.TopStart
            ) {
                // The image is 142dp tall and stretched with FillBounds to fill its bounds. The
                // same placeholder is shown both while loading and on failure, so a broken image
                // still keeps the card's shape.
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
 * Uses the same 142dp height and corner radius as the banner image so the card does not jump when
 * the image arrives or fails.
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
