/*
 * Loads the empty-goal payload for the currently selected wellness pillar and shows it as a hub
 * widget, with a shimmer placeholder while loading. fetchData reads the shared pillar code, calls
 * the service and wraps the outcome in a DataState. Content takes the data untyped and casts it
 * back to EmptyGoalResponse, so it expects the success payload that fetchData produced.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.network.entity.EmptyGoalResponse
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.dallefen.mindfulnesslibrary.ui.wellness.EmptyGoalWidget
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer
import kotlin.coroutines.cancellation.CancellationException

class WellnessPillarGoalEmptyWidget(
    override val config: Widget,
    private val apiService: AppService,
) : HubWidget {

    override suspend fun fetchData(): DataState<EmptyGoalResponse> {
        val code = SharedViewModel.pillarCode.value
        return try {
            // A null pillar code is not skipped; it is sent as an empty string and the request
            // still goes out.
            val response = apiService.getEmptyGoalWidget(code ?: "")
            // The success flag alone is not enough: a successful response with null data still
            // becomes an Error carrying the server message.
            if (response.success && response.data != null) {
                DataState.Success(response.data)
            } else {
                DataState.Error(response.message)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the calling coroutine stops, rather than being reported
            // as a widget error.
            if (e is CancellationException) throw e
            // Exceptions without a message fall back to a fixed text, so Error always gets a
            // non-null string.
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
        pageType: String,
    ) {
        // Unchecked cast: any data other than EmptyGoalResponse throws ClassCastException here.
        val goalData = data as EmptyGoalResponse
        EmptyGoalWidget(composeNavigator, scaffoldState, goalData)
    }

    @Composable
    override fun Skeleton() {
        // The outer Box applies the shimmer to the whole placeholder, and the inner block gives it
        // a fixed 208 dp height with rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CommonTheme.spacing.spacingXl, vertical = 0.dp)
                .shimmer(true, ShimmerConfig())
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .fillMaxWidth()
                        .height(208.dp)
                        .background(Color.Blue)
                ) {

                }
            }
        }
    }
}
