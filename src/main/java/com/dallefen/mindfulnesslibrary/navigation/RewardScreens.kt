package com.dallefen.mindfulnesslibrary.navigation

import androidx.navigation.NamedNavArgument

/**
 * Sealed, so a when over these screens can be exhaustive.
 */
sealed class RewardScreens(
    route: String,
    index: Int? = null,
    navArguments: List<NamedNavArgument> = emptyList()
) {
    val route: String = route
    val index: Int? = index
    val navArguments: List<NamedNavArgument> = navArguments
    /**
     * Computed once at construction from the constructor arguments; no object here passes
     * arguments or an index.
     */
    val name: String = appendArguments(route, navArguments)

    object AreaPage : RewardScreens(
        route = "AreaPage",
    )

    object RewardHistoryPage : RewardScreens(
        route = "RewardHistoryPage",
    )

    object RewardLandingPage : RewardScreens(
        route = "RewardLandingPage",
    )

    object RewardPDFPage : RewardScreens(
        route = "RewardPDFPage",
    )

    object RewardVouchersDetailPage : RewardScreens(
        route = "RewardVouchersDetailPage",
    )

    object RewardVouchersPage : RewardScreens(
        route = "RewardVouchersPage",
    )
}
