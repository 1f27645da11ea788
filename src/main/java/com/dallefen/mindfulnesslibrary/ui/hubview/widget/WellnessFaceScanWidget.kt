/*
 * Shows the user's face-scan status as a hub widget: a completed-scan card when a scan exists,
 * otherwise a card inviting a scan, with a shimmering placeholder while loading. fetchData turns
 * the service reply into a DataState. Content then receives that payload as Any and casts it back,
 * so it expects the Success data from fetchData. Skeleton uses no data and can draw before any
 * fetch finishes.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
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
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanStatusBean
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.facescan.FaceScanCompletedWidget
import com.dallefen.mindfulnesslibrary.ui.facescan.FaceScanWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer
import kotlin.coroutines.cancellation.CancellationException

class WellnessFaceScanWidget(
    override val config: Widget,
    private val apiService: AppService
) : HubWidget {
    /**
     * Never throws for service failures: an unsuccessful reply becomes Error carrying the service
     * message, and any thrown exception becomes Error too.
     */
    override suspend fun fetchData(): DataState<FaceScanStatusBean> {
        return try {
            val response = apiService.getFaceScanWidgetStatus()
            if (response.success) {
                // A successful reply with null data fails the !! and lands in the generic catch
                // below as an Error.
                DataState.Success(response.data!!)
            } else {
                DataState.Error(response.message)
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates; otherwise the catch-all below
            // would swallow it and report it as an ordinary error.
            throw e
        } catch (e: Exception) {
            // Fallback text for exceptions whose message is null.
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
        // Unchecked cast: any other payload type throws ClassCastException during composition.
        val response = data as FaceScanStatusBean

        // The completed flag alone picks the card; only the completed card needs the creation time
        // and details.
        if (response.completed) {
            FaceScanCompletedWidget(composeNavigator, widgetOption, response.createdAt, response.details)
        } else {
            FaceScanWidget(composeNavigator, widgetOption)
        }

    }

    /**
     * Mirrors the loaded card's shape, a 24dp title bar, an 8dp gap and a 152dp body, and the
     * shimmer modifier animates over these blocks.
     */
    @Composable
    override fun Skeleton() {
        // Skeleton placeholder for loading state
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
                // Title placeholder
                Text(
                    text = "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .height(24.dp)
                        .width(150.dp) // Fixed width for title
                        .background(Color.Blue)
                )

                Spacer(modifier = Modifier.height(8.dp))

                // Content placeholder box
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .fillMaxWidth()
                        .height(152.dp)
                        .background(Color.Blue) // Background color for the skeleton box
                )
            }
        }
    }
}
