/*
 * Shows a hub banner whose content comes straight from its own configuration rather than a network
 * fetch. fetchData wraps the Widget passed to the constructor in a success state. Content hands
 * its data argument, cast to a Widget, to BannerRouterWidget together with the navigator. Skeleton
 * draws a shimmering placeholder laid out like a title above a banner image.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hub.BannerRouterWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer

class WellnessBannerWidget constructor(override val config: Widget) : HubWidget {
    /**
     * No loading or failure path exists here, so the result is always Success carrying the same
     * config object the widget was built with.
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
        pageType: String
    ) {
        // The cast throws ClassCastException unless callers pass a Widget, such as the one
        // fetchData returns.
        BannerRouterWidget(composeNavigator, data as Widget)
    }

    @Composable
    override fun Skeleton() {
        // The shimmer modifier sits on the outer Box, so every placeholder shape inside animates
        // as one group.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(CommonTheme.spacing.spacingSpacingXl)
                .shimmer(true, ShimmerConfig())
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                Arrangement.Top,
                Alignment.Start
            ) {
                // This title-sized bar stacks with the 8dp spacer and the 152dp block below it,
                // for 24 + 8 + 152 = 184dp of content height inside the padding.
                Text(
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .height(24.dp)
                        .width(150.dp)
                        .background(Color.Blue), text = ""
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
