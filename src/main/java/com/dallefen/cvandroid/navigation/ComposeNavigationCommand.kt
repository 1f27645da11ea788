/*
 * Compose-specific commands extending NavigationCommand, carrying the route, options or result the
 * navigator hands to NavController.
 */
package com.dallefen.cvandroid.navigation

import androidx.navigation.NavOptions

sealed class ComposeNavigationCommand : NavigationCommand() {
    /**
     * Navigate to a route with optional [NavOptions].
     */
    data class NavigateToRoute(val route: String, val options: NavOptions? = null) :
        ComposeNavigationCommand()

    data class PopUpToRoute(val route: String, val inclusive: Boolean) : ComposeNavigationCommand()

    /**
     * A null route sends the result to the previous back stack entry.
     */
    data class NavigateUpWithResult<T>(val key: String, val result: T, val route: String? = null) : ComposeNavigationCommand()
}
