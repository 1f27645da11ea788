package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable

import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.Widget

/**
 * getKey names the implementation; createItem returns the widget's composable rather than
 * composing it.
 */
interface JourneyItemStrategy {

    fun getKey(): String

    fun createItem(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widget: Widget,
        groupCode: String,
    ): @Composable () -> Unit
}
