/*
 * Turns navigation requests into ComposeNavigationCommand values and pushes them onto the
 * inherited navigationCommands with tryEmit, so no method suspends. The collector in
 * AppComposeNavigator then applies each command to the NavController.
 */
package com.dallefen.cvandroid.navigation

import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions

class CogniFitComposeNavigator : AppComposeNavigator() {


    override fun navigate(
        route: String,
        optionsBuilder: (NavOptionsBuilder.() -> Unit)?,
    ) {
        // A null builder gives null options, so the collector calls navigate with no NavOptions.
        val options: NavOptions? = if (optionsBuilder != null) {
            navOptions(optionsBuilder)
        } else {
            null
        }

        navigationCommands.tryEmit(
            ComposeNavigationCommand.NavigateToRoute(
                route = route,
                options = options
            )
        )
    }

    override fun navigateAndClearBackStack(route: String) {
        navigationCommands.tryEmit(
            ComposeNavigationCommand.NavigateToRoute(
                route = route,
                options = navOptions { popUpTo(0) }
            )
        )
    }

    override fun popUpTo(route: String, inclusive: Boolean) {
        navigationCommands.tryEmit(
            ComposeNavigationCommand.PopUpToRoute(
                route = route,
                inclusive = inclusive
            )
        )
    }

    /**
     * The collector stores result under key in the SavedStateHandle of the route's entry, or of
     * the previous entry when route is null. It then pops back to that entry.
     */
    override fun <T> navigateBackWithResult(key: String, result: T, route: String?) {
        navigationCommands.tryEmit(
            ComposeNavigationCommand.NavigateUpWithResult(
                key = key,
                result = result,
                route = route
            )
        )
    }
}
