/*
 * Loads symptom-check history for a hub widget and shows either the latest result or a default
 * prompt. fetchData calls the service with BasePagerRequest(10, 1) and wraps the outcome in a
 * DataState. The Success payload is expected to come back into Content as data. Content chooses a
 * view model by page type and a layout by the configured widgetType. Skeleton draws shimmering
 * placeholders.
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
import com.dallefen.mindfulnesslibrary.network.entity.BasePagerRequest
import com.dallefen.mindfulnesslibrary.network.entity.SymptomHistoryResult
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.dallefen.mindfulnesslibrary.ui.symptomchecker.SymptomCheckerRecentResultWidget
import com.dallefen.mindfulnesslibrary.ui.symptomchecker.SymptomCheckerDefaultWidget
import com.dallefen.mindfulnesslibrary.ui.symptomchecker.vm.SymptomCheckerViewModel
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer
import org.koin.androidx.compose.koinViewModel
import kotlin.coroutines.cancellation.CancellationException

class WellnessSystemCheckerWidget(
    override val config: Widget,
    private val apiService: AppService,
) : HubWidget {

    /**
     * Any exception other than cancellation becomes DataState.Error, including the
     * NullPointerException that the !! throws when a successful response carries null data.
     */
    override suspend fun fetchData(): DataState<SymptomHistoryResult> {
        return try {
            val response =
                apiService.symptomHistory(BasePagerRequest(10, 1))
            if (response.success) {
                DataState.Success(response.data!!)
            } else {
                DataState.Error(response.message)
            }
        } catch (e: Exception) {
            // Rethrowing cancellation lets coroutine cancellation propagate instead of being
            // turned into an error state.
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
        // The cast throws ClassCastException for any other type; after it, data is smart-cast for
        // the rest of the function.
        data as SymptomHistoryResult
        // runCatching turns any failure while reading the list into false, which shows the default
        // widget.
        val isCheckExists = runCatching { data.data.isNotEmpty() }.getOrDefault(false)
        // A missing config or widgetType falls back to 1, and 1 always takes the default branch
        // below.
        val widgetType = config.config?.widgetType ?: 1

        // Separate keys give the "Hub" page and every other page their own view model instance.
        val viewModel: SymptomCheckerViewModel = if(pageType == "Hub") koinViewModel(key = "hubSymptomCheckerVM") else koinViewModel(key = "areaSymptomCheckerVM")

        when {
            // This branch needs both type 2 and a non-empty list, so data.data[0] always has an
            // element. For example, type 2 with an empty list goes to the default widget.
            widgetType == 2 && isCheckExists -> {
                SymptomCheckerRecentResultWidget(
                    composeNavigator,
                    config,
                    data.data[0],
                    true,
                    1,
                    viewModel
                )
            }

            else -> {
                SymptomCheckerDefaultWidget(
                    composeNavigator,
                    config,
                    isCheckExists,
                    1,
                    viewModel
                )
            }
        }


    }

    @Composable
    override fun Skeleton() {
        // The shimmer on the outer box covers both placeholder blocks. The empty Text gets its
        // 150×24 dp size only from its modifiers.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(CommonTheme.spacing.spacingSpacingXl)
                .shimmer(true, ShimmerConfig())
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .height(24.dp)
                        .width(150.dp)
                        .background(Color.Blue)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .fillMaxWidth()
                        .height(152.dp)
                        .background(Color.Blue)
                ) { }
            }
        }
    }
}
