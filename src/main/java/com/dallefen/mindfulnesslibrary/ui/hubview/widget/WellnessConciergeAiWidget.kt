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
import com.dallefen.mindfulnesslibrary.network.entity.Config
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer

class WellnessConciergeAiWidget(
    override val config: Widget,
    private val apiService: AppService
) : HubWidget {

    override suspend fun fetchData(): DataState<Widget> {
        return try {
            val response = apiService.getConciergeAiWidgetUrl()
            // A null body becomes an empty string, so the blank check below rejects it like a
            // whitespace-only URL.
            val url = response.data?.trim() ?: ""
            // A successful response with a blank URL is still reported as an error.
            if (response.success && url.isNotBlank()) {
                // Store the fetched URL in the widget config, creating a default config if none exists
                val newConfig = config.config?.copy(
                    conciergeAiWidgetURL = url,
                    displayType = 1
                ) ?: Config(conciergeAiWidgetURL = url, displayType = 1)

                // The returned copy carries the URL; this widget's own config property is left
                // unchanged.
                DataState.Success(
                    config.copy(
                        config = newConfig
                    )
                )
            } else {
                DataState.Error(response.message)
            }
        } catch (e: Exception) {
            // Any thrown exception becomes an Error state; a null message gets a fixed fallback
            // text.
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
        // Assumes data is the Widget returned in fetchData's Success; any other type throws
        // ClassCastException here.
        val widgetData = data as Widget
        ConciergeAiInternalWebWidget(widgetData, groupId)
    }

    @Composable
    override fun Skeleton() {
        Box(Modifier
            .fillMaxWidth()
            .padding(CommonTheme.spacing.spacingSpacingXl)
            .shimmer(true, ShimmerConfig())) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The empty Text only supplies a clipped 150x24dp placeholder bar.
                Text(
                    text = "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .height(24.dp)
                        .width(150.dp)
                        .background(Color.Blue),
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Body placeholder, full width and 152dp tall, below an 8dp gap.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .fillMaxWidth()
                        .height(152.dp)
                        .background(Color.Blue)
                ) {}
            }
        }
    }
}
