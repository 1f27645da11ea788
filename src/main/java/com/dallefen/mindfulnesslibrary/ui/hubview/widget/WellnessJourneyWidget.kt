/*
 * Implements a hub widget that loads wellness journey data from the app service and draws either
 * the loaded content or a shimmering placeholder. fetchData turns the service response into a
 * DataState, keeping only responses that carry usable content. Content casts its untyped data
 * argument back to WellnessJourneyHubBean, so it expects the value that fetchData wraps in
 * Success. Skeleton draws the placeholder and needs no data.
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
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.WellnessJourneyLandingWidget
import com.dallefen.mindfulnesslibrary.network.entity.WellnessJourneyHubBean
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer
import kotlin.coroutines.cancellation.CancellationException

class WellnessJourneyWidget(
    override val config: Widget,
    private val apiService: AppService
) : HubWidget {
    /**
     * Returns Success only when the response reports success, its data is non-null and that data
     * has a pillar or a challenge. For example, success=true with an empty pillar list and a null
     * challenge yields Error with the response message.
     */
    override suspend fun fetchData(): DataState<WellnessJourneyHubBean> {
        return try {
            val response = apiService.getWidgetWellnessJourney()
            val data = response.data
            // Data counts as present when it has at least one pillar or a challenge
            if (response.success && data != null && (!data.pillars.isNullOrEmpty() || data.challenge != null)) {
                DataState.Success(data)
            } else {
                DataState.Error(response.message)
            }
        } catch (e: Exception) {
            // Rethrowing cancellation lets coroutine cancellation propagate instead of being
            // reported as an Error state.
            if (e is CancellationException) throw e
            // An exception without a message still produces an Error, using a fixed fallback text.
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
        // The cast throws ClassCastException if the caller passes anything other than a
        // WellnessJourneyHubBean.
        val data = data as WellnessJourneyHubBean
        // Only horizontal padding is applied here, while Skeleton pads all sides.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = CommonTheme.spacing.spacingSpacingXl, vertical = 0.dp)
        ) {
            // The name comes from the widgetOption parameter, not from this widget's config.
            WellnessJourneyLandingWidget(
                composeNavigator,
                scaffoldState,
                widgetOption.getVisibleName(),
                data
            )
        }
    }

    @Composable
    override fun Skeleton() {
        // The shimmer modifier wraps the whole placeholder, so both blocks below shimmer together.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(all = CommonTheme.spacing.spacingSpacingXl)
                .shimmer(true, ShimmerConfig())
        ) {
            Column(Modifier.fillMaxWidth()) {
                // An empty Text serves as a 24 by 150 dp rounded bar.
                Text(
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .height(24.dp)
                        .width(150.dp)
                        .background(color = Color.Blue),
                    text = ""
                )
                Spacer(Modifier.height(8.dp))
                // A full-width, 152 dp tall rounded block follows the bar after an 8 dp gap.
                Box(
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .fillMaxWidth()
                        .height(152.dp)
                        .background(color = Color.Blue)
                ) {
                }
            }
        }
    }
}
