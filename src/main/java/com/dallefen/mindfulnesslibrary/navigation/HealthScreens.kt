/*
 * Sealed set of health navigation destinations, each holding a route, an optional index and its
 * navigation arguments.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.navigation.NamedNavArgument

sealed class HealthScreens private constructor(
    val route: String,
    val index: Int? = null,
    val navArguments: List<NamedNavArgument> = emptyList()
) {
    /**
     * Derived once per instance from route and navArguments through appendArguments.
     */
    val name = route.appendArguments(navArguments)
    object HealthHistoryLandingPage :
        HealthScreens(
            route = "HealthHistoryLandingPage"
        )
}
