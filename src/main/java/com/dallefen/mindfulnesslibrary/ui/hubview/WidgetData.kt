/*
 * Pairs a HubWidget with the DataState of its data.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview

data class WidgetData(
    val hubWidget: HubWidget,
    val dataState: DataState<Any?>,
)
