/*
 * Lists the nutrition destinations in the same way as the mindfulness ones: each has a route,
 * optional arguments and a name built from both. The two destinations with arguments have a
 * createRoute that replaces each "{argument}" placeholder in name with a value, chosen by the
 * argument's position in navArguments.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

/**
 * Destinations of the nutrition graphs; each is registered under its name.
 */
sealed class NutritionViewScreens(
    val route: String,
    val index: Int? = null,
    val navArguments: List<NamedNavArgument> = emptyList()
) {
    /**
     * Made once per destination in the base constructor; for the screens without arguments,
     * navArguments is the empty default.
     */
    val name = route.appendArguments(navArguments)

    object NutritionAccessment1ViewScreens : NutritionViewScreens("NutritionAccessment1ViewScreens")

    object NutritionAccessment2ViewScreens : NutritionViewScreens("NutritionAccessment2ViewScreens")

    object NutritionAccessment3ViewScreens : NutritionViewScreens("NutritionAccessment3ViewScreens")

    object NutritionDailyIntakeViewScreens : NutritionViewScreens("NutritionDailyIntakeViewScreens")

    object NutritionDetailViewScreens : NutritionViewScreens("NutritionDetailViewScreens")

    object NutritionSearchViewScreens : NutritionViewScreens("NutritionSearchViewScreens")

    object NutritionPassioViewScreens : NutritionViewScreens("NutritionPassioViewScreens")

    object NutritionMealPlanViewScreens : NutritionViewScreens("NutritionMealPlanViewScreens")

    /** type and label default to 0: the destination then falls back to its own values. */
    object NutritionJoinMealPlanViewScreens : NutritionViewScreens(
        "NutritionJoinMealPlanViewScreens", navArguments = listOf(
            navArgument("type") { type = NavType.IntType; defaultValue = 0 },
            navArgument("label") { type = NavType.IntType; defaultValue = 0 },
            navArgument("journeyViewCode") { type = NavType.StringType; defaultValue = "" })
    ) {
        // Callers must pass all three values here, so this method never uses the declared
        // defaults. createRoute(2, 5, "abc") writes 2, 5 and abc in that order, and reordering the
        // navArgument entries would change which slot each value lands in.
        fun createRoute(type: Int, label: Int, journeyViewCode: String): String {
            return name.replace("{${navArguments[0].name}}", type.toString())
                .replace("{${navArguments[1].name}}", label.toString())
                .replace("{${navArguments[2].name}}", journeyViewCode)
        }
    }

    object NutritionMealPlanDetailViewScreens : NutritionViewScreens("NutritionMealPlanDetailViewScreens")

    object NutritionMealPlanFoodDetailViewScreens : NutritionViewScreens("NutritionMealPlanFoodDetailViewScreens")

    object AzumioNutritionCameraViewScreens : NutritionViewScreens(
        "AzumioNutritionCameraViewScreens", navArguments = listOf(
            navArgument("groupCode") { type = NavType.StringType },
            navArgument("journeyViewCode") { type = NavType.StringType })
    ) {
        // groupCode and journeyViewCode are inserted as given, without encoding, and neither
        // argument has a default.
        fun createRoute(groupCode: String, journeyViewCode: String): String {
            return name.replace("{${navArguments[0].name}}", groupCode)
                .replace("{${navArguments[1].name}}", journeyViewCode)
        }
    }
}
