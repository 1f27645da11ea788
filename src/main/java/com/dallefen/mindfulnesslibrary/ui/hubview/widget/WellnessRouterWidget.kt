/*
 * Shows a hub widget whose data is its own config, so no loading request is made. fetchData
 * returns that config as an immediate success. Content expects the data argument to be a Widget,
 * like the value fetchData returns, and passes it with the navigator to RouterWidget for
 * rendering. Skeleton draws a shimmering placeholder of a title bar above a large block, to stand
 * in for the widget until it is ready.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hub.RouterWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer

/**
 * Hub widget that renders the router widget from its own config.
 */
class WellnessRouterWidget(
    override val config: Widget,
    @Suppress("Unused") private val apiService: AppService,
) : HubWidget {

    /**
     * Wraps the constructor's config in DataState.Success without suspending or calling the
     * service, so the result is known at construction time.
     */
    override suspend fun fetchData(): DataState<Widget> = DataState.Success(config)

    @Composable
    override fun Content(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widgetOption: Widget,
        data: Any,
        groupId: String,
        pageType: String
    ) {
        // The unchecked cast throws a ClassCastException if data is anything other than a Widget.
        // The navigator is passed on so that RouterWidget can navigate.
        RouterWidget(composeNavigator, data as Widget)
    }

    @Composable
    override fun Skeleton() {
        // The shimmer is applied with isLoading fixed to true, so the placeholder animates
        // whenever Skeleton is composed.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(CommonTheme.spacing.spacingSpacingXl)
                    .shimmer(isLoading = true, shimmerConfig = ShimmerConfig()),
        ) {
            Column(
                modifier =
                Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The text is empty, so the fixed 150 by 24 dp size alone gives this title
                // placeholder its shape.
                Text(
                    "",
                    modifier =
                    Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .height(24.dp)
                        .width(150.dp)
                        .background(Color.Blue),
                )
                // Puts an 8 dp gap between the title placeholder and the body block.
                Spacer(modifier = Modifier.height(8.dp))
                // An empty full-width block, 152 dp tall, takes the place of the widget's main
                // content.
                Box(
                    modifier =
                    Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .fillMaxWidth()
                        .height(152.dp)
                        .background(Color.Blue),
                ) {
                }
            }
        }
    }
}
