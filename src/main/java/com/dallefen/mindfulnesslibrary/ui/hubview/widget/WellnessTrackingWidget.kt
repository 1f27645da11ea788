/*
 * Shows a hub widget that treats its own configuration as its data and renders a health landing
 * route from it, with a shimmering placeholder for the loading state. fetchData wraps the config
 * in Success. The host then passes that value back into Content as data, where it is cast to
 * Widget to read the name, icon and journey code. Skeleton is self-contained and reads no widget
 * state.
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
import com.dallefen.mindfulnesslibrary.ui.health.HealthLandingRoute
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer

class WellnessTrackingWidget(
    override val config: Widget,
    private val apiService: AppService
) : HubWidget {
    /**
     * The result comes straight from config with no network request, so loading finishes at once
     * and always succeeds.
     */
    override suspend fun fetchData(): DataState<Widget> {
        return DataState.Success(config)
    }

    @Composable
    override fun Content(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widgetOption: Widget,
        data: Any,
        groupId: String,
        pageType: String,
    ) {
        // Unchecked cast: data must be a Widget, such as the value fetchData returns, or this
        // throws ClassCastException.
        val widget = data as Widget
        val journeyViewCode = widget.journeyViewCode
        val visibleName = widget.getVisibleName()
         val widgetIcon = widget.widgetIcon

        // A null journeyViewCode becomes an empty string, and groupId is forwarded as the route's
        // groupCode.
        HealthLandingRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            name = visibleName,
            imageUlr = widgetIcon,
            groupCode = groupId,
            journeyViewCode = journeyViewCode.orEmpty()
        )
    }


    @Composable
    override fun Skeleton() {
        // Shimmer is applied on the outer Box, so both placeholder shapes inside it animate
        // together.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CommonTheme.spacing. spacingSpacingXl, vertical = 0.dp)
                .shimmer(true, shimmerConfig = ShimmerConfig())
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // An empty Text with a fixed 150 by 24 dp blue background stands in for the title
                // line.
                Text(
                    "", modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing. radiusRadius2Xl))
                        .height(24.dp)
                        .width(150.dp)
                        .background(Color.Blue)
                )
                Spacer(modifier = Modifier.height(8.dp))
                // This block stands in for the landing content, so the placeholder is 24 + 8 + 152
                // = 184 dp tall.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing. radiusRadius2Xl))
                        .fillMaxWidth()
                        .height(152.dp)
                        .background(Color.Blue)
                ) {}
            }
        }
    }
}
