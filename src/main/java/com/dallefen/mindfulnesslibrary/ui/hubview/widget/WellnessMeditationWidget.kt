/*
 * A hub widget whose content is the meditation landing screen, which does its own loading. Because
 * of that, the data step never fetches anything and simply wraps the widget's config as a success.
 * Content expects that result back as its data. From it, Content takes the visible name, and it
 * takes the journey view code from the widget option. Skeleton draws a fixed shimmering
 * placeholder for the widget.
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
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.dallefen.mindfulnesslibrary.ui.meditation.MeditationLandingRoute
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer

/**
 * The hub's meditation widget: the meditation landing (moods and exercises), which loads its own
 * data, so fetchData only hands the config on.
 */
class WellnessMeditationWidget(
    override val config: Widget,
    private val apiService: AppService
) : HubWidget {

    /**
     * Always succeeds without suspending or touching the network, so this widget never reports a
     * loading or error state from its data step.
     */
    override suspend fun fetchData(): DataState<Widget> {
        return DataState.Success(config)
    }

    /**
     * The unchecked cast below throws if data is anything but a Widget. The name comes from that
     * payload, while the journey view code comes from widgetOption, and a null code is passed on
     * as an empty string.
     */
    @Composable
    override fun Content(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widgetOption: Widget,
        data: Any,
        groupId: String,
        pageType: String
    ) {
        // fetchData always returns this widget's own config as the payload.
        val widget = data as Widget
        MeditationLandingRoute(
            composeNavigator,
            scaffoldState,
            widget.getVisibleName(),
            groupId,
            widgetOption.journeyViewCode ?: ""
        )
    }

    /**
     * Shimmer is switched on with isLoading fixed to true, so it animates for as long as the
     * skeleton is composed.
     */
    @Composable
    override fun Skeleton() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(CommonTheme.spacing.spacingXl)
                .shimmer(isLoading = true, shimmerConfig = ShimmerConfig())
        ) {
            // The blocks stack to 24 + 8 + 152 = 184dp of content, plus the outer padding on every
            // side; both are clipped to the same large radius.
            Column(modifier = Modifier.fillMaxWidth()) {
                // Title line
                Text(
                    text = "", modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .height(24.dp)
                        .width(150.dp)
                        .background(Color.Blue)
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Body
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .fillMaxWidth()
                        .height(152.dp)
                        .background(Color.Blue)
                )
            }
        }
    }
}
