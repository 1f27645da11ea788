/*
 * Plugs a sleep-tracking card into the hub widget contract by loading the user's sleep record from
 * AppService and rendering it. fetchData turns the service call into a DataState and reports
 * success only when the response carries data and its success flag is set. Content expects the
 * payload of that success, an AsleepUserBean, and passes it to SleepTrackLandingPage with the
 * widget's name, icon and journey code. Skeleton draws a shimmering placeholder with the rough
 * layout of the card.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import androidx.compose.foundation.background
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.AsleepUserBean
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.asleep.SleepTrackLandingPage
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer

class WellnessSleepTrackWidget (
    override val config: Widget,
    private val apiService: AppService
): HubWidget {
    /**
     * Any exception from the call, such as a network failure, is caught and returned as an Error,
     * so callers always get a DataState and never a throw.
     */
    override suspend fun fetchData(): DataState<AsleepUserBean> {
        return try {
            val response = apiService.getAsleepUser()
            // Both checks are needed: a response flagged as successful but with null data still
            // ends in Error.
            if(response.data !=null && response.success){
                DataState.Success(response.data)
            }else{
                DataState.Error(response.message)
            }
        }catch (e:Exception){
            // Uses a fixed text because an exception's message can be null.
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
        // The cast throws ClassCastException unless data is the AsleepUserBean from a successful
        // fetchData.
        var resultData = data as AsleepUserBean
        // A missing icon or journey code is passed as an empty string, not null.
        SleepTrackLandingPage(
            composeNavigator,
            scaffoldState,
            widgetOption?.getVisibleName(),
            widgetOption?.widgetIcon?:"",
            resultData,
            groupId,
            widgetOption?.journeyViewCode?:"",
        )
    }

    @Composable
    override fun Skeleton() {
        // The shimmer modifier sits on the outer box, so both shapes below animate together as one
        // placeholder.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(CommonTheme.spacing.spacingSpacingXl)
                .shimmer(true, ShimmerConfig())) {
            Column (modifier = Modifier.fillMaxWidth()) {
                // An empty text clipped to 24 by 150 dp stands in for the title line.
                Text(
                    "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .height(24.dp)
                        .width(150.dp)
                        .background(Color.Blue))
                Spacer(modifier = Modifier.height(8.dp))
                // A full-width block 152 dp tall stands in for the card body; its empty content
                // lambda leaves only the rounded background.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .fillMaxWidth()
                        .height(152.dp)
                        .background(Color.Blue), ) {

                }
            }
        }
    }
}
