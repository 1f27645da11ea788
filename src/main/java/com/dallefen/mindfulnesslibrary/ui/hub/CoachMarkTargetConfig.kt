/*
 * Immutable holder pairing a Widget configuration with two string keys, runtime and store.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import com.dallefen.mindfulnesslibrary.network.entity.Widget

data class CoachMarkTargetConfig(
    val config: Widget,
    val runtimeKey: String,
    val storeKey: String,
)
