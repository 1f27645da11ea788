/*
 * A hub widget that loads today's nutrition intake summary and shows it. fetchData formats the
 * current date, asks the service for that day's intake detail, and wraps the outcome in a
 * DataState instead of throwing. Content gets the payload back untyped, casts it and hands it to
 * the nutrition landing route along with the widget's settings. Skeleton draws a shimmering
 * placeholder of a title bar and a content block.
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
import com.dallefen.cvandroid.utils.isNotNull
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.AzumioNutritionLandingRoute
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.coroutines.cancellation.CancellationException

class WellnessAzumioNutritionWidget(override val config: Widget, private val apiService: AppService) :
    HubWidget {

    override suspend fun fetchData(): DataState<NutritionDailyDetail> {
        return try {
            val currentDate: LocalDate = LocalDate.now()
            // The pattern gives a zero-padded year-month-day string, and LocalDate.now() uses the
            // device's default time zone, so "today" follows local time.
            val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            val formattedDate: String = currentDate.format(formatter)
            val response = apiService.getDailyInTakeDetail(formattedDate, "am")
            // A response only counts as success if the flag is set and data is present; if data is
            // null the safe call yields null, which is not true, so the result is Error with the
            // server message.
            if (response.success && response.data?.isNotNull() == true) {
                DataState.Success(response.data)
            } else {
                DataState.Error(response.message)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so coroutine cancellation still propagates instead of being
            // turned into an Error state.
            if (e is CancellationException) throw e
            // Exceptions without a message fall back to a fixed text so Error always carries one.
            DataState.Error(message = e.message ?: "Unknown error")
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
        // This cast throws if data is not a NutritionDailyDetail, so callers must pass the Success
        // payload from fetchData; after it, data is smart-cast for the call below.
        data as NutritionDailyDetail
        // A null journeyViewCode is passed on as an empty string.
        AzumioNutritionLandingRoute(
            composeNavigator,
            scaffoldState,
            widgetOption.getVisibleName(),
            widgetOption,
            groupId,
            widgetOption.journeyViewCode ?: "",
            data
        )
    }

    @Composable
    override fun Skeleton() {
        // The shimmer sits on the outer box so both placeholders below animate together.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(CommonTheme.spacing.spacingXl)
                .shimmer(true, ShimmerConfig())

        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // An empty 150 by 24 dp text stands in for the title. The clip comes before the
                // background so the fill gets rounded corners.
                Text(
                    "", modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .height(24.dp)
                        .width(150.dp)
                        .background(Color.Blue)

                )
                Spacer(modifier = Modifier.height(8.dp))
                // A full-width 152 dp block stands in for the widget body.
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
