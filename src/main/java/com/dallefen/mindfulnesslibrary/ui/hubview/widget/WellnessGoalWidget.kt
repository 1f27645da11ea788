/*
 * Loads wellness goals for a hub page and draws them, or a shimmering placeholder while they load.
 * fetchData asks the service for goals and turns the response into a DataState: either Success
 * with a non-empty List<HubGoal>, or Error with a message. Content expects that same list as its
 * untyped data argument and wraps it in HubGoalInfo for WellnessGoalsWidget. Skeleton needs no
 * data and only mirrors the widget's rough shape.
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
import com.dallefen.mindfulnesslibrary.network.entity.HubGoal
import com.dallefen.mindfulnesslibrary.network.entity.HubGoalInfo
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.dallefen.mindfulnesslibrary.ui.wellness.WellnessGoalsWidget
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer
import kotlin.coroutines.cancellation.CancellationException

class WellnessGoalWidget(override val config: Widget, private val apiService: AppService) :
    HubWidget {
    override suspend fun fetchData(): DataState<List<HubGoal>> {
        return try {
            val response = apiService.hubViewGetGoal()
            // A successful response with a null or empty list still counts as a failure, so
            // success=true with zero goals yields Error(response.message) rather than an empty
            // Success.
            if (response.success && !response.data.isNullOrEmpty()) {
                DataState.Success(response.data)
            } else {
                DataState.Error(response.message)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the calling coroutine still stops; catching it as an
            // ordinary Exception would turn a cancelled load into an Error state.
            if (e is CancellationException) throw e
            // Exceptions without a message fall back to a fixed text so Error always gets a
            // string.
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
        // The cast is unchecked and relies on data being the list from fetchData's Success; a
        // value that is not a List throws ClassCastException here.
        val goalList = data as List<HubGoal>
        WellnessGoalsWidget(
            composeNavigator,
            scaffoldState,
            widgetOption,
            HubGoalInfo(goalList)
        )
    }

    @Composable
    override fun Skeleton() {
        // The shimmer modifier on this outer Box covers both placeholder shapes inside it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(CommonTheme.spacing.spacingSpacingXl)
                .shimmer(true, ShimmerConfig()),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The empty text serves as a 150 by 24 dp rounded bar standing in for the title.
                Text(
                    "",
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(size = CommonTheme.spacing.radiusRadius2Xl))
                        .height(24.dp)
                        .width(150.dp)
                        .background(color = Color(0xFF0000FF))
                )

                Spacer(modifier = Modifier.height(8.dp))

                // This full-width rounded block stands in for the goals content; with the 24 dp
                // bar and 8 dp gap, the column is 184 dp tall before padding.
                Box(
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(size = CommonTheme.spacing.radiusRadius2Xl))
                        .fillMaxWidth()
                        .height(152.dp)
                        .background(color = Color(0xFF0000FF))
                ) {
                }
            }
        }
    }

}
