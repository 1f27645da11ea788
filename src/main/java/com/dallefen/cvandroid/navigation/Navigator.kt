package com.dallefen.cvandroid.navigation

import androidx.navigation.NavController
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Base of the navigators: commands are emitted into [navigationCommands] and executed by whoever
 * collects them with a NavController (see AppComposeNavigator.handleNavigationCommands).
 */
abstract class Navigator {
    /**
     * Hot and never completing. The buffer lets tryEmit succeed without a suspended collector.
     */
    val navigationCommands = MutableSharedFlow<NavigationCommand>(extraBufferCapacity = 64)

    /**
     * The NavController of the current collector, null while nobody collects.
     */
    val navControllerFlow = MutableStateFlow<NavController?>(null)

    fun navigateUp() {
        navigationCommands.tryEmit(NavigationCommand.NavigateUp)
    }

    fun popBackStack() {
        navigationCommands.tryEmit(NavigationCommand.NavigatePopBack)
    }
}
