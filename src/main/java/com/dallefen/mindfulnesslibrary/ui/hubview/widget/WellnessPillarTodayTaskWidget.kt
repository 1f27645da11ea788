/*
 * Loads today's task data for the pillar code currently held in SharedViewModel and renders it as
 * a hub widget. fetchData wraps the response in a DataState. Content casts its untyped data
 * argument back to TodayTaskResult, so it must receive the Success payload of this widget's fetch.
 * Skeleton draws a shimmering placeholder with the same top spacing.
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
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.network.entity.TodayTaskResult
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.PillarTodayTaskWidget
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer
import kotlin.coroutines.cancellation.CancellationException

/**
 * 支柱主页：今日任务组件
 *
 * fetchData 内调用 pillarToday(pillarCode)，并把当前 pillarCode 写入结果后交给 PillarTodayTaskWidget。
 */
class WellnessPillarTodayTaskWidget(
    override val config: Widget,
    private val apiService: AppService
) : HubWidget {

    override suspend fun fetchData(): DataState<TodayTaskResult> {
        // Read once so the request and the stamped result use the same pillar code, even if the
        // shared value changes while the call is suspended.
        val title = SharedViewModel.pillarCode.value
        return try {
            val response = apiService.pillarToday(pillarCode = title ?: "")
            // A null success flag counts as failure, as does a missing payload.
            if (response.success == true && response.data != null) {
                // The returned copy replaces the server's pillarCode with the requested one. A
                // null shared code becomes an empty string in both the request and the result.
                DataState.Success(
                    response.data!!.copy(pillarCode = title ?: "")
                )
            } else {
                // The server's message is passed through unchanged.
                DataState.Error(response.message)
            }
        } catch (e: Exception) {
            // Rethrown so coroutine cancellation still stops the caller instead of being turned
            // into an Error state.
            if (e is CancellationException) throw e
            // Used when the exception carries no message.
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
        // Unchecked cast that throws ClassCastException if the data is any other type.
        val present = data as TodayTaskResult
        Box(
            modifier = Modifier.padding(
                start = 0.dp,
                top = CommonTheme.spacing.spacingSpacing3Xl,
                end = 0.dp,
                bottom = 0.dp
            )
        ) {
            // The child gets the pillar code the data was fetched for, overriding whatever the
            // config holds.
            PillarTodayTaskWidget(
                navigator = composeNavigator,
                state = scaffoldState,
                widgetOption = widgetOption.copy(pillarCode = present.pillarCode),
                result = present
            )
        }
    }

    @Composable
    override fun Skeleton() {
        // The shimmer modifier covers the whole box, so both placeholder blocks animate together.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = CommonTheme.spacing.spacingSpacingXl,
                    top = CommonTheme.spacing.spacingSpacing3Xl,
                    end = CommonTheme.spacing.spacingSpacingXl,
                    bottom = CommonTheme.spacing.spacingSpacingXl
                )
                .shimmer(true, ShimmerConfig())
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // An empty Text fixed at 150 by 24 dp stands in for a title line.
                Text(
                    text = "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .height(24.dp)
                        .width(150.dp)
                        .background(Color.Blue)
                )
                Spacer(modifier = Modifier.height(8.dp))
                // A full-width block, 152 dp tall, stands in for the task content.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .fillMaxWidth()
                        .height(152.dp)
                        .background(Color.Blue)
                )
            }
        }
    }
}
