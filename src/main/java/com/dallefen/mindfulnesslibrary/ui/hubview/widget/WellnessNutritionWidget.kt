/*
 * Places the nutrition landing screen in the hub as a widget. fetchData makes no request and
 * returns the widget's own config as DataState.Success. Content casts the data it receives back to
 * Widget and hands it to NutritionLandingRoute. Skeleton draws a shimmering placeholder: a title
 * bar above a content block.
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
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionLandingRoute
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer

class WellnessNutritionWidget(
    override val config: Widget,
    private val apiService: AppService
): HubWidget {

    /**
     * Never yields a failure or loading state; the result is always the config itself.
     */
    override suspend fun fetchData(): DataState<Widget> {
        return DataState.Success(config)
    }

    @Composable
    override fun Content(composeNavigator: AppComposeNavigator, scaffoldState: ScaffoldState, widgetOption: Widget, data: Any, groupId: String, pageType: String) {
       // The unchecked cast throws ClassCastException if data is not a Widget, and this local then
       // shadows the parameter.
       val data = data as Widget
        // The name comes from data, but journeyViewCode comes from widgetOption and becomes an
        // empty string when null; groupId is passed on as groupCode.
        NutritionLandingRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            s = data.getVisibleName(),
            widget = data,
            groupCode = groupId,
            journeyViewCode = widgetOption.journeyViewCode ?: ""
        )
    }

    @Composable
    override fun Skeleton() {

        // isLoading is fixed to true, so the shimmer runs as long as this placeholder is shown.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(CommonTheme.spacing.spacingXl)
            .shimmer(
                isLoading = true,
                shimmerConfig = ShimmerConfig()
            )
        )
        {
            Column(modifier = Modifier.fillMaxWidth()) {

                // An empty Text, 150 by 24 dp, stands in for a title; the background gives the
                // clipped shape a visible fill.
                Text(text = "", modifier = Modifier
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .height(24.dp)
                    .width(150.dp)

                    .background(Color.Blue))

                Spacer(modifier = Modifier.height(8.dp))

                // A full-width 152 dp block stands in for the widget body.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .fillMaxWidth()
                        .height(152.dp)
                        .background(Color.Blue)
                ) {

                }


            }
        }


    }
}
