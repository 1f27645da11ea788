package com.dallefen.cvandroid.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onSubscription

abstract class AppComposeNavigator : Navigator() {
    /**
     * Handle navigation commands.
     *
     * By calling this function, a subscription on the [navigationCommands] happen.
     * This command flow is hot. While collecting it, we also set the [navControllerFlow] value.
     * This then calls the [handleComposeNavigationCommand] for each navigation command.
     *
     * Therefore, this function is suspending because it is waiting for the Flow
     * to be canceled until it is completed. This allows to notify the subscriber that
     * the flow is over using the `onCompletion` callback.
     *
     */
    suspend fun handleNavigationCommands(navController: NavController) {
        // onSubscription exists only on SharedFlow, which never completes, so onCompletion runs
        // when the collecting coroutine is cancelled.
        navigationCommands.onSubscription {
            // when we start to receive values, provide our controller to the subclasses so should those need to arose,
            // they can perform customizable navigation events.
            navControllerFlow.value = navController
        }.onCompletion {
            // once the flow is completed, remove the controller reference.
            navControllerFlow.value = null
        }.collect { command ->
            // handle each command individually
            handleComposeNavigationCommand(navController, command)
        }
    }

    private fun handleComposeNavigationCommand(
        navController: NavController,
        navigationCommand: NavigationCommand,
    ) {
        // Commands run one at a time on the collecting coroutine, in emission order.
        when (navigationCommand) {
            is ComposeNavigationCommand.NavigateToRoute -> navController.navigate(
                navigationCommand.route,
                navigationCommand.options
            )

            NavigationCommand.NavigateUp -> navController.navigateUp()
            NavigationCommand.NavigatePopBack -> navController.popBackStack()
            is ComposeNavigationCommand.PopUpToRoute -> navController.popBackStack(
                navigationCommand.route,
                navigationCommand.inclusive
            )

            is ComposeNavigationCommand.NavigateUpWithResult<*> -> {
                navUpWithResult(navController, navigationCommand)
            }
        }
    }

    /**
     * The result is written before popping, so the target entry already holds it when it returns
     * to the top. getBackStackEntry throws IllegalArgumentException if the route is not on the
     * back stack.
     */
    private fun navUpWithResult(
        navController: NavController,
        command: ComposeNavigationCommand.NavigateUpWithResult<*>
    ) {
        // find the destination we've set to provide us with SavedStateHandle
        // or grab the previous entry
        val previousBackStackEntry = command.route?.let { navController.getBackStackEntry(it) }
            ?: navController.previousBackStackEntry

        // set the data
        previousBackStackEntry?.savedStateHandle?.set(command.key, command.result)

        // now we go back to this destination
        command.route?.let {
            // inclusive = false keeps the route's own entry, which holds the result, on top.
            navController.popBackStack(command.route, inclusive = false)
        } ?: run {
                // With no route, this pops one entry, landing on previousBackStackEntry, which
                // received the result.
                navController.popBackStack()
        }


    }

    abstract fun navigate(
        route: String,
        optionsBuilder: (NavOptionsBuilder.() -> Unit)? = null,
    )

    abstract fun navigateAndClearBackStack(route: String)

    /**
     * The result goes to the route's entry, or to the previous entry when route is null.
     */
    abstract fun <T> navigateBackWithResult(key: String, result: T, route: String?)

    abstract fun popUpTo(route: String, inclusive: Boolean)
}
