/*
 * Supplies a hub widget that loads the current milestone goal for the selected wellness pillar and
 * shows it through GoalProgressWidget. fetchData runs first, and the PillarGoalResult inside its
 * Success is what Content later receives as untyped data. Skeleton is a shimmering placeholder
 * meanwhile. A successful fetch also pushes the result's rewards flag into Reward.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.net.entity.PillarGoalResult
import com.dallefen.mindfulnesslibrary.confige.Reward
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.dallefen.mindfulnesslibrary.ui.wellness.GoalProgressWidget
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer
import kotlin.coroutines.cancellation.CancellationException

class WellnessPillarGoalWidget(override val config: Widget, private val apiService : AppService) : HubWidget {

    /**
     * Returns Success only when the response flags success and carries data. A failed response
     * becomes Error with the server message, and a thrown exception becomes Error with its message
     * or a fallback text.
     */
    override suspend fun fetchData(): DataState<PillarGoalResult> {
        // Read once per fetch, so a pillar change applies only on the next call. A null code is
        // sent as an empty string.
        val pillarCode = SharedViewModel.pillarCode.value
        return try {
            val response = apiService.milestoneCurrent(pillarCode ?: "")
            if (response.success && response.data != null) {
                // Runs before Success is returned, so reward visibility is updated on every
                // successful load rather than when content renders.
                Reward.setRewardVisibility(response.data.rewardsEnabled)
                DataState.Success(response.data)
            } else {
                DataState.Error(response.message)
            }
        } catch (e: Exception) {
            // Rethrown so the coroutine stops instead of reporting cancellation as a load error.
            if (e is CancellationException) throw e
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
        // The cast requires data to be the PillarGoalResult from fetchData's Success; any other
        // type throws ClassCastException.
        GoalProgressWidget(composeNavigator, scaffoldState, "", groupId, data as PillarGoalResult)
    }

    @Composable
    override fun Skeleton() {
        // Two rounded full-width blocks, 198dp and 76dp tall, stacked under horizontal padding and
        // animated by the shimmer modifier.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(CommonTheme.spacing.spacingSpacingXl, vertical = 0.dp)
            .shimmer(true, ShimmerConfig())
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(modifier = Modifier
                    .clip(shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .fillMaxWidth()
                    .height(198.dp)
                    .background(Color.Blue)) {
                }
                Box(modifier = Modifier
                    .clip(shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .fillMaxWidth()
                    .height(76.dp)
                    .background(Color.Blue)) {
                }
            }
        }

    }
}
