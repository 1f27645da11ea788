package com.dallefen.lib_common.navigation

import kotlinx.serialization.Serializable

/**
 * Type-safe destinations, navigated to with AppComposeNavigator.navigate(target = ...).
 */
sealed interface ComposeNavComposable {

    /**
     * Hydration detail of one hub: [widget] is the widget options as JSON.
     */
    @Serializable
    data class Hydration(
        val hubTypeCode: String,
        val widget: String,
    ) : ComposeNavComposable
}
