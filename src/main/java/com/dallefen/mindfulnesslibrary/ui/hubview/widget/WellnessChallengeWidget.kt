/*
 * Loads one wellness challenge for the hub and draws it as a widget. fetchData asks the service
 * for the challenge and wraps the result in a DataState, so failures become an Error value rather
 * than an exception. Content needs the Success payload passed back in as data, and hands it to
 * WellnessChallengeScreen. Skeleton draws a shimmering placeholder in the widget's place.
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
import com.dallefen.mindfulnesslibrary.network.entity.Challenge
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.WellnessChallengeScreen
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer
import kotlin.coroutines.cancellation.CancellationException

class WellnessChallengeWidget(
    override val config: Widget,
    private val apiService: AppService
) : HubWidget {

    override suspend fun fetchData(): DataState<Challenge> {
        return try {
            val response = apiService.getWidgetWellnessChallenge()
            // A success flag alone is not enough: a successful response with null data still
            // becomes an Error carrying the server's message.
            if (response.success && response.data != null) {
                DataState.Success(response.data)
            } else {
                DataState.Error(response.message)
            }
        }catch (e: Exception){
            // Cancellation is rethrown so that cancelling the calling coroutine stops the fetch
            // instead of being reported as an Error state.
            if (e is CancellationException) throw e
            // An exception with a null message still yields an Error, using a fixed fallback text.
            DataState.Error(e.message?:"Unknown error")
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
        // The cast is unchecked at compile time, so data must be a Challenge; any other value
        // throws ClassCastException during composition.
        val item = data as Challenge
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CommonTheme.spacing.spacingSpacingXl, vertical = 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The title comes from the widgetOption argument, not from the config property.
            WellnessChallengeScreen(
                composeNavigator,
                scaffoldState,
                name = widgetOption.getVisibleName(),
                data = item
            )
        }
    }

    @Composable
    override fun Skeleton() {
        // Unlike Content, which pads only horizontally, the skeleton pads on every side.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(CommonTheme.spacing.spacingSpacingXl)
                .shimmer(true, ShimmerConfig()),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // An empty, fixed-size Text clipped to rounded corners stands in for the title
                // line.
                Text(
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .height(24.dp)
                        .width(150.dp)
                        .background(Color.Blue),
                    text = ""
                )
                Spacer(modifier = Modifier.height(8.dp))
                // A 152 dp block stands in for the challenge body; its empty content lambda leaves
                // it as a bare shape.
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
