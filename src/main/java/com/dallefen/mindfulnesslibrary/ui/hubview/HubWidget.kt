/*
 * Contract for a hub widget: it holds its Widget config, fetches its own data as a DataState, and
 * renders composables.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.Widget

interface HubWidget {
    val config: Widget
    suspend fun fetchData(): DataState<Any?>

    @Composable
    fun Skeleton()

    /**
     * data is non-null Any, so a null fetch result cannot be passed straight in.
     */
    @Composable
    fun Content(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widgetOption: Widget,
        data: Any,
        groupId: String,
        pageType: String
    )
}
