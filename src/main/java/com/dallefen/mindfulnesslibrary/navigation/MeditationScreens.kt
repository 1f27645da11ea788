/*
 * Defines the meditation destinations as a closed set of singleton objects. All three set only a
 * route, so they keep a null index and an empty argument list.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.navigation.NamedNavArgument

sealed class MeditationScreens(
    val route: String,
    val index: Int? = null,
    val navArguments: List<NamedNavArgument> = emptyList()

) {
    /**
     * This is computed once per object at construction, from route and navArguments.
     */
    val name = route.appendArguments(navArguments)


    object MeditationLandingPage : MeditationScreens(
        route = "MeditationLandingPage"

    )

    object MeditationExerciseListPage : MeditationScreens(
        route = "MeditationExerciseListPage"

    )

    object MeditationPlayAudioPage : MeditationScreens(
        route = "MeditationPlayAudioPage"

    )


}
