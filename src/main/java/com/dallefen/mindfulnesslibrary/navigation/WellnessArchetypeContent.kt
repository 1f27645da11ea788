/*
 * Pairs a navigator with a page type and renders ArchetypeRoute with them on invoke; unlike the
 * other contents here, it takes no ScaffoldState.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.archetype.ArchetypeRoute

internal class WellnessArchetypeContent(
    private val composeNavigator: AppComposeNavigator,
    private val pageType: String
) {
    /**
     * Because invoke is Composable, the instance can only be called from inside composition.
     */
    @Composable
    operator fun invoke() {
        // Only pageType comes from the caller.
        ArchetypeRoute(
            composeNavigator = composeNavigator,
            pageType = pageType
        )
    }
}
