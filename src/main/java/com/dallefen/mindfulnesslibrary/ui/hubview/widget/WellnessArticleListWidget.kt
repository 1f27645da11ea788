/*
 * Supplies one hub widget that loads wellness articles from the app service, wraps the outcome in
 * a DataState, and draws either the loaded articles or a shimmering placeholder. fetchData is the
 * suspend step that gets the data. Content casts its untyped data argument back to
 * ArticleWidgetResult, so it must receive the Success payload of fetchData. Skeleton needs no
 * data. The widget holds no state beyond its config and service.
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
import com.dallefen.mindfulnesslibrary.network.entity.ArticleWidgetResult
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.article.ArticleWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer
import kotlin.coroutines.cancellation.CancellationException

class WellnessArticleListWidget(
    override val config: Widget,
    private val apiService: AppService
) : HubWidget {

    override suspend fun fetchData(): DataState<ArticleWidgetResult> {

        return try {
            val response = apiService.getWellnessArticle()

            // Success needs an explicit true flag and a non-null, non-empty article list; a null
            // flag, null data or an empty list all produce Error carrying the response message.
            if (response.success == true && response.data?.articles?.isNotEmpty() == true) {
                DataState.Success(response.data)
            } else {
                DataState.Error(response.message)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so coroutine cancellation propagates instead of being
            // reported as a widget error.
            if (e is CancellationException) throw e
            // An exception with no message falls back to a fixed text.
            DataState.Error(e.message ?: "Unknown error")
        }
    }

    @Composable
    override fun Content(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widgetOption: Widget,
        data: Any,
        groupId:String,
        pageType: String
    ) {
        // Unchecked cast: data of any other type throws ClassCastException here.
        val result = data as ArticleWidgetResult

        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CommonTheme.spacing.spacingSpacingXl, vertical = 0.dp)
        ) {
            // A null journeyViewCode is passed on as an empty string.
            ArticleWidget(composeNavigator, scaffoldState,result, widgetOption.getVisibleName(), groupId, widgetOption.journeyViewCode?:"")
        }
    }

    @Composable
    override fun Skeleton() {
        // The shimmer covers the whole box, so both placeholder shapes below animate together.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(CommonTheme.spacing.spacingSpacingXl)
                .shimmer(true, ShimmerConfig())
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {

                // Empty text serves only as a 150 by 24 dp title-shaped block; clip comes before
                // background so the fill is drawn rounded.
                Text(
                    text = "",
                    modifier = Modifier
                            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                        .height(24.dp)
                        .width(150.dp)
                        .background(Color.Blue)
                )

                Spacer(modifier = Modifier.height(8.dp))
                // Full-width 152 dp block standing in for the article content, rounded the same
                // way as the title block.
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
