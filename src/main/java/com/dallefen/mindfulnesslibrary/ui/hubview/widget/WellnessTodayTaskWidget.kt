/*
 * Supplies the hub's today-task widget: fetchData asks the service for the wellness task and wraps
 * the reply in a DataState, Content passes loaded data to TodayTaskWidget, and Skeleton draws a
 * shimmering placeholder. Because Content casts its data to TodayTaskResult, the caller must give
 * it the payload that a Success from fetchData carries. No state is held besides the constructor's
 * config and service.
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
import com.dallefen.mindfulnesslibrary.network.entity.TodayTaskResult
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.TodayTaskWidget
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer
import kotlin.coroutines.cancellation.CancellationException

class WellnessTodayTaskWidget(
    override val config: Widget,
    private val apiService: AppService
) : HubWidget {

    /**
     * Turns every outcome into a DataState rather than throwing, except cancellation: a successful
     * reply with data becomes Success, a reply marked failed or lacking data becomes Error with
     * the server message, and any other exception becomes Error with its message.
     */
    override suspend fun fetchData(): DataState<TodayTaskResult> {
        return try {
            // Fetch Task Data
            val result = apiService.wellnessTask()
            // Both checks are needed; a reply with success true but null data is reported as an
            // Error.
            if (result.success && result.data != null) {
                return DataState.Success(result.data)
            } else {
                DataState.Error(result.message)
            }
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation working; swallowing it here would turn a
            // cancelled fetch into an Error state.
            if (e is CancellationException) throw e
            e.printStackTrace()
            DataState.Error(e.message ?: "Unknown error")
        }
    }

    /**
     * The data parameter is untyped in the HubWidget contract, so the cast below throws
     * ClassCastException if anything other than a TodayTaskResult is passed.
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
        TodayTaskWidget(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            widgetOption = widgetOption,
            data = data as TodayTaskResult,
            from = pageType
        )
    }

    /**
     * The shimmer modifier on the outer Box covers both placeholder shapes. The empty Text is only
     * a sized, clipped block, and its 24dp by 150dp size comes from its modifier, not its text.
     */
    @Composable
    override fun Skeleton() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(CommonTheme.spacing.spacingSpacingXl)
                .shimmer(true, ShimmerConfig())
        ) {
            // Title + Cards Placeholder
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title
                Text(
                    "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(
                            CommonTheme.spacing.radiusRadius2Xl
                        ))
                        .height(24.dp)
                        .width(150.dp)
                        .background(Color.Blue))
                Spacer(modifier = Modifier.height(8.dp))

                // Cards Placeholder
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(
                            CommonTheme.spacing.radiusRadius2Xl
                        ))
                        .fillMaxWidth()
                        .height(152.dp)
                        .background(Color.Blue),
                )
            }
        }
    }
}
