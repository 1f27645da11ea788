/*
 * Implements each abstract AppComposeNavigator operation by turning it into a
 * ComposeNavigationCommand and handing it to navigationCommands with tryEmit. The NavController
 * work happens later, when handleNavigationCommands collects that stream.
 */
package com.dallefen.lib_common.navigation

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions

class CogniFitComposeNavigator : AppComposeNavigator() {

    override fun popUpTo(route: String, inclusive: Boolean) {
        navigationCommands.tryEmit(
            ComposeNavigationCommand.PopUpToRoute(route = route, inclusive = inclusive)
        )
    }

    override fun navigate(route: String, optionsBuilder: (NavOptionsBuilder.() -> Unit)?) {
        // A null optionsBuilder yields null, so the command carries no NavOptions.
        val navOptions = optionsBuilder?.let { navOptions(optionsBuilder) }
        navigationCommands.tryEmit(
            ComposeNavigationCommand.NavigateToRoute(route, navOptions)
        )
    }

    override fun navigateAndClearBackStack(route: String) {
        // Reuses NavigateToRoute with options built by popUpTo(0) instead of a dedicated command
        // type.
        navigationCommands.tryEmit(
            ComposeNavigationCommand.NavigateToRoute(
                route = route,
                options = navOptions { popUpTo(0) }
            )
        )
    }


    override fun <T> navigateBackWithResult(key: String, result: T, route: String?) {
        navigationCommands.tryEmit(
            ComposeNavigationCommand.NavigateUpWithResult(key, result, route)
        )
    }
}
