/*
 * Names each mindfulness destination by a route and the arguments it declares, and builds the
 * concrete routes to navigate to. Each createRoute starts from name and swaps every "{argument}"
 * placeholder for a value. The argument names are taken from navArguments by position, so
 * reordering a list changes which value fills which slot.
 */
package com.dallefen.mindfulnesslibrary.navigation

import android.net.Uri
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

/**
 * Destinations of the mindfulness graph (sleep tracking, health assessment and report, health
 * connect, face scan). Arguments are read back under the names declared here.
 */
sealed class MindfulnessScreens(
    val route: String,
    val index: Int? = null,
    val navArguments: List<NamedNavArgument> = emptyList()
) {
    /**
     * Computed once in the base constructor from route and navArguments, so every createRoute of a
     * destination starts from the same template.
     */
    val name = route.appendArguments(navArguments)

    object MindfulnessSleepTracking : MindfulnessScreens("MindfulnessSleepTracking")

    object MindfulnessSleepSummary : MindfulnessScreens("MindfulnessSleepSummary")

    object MindfulnessTrackReportPage : MindfulnessScreens(
        "MindfulnessTrackReportPage", navArguments = listOf(
            navArgument("groupCode") { type = NavType.StringType },
            navArgument("journeyViewCode") { type = NavType.StringType })
    ) {
        // A placeholder missing from name leaves the string unchanged. Values go in without
        // encoding, and the default empty journeyViewCode replaces its placeholder with nothing.
        fun createRoute(groupCode: String, journeyViewCode: String = ""): String {
            return name.replace("{${navArguments[0].name}}", groupCode)
                .replace("{${navArguments[1].name}}", journeyViewCode)
        }
    }

    object HealthAssessment : MindfulnessScreens(
        "HealthAssessment", navArguments = listOf(
            navArgument("journeyViewCode") { type = NavType.StringType },
            navArgument("entryType") { type = NavType.StringType })
    ) {
        // This follows the same pattern: createRoute("J7") fills journeyViewCode with J7 and fills
        // entryType with an empty string.
        fun createRoute(journeyViewCode: String, entryType: String = ""): String {
            return name.replace("{${navArguments[0].name}}", journeyViewCode)
                .replace("{${navArguments[1].name}}", entryType)
        }
    }

    object WellnessReport : MindfulnessScreens(
        "WellnessReport", navArguments = listOf(
            navArgument("journeyViewCode") { type = NavType.StringType })
    ) {
        // The only argument is read with first(), so this relies on navArguments holding exactly
        // the journeyViewCode entry.
        fun createRoute(journeyViewCode: String): String {
            return name.replace("{${navArguments.first().name}}", journeyViewCode)
        }
    }

    object HealthConnectRoute : MindfulnessScreens(
        "HealthConnectRoute", navArguments = listOf(
            navArgument("groupCode") { type = NavType.StringType })
    ) {
        // As with WellnessReport, groupCode is inserted as given, without encoding.
        fun createRoute(groupCode: String): String {
            return name.replace("{${navArguments.first().name}}", groupCode)
        }
    }

    /** Popped up to (not inclusive) when a finished scan opens its details. */
    object MeasurementHub : MindfulnessScreens("MeasurementHub")

    object FaceScan : MindfulnessScreens("FaceScan")

    object FaceScanHistory : MindfulnessScreens("FaceScanHistory")

    object FaceScanIntroduction : MindfulnessScreens("FaceScanIntroduction")

    /** KEY_ID is read by FaceScanDetailsViewModel from its SavedStateHandle. */
    object FaceScanDetails : MindfulnessScreens(
        "FaceScanDetails", navArguments = listOf(
            navArgument("KEY_ID") { type = NavType.StringType },
            navArgument("KEY_CAN_DELETE") { type = NavType.BoolType })
    ) {
        // The id is written as decimal text and canDelete as true or false, matching the declared
        // StringType and BoolType; createRoute(42, true) fills in 42 and true.
        fun createRoute(id: Int, canDelete: Boolean): String {
            return name.replace("{${navArguments[0].name}}", id.toString())
                .replace("{${navArguments[1].name}}", canDelete.toString())
        }
    }

    /** The destination Uri.decode's both values. */
    object FaceScanWelcome : MindfulnessScreens(
        "FaceScanWelcome", navArguments = listOf(
            navArgument("privacyImage") { type = NavType.StringType },
            navArgument("journeyId") { type = NavType.StringType })
    ) {
        // Both values are passed through Uri.encode first, so characters such as '/' or '?' in the
        // image address stay inside their own slot instead of splitting the route.
        fun createRoute(privacyImage: String, journeyId: String): String {
            return name.replace("{${navArguments[0].name}}", Uri.encode(privacyImage))
                .replace("{${navArguments[1].name}}", Uri.encode(journeyId))
        }
    }

    /**
     * Unlike the other destinations that declare arguments, this one has no createRoute of its
     * own.
     */
    object WebPage : MindfulnessScreens(
        "WebPage", navArguments = listOf(
            navArgument("url") { type = NavType.StringType },
            navArgument("title") { type = NavType.StringType })
    )
}
