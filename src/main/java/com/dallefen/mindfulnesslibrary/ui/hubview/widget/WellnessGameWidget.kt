/*
 * Shows a hub widget that needs no network load. fetchData hands back the widget's own config, and
 * Content draws a quick-access section whose two click callbacks open compose pages through
 * MainIndependentActivity. Skeleton supplies an empty placeholder.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.game.QuickAccessSection
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import kotlin.collections.mapOf

class WellnessGameWidget(
    override val config: Widget,
    private val apiService: AppService,
) : HubWidget {

    /**
     * Wraps the constructor's config in Success right away, so apiService is never called and this
     * never yields a failure state.
     */
    override suspend fun fetchData(): DataState<Widget> {
        return DataState.Success(config)
    }

    @Composable
    override fun Content(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widgetOption: Widget,
        data: Any,
        groupId: String,
        pageType: String,
    ) {
        val context = LocalContext.current
        // data must be a Widget here; any other runtime type makes this cast throw
        // ClassCastException.
        val config = data as Widget
        // The heading falls back to an empty string when getVisibleName returns null. Both
        // callbacks pass the same groupId under "groupCode" and differ only in the page code.
        QuickAccessSection(
            modifier = Modifier,
            headName = widgetOption.getVisibleName() ?: "",
            onTrainingGameListClick = {
                MainIndependentActivity.startComposePage(
                    context, "701",
                    mapOf("groupCode" to groupId)
                )
            },

            onBrainReportClick = {
                MainIndependentActivity.startComposePage(
                    context,
                    "703",
                    mapOf("groupCode" to groupId)
                )
            },

            )
    }

    @Composable
    override fun Skeleton() {
        // The loading placeholder is an empty Box with a plain Modifier, so it sets no size of its
        // own.
        Box(modifier = Modifier) {}
    }
}
