/*
 * Supplies a hub widget whose fetchData returns its own configuration as DataState.Success without
 * calling the service, and whose Content and Skeleton draw an empty Column and an empty Box.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget

/**
 * config also serves as the fetched data, so whatever Widget is passed here is exactly what
 * fetchData later yields.
 */
class WellnessEmptyWidget(
    override val config: Widget,
    private val apiService: AppService

) : HubWidget {

    @Composable
    override fun Content(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widgetOption: Widget,
        data: Any,
        groupId: String,
        pageType: String
    ) {
        // Shadows the data parameter; a value that is not a Widget fails here with
        // ClassCastException.
        val data = data as Widget
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
        }
    }

    override suspend fun fetchData(): DataState<Widget> {
        // No network call: the widget's own config is the data
        return DataState.Success(config)
    }

    @Composable
    override fun Skeleton() {
        Box {
        }
    }
}
