/*
 * A hub widget that needs no remote data. fetchData wraps the widget's own config in a success
 * state, and Content casts the data it gets back to a Widget. Content then draws an optional title
 * above the shared default widget body. Skeleton shows a shimmering title bar and card as a
 * placeholder before the content appears.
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
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hub.defaultWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer

class WellnessDefaultWidget(
    override val config: Widget,
    private val apiService: AppService,
) : HubWidget {
    /**
     * Returns at once with no request, so the result is always Success carrying the same config
     * object.
     */
    override suspend fun fetchData(): DataState<Widget> =
        DataState.Success(config)


    @Composable
    override fun Content(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widgetOption: Widget,
        data: Any,
        groupId: String,
        pageType: String
    ) {
        // The cast requires data to be a Widget, such as the value fetchData returned; any other
        // type throws ClassCastException.
        val widgetData = data as Widget

        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title row is drawn only when getVisibleName returns non-null; the elvis below
            // only satisfies the String type.
            if (widgetData.getVisibleName() != null) {
                Text(
                    text = widgetData.getVisibleName() ?: "",
                    style = CommonTheme.typography.widgetTitle
                        .copy(color = CommonTheme.color.textColorTextPrimary)
                )
            }

            // This gap is added even when there is no title, so the body always starts 16dp below
            // the top of the column.
            Spacer(modifier = Modifier.height(16.dp))
            // A null visible name is passed as "default"; the trailing lambda is empty, so this
            // widget does nothing with that callback.
            defaultWidget(widgetData, widgetData.getVisibleName() ?: "default") {}
        }
    }


    @Composable
    override fun Skeleton() {
        // Shimmer is applied to the outer box, so every placeholder shape inside it shimmers
        // together.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(all = CommonTheme.spacing.spacingXl)
                .shimmer(true, ShimmerConfig()),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Clip comes before background, so the fixed 150 by 24dp fill takes the rounded
                // shape.
                Text(
                    "", modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .height(24.dp)
                        .width(150.dp)
                        .background(Color.Blue)
                )
                // The skeleton uses an 8dp gap where Content uses 16dp.
                Spacer(modifier = Modifier.height(8.dp))
                Box(
                    Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .fillMaxWidth()
                        .height(152.dp)
                        .background(Color.Blue),
                    contentAlignment = Alignment.TopStart
                ) {
                }
            }
        }

    }

}
