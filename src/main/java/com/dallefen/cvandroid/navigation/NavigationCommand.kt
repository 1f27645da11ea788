package com.dallefen.cvandroid.navigation

/**
 * Sealed so that handlers can match every command; Compose-specific commands extend it through
 * ComposeNavigationCommand.
 */
sealed class NavigationCommand {
    /**
     * Navigates up from the current destination.
     */
    object NavigateUp : NavigationCommand()

    /**
     * Pops back to the previous destination in the back stack.
     */
    object NavigatePopBack : NavigationCommand()
}
