/*
 * Defines the hub view's navigation destinations as a sealed set of singleton screens, each with a
 * base route string and the typed arguments its destination takes. The base class builds `name`, a
 * route pattern with one "{arg}" token per argument, once at construction from route and
 * navArguments. Each screen's createRoute overloads turn that pattern into a concrete route by
 * chaining String.replace calls, finding token names by their position in navArguments. The order
 * of each argument list and the order of its replace chain must therefore agree. Complex objects
 * are serialized through the encodeToString helpers of the custom nav types, while plain values
 * are inserted either raw or through Uri.encode, depending on the screen.
 */
package com.dallefen.mindfulnesslibrary.navigation

import android.net.Uri
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.dallefen.mindfulnesslibrary.navigation.navtypes.CarouselResultType
import com.dallefen.mindfulnesslibrary.navigation.navtypes.CommonConsentType
import com.dallefen.mindfulnesslibrary.navigation.navtypes.HraConsentType
import com.dallefen.mindfulnesslibrary.network.entity.CarouselInfoResult
import com.dallefen.mindfulnesslibrary.network.entity.ConsentCodeResult
import com.dallefen.mindfulnesslibrary.network.entity.HraConsentResult

/**
 * Base of every destination. route identifies the screen, navArguments is the list handed to the
 * navigation graph, and index is an optional number that defaults to null. Subclasses only read
 * name in their createRoute methods and never override it.
 */
sealed class HubViewScreens(
    val route: String,
    val index: Int? = null,
    val navArguments: List<NamedNavArgument> = emptyList(),
) {

    // Route pattern with a "{argName}" placeholder for every navigation argument
    val name = route.appendArguments(navArguments)

    /**
     * Carries one serialized CarouselInfoResult. CarouselResultType is used in two ways: its
     * instance is the argument's NavType, which the navigation library uses to read the value, and
     * its encodeToString produces the text put into the route, so both must agree on the format.
     */
    object Carousel
        : HubViewScreens("Carousel", navArguments = listOf(
        navArgument("KEY_CAROUSEL") { type = CarouselResultType() })) {
        // Inserts the encoded text without a further Uri.encode, so it is placed into the route
        // exactly as encodeToString returns it.
        fun createRoute(data: CarouselInfoResult): String {
            return name.replace("{${navArguments.first().name}}", CarouselResultType.encodeToString(data))
        }
    }

    /**
     * Holds a serialized HraConsentResult plus a plain-string entry type. The second argument is
     * named ENTRY_TYPE here but entryType in ArchetypeConsentPage, so a screen reading it must use
     * the key of its own destination.
     */
    object HraConsentPage
        : HubViewScreens("HraConsentPage", navArguments = listOf(
        navArgument("KEY_HRA_CONSENT") { type = HraConsentType() },
        navArgument("ENTRY_TYPE") { type = NavType.StringType })) {
        // Fills only the consent token; the ENTRY_TYPE token is left in the returned string
        // exactly as it appears in the pattern.
        fun createRoute(data: HraConsentResult): String {
            return name.replace("{${navArguments.first().name}}", HraConsentType.encodeToString(data))
        }
        // Fills tokens in list order: index 0 gets the encoded consent and index 1 the entryType
        // text. Example: with entryType "A", "{ENTRY_TYPE}" becomes "A".
        fun createRoute(data: HraConsentResult, entryType: String): String {
            return name.replace("{${navArguments.first().name}}", HraConsentType.encodeToString(data))
                .replace("{${navArguments[1].name}}", entryType)
        }
    }

    /**
     * Same argument shape and encoding as HraConsentPage, reusing HraConsentType and the
     * KEY_HRA_CONSENT key, but under its own route string, so the graph resolves it as a separate
     * destination.
     */
    object ArchetypeConsentPage
        : HubViewScreens("ArchetypeConsentPage", navArguments = listOf(
        navArgument("KEY_HRA_CONSENT") { type = HraConsentType() },
        navArgument("entryType") { type = NavType.StringType })) {
        fun createRoute(data: HraConsentResult): String {
            return name.replace("{${navArguments.first().name}}", HraConsentType.encodeToString(data))
        }
        fun createRoute(data: HraConsentResult, entryType: String): String {
            return name.replace("{${navArguments.first().name}}", HraConsentType.encodeToString(data))
                .replace("{${navArguments[1].name}}", entryType)
        }
    }

    object CommonConsentPage
        : HubViewScreens("CommonConsentPage", navArguments = listOf(
        navArgument("KEY_CONSENT") { type = CommonConsentType() })) {
        // The encoded consent replaces "{KEY_CONSENT}"; it is the only declared argument, so no
        // token remains afterwards.
        fun createRoute(data: ConsentCodeResult): String {
            return name.replace("{${navArguments.first().name}}", CommonConsentType.encodeToString(data))
        }
    }

    /**
     * Three string arguments. The two createRoute overloads differ only in whether the third one,
     * haveSetGoal, is filled.
     */
    object ConsentPage
        : HubViewScreens("ConsentPage", navArguments = listOf(
        navArgument("enterType") { type = NavType.StringType },
        navArgument("groupCode") { type = NavType.StringType },
        navArgument("haveSetGoal") { type = NavType.StringType })) {

        // Leaves the haveSetGoal token unreplaced in the result.
        fun createRoute(enterType: String, groupCode: String): String {
            return name.replace("{${navArguments.first().name}}", enterType)
                .replace("{${navArguments[1].name}}", groupCode)
        }

        // Trace: createRoute(ENTER_TYPE_JOURNEY_SET_GOAL, "G1", HAVE_SET_GOAL_YES) replaces
        // "{enterType}" with "4", "{groupCode}" with "G1" and "{haveSetGoal}" with "1".
        fun createRoute(enterType: String, groupCode: String, haveSetGoal: String): String {
            return name.replace("{${navArguments.first().name}}", enterType)
                .replace("{${navArguments[1].name}}", groupCode)
                .replace("{${navArguments[2].name}}", haveSetGoal)
        }

        // String constants scoped to ConsentPage. The same digit can carry a different constant
        // name in SetGoalPage, where "4" is ENTER_TYPE_START_NEW_GOAL, so take the constant from
        // the destination being built.
        const val HAVE_SET_GOAL_YES = "1"
        const val ENTER_TYPE_JOURNEY_SET_GOAL = "4"
        const val ENTER_TYPE_CHALLENGE_SET_GOAL = "5"
    }

    /**
     * Same argument layout as ConsentPage, except the third argument is isJourneyPager. All three
     * are plain strings inserted without Uri.encode.
     */
    object SetGoalPage
        : HubViewScreens("SetGoalPage", navArguments = listOf(
        navArgument("enterType") { type = NavType.StringType },
        navArgument("groupCode") { type = NavType.StringType },
        navArgument("isJourneyPager") { type = NavType.StringType })) {

        fun createRoute(enterType: String, groupCode: String): String {
            return name.replace("{${navArguments.first().name}}", enterType)
                .replace("{${navArguments[1].name}}", groupCode)
        }

        // Values go in unencoded, so each one is expected to hold only characters that are valid
        // inside a route.
        fun createRoute(enterType: String, groupCode: String, isJourneyPager: String): String {
            return name.replace("{${navArguments.first().name}}", enterType)
                .replace("{${navArguments[1].name}}", groupCode)
                .replace("{${navArguments[2].name}}", isJourneyPager)
        }

        // Four enterType codes local to SetGoalPage; their text overlaps with ConsentPage's
        // constants.
        const val ENTER_TYPE_CONSENT = "1"
        const val ENTER_TYPE_GOAL = "2"
        const val ENTER_TYPE_CHANGE_GOAL = "3"
        const val ENTER_TYPE_START_NEW_GOAL = "4"
    }

    object ArchetypePage
        : HubViewScreens("ArchetypePage", navArguments = listOf(
        navArgument("pageType") { type = NavType.StringType })) {
        fun createRoute(pageType: String): String {
            return name.replace("{${navArguments.first().name}}", pageType)
        }
    }

    // 以下为页面路由ID
    object HubViewLandingPage
        : HubViewScreens("HubViewLandingPage")

    /**
     * The two-argument overload finds journeyViewCode with last() rather than an index, which
     * holds only while journeyViewCode stays the final entry in this list.
     */
    object ArticlesListPage
        : HubViewScreens("ArticlesListPage", navArguments = listOf(
        navArgument("groupCode") { type = NavType.StringType },
        navArgument("journeyViewCode") { type = NavType.StringType })) {
        // The journeyViewCode token is left as it is when only groupCode is given.
        fun createRoute(groupCode: String): String {
            return name.replace("{${navArguments.first().name}}", groupCode)
        }
        fun createRoute(groupCode: String, journeyViewCode: String): String {
            return name.replace("{${navArguments.first().name}}", groupCode)
                .replace("{${navArguments.last().name}}", journeyViewCode)
        }
    }

    /**
     * showSharedButton is declared as NavType.BoolType, so its token receives Boolean.toString(),
     * i.e. "true" or "false", which that type parses back.
     */
    object ArticlesDetailsPage
        : HubViewScreens("ArticlesDetailsPage", navArguments = listOf(
        navArgument("title") { type = NavType.StringType },
        navArgument("url") { type = NavType.StringType },
        navArgument("showSharedButton") { type = NavType.BoolType },
        navArgument("journeyViewCode") { type = NavType.StringType })) {
        // Fills title, url and the flag; journeyViewCode stays as its token. Title and url are
        // inserted raw, unlike SymptomCheckDetailPage, which runs its url through Uri.encode.
        fun createRoute(title: String, url: String, showSharedButton: Boolean): String {
            return name.replace("{${navArguments.first().name}}", title)
                .replace("{${navArguments[1].name}}", url)
                .replace("{${navArguments[2].name}}", showSharedButton.toString())
        }
        // Trace: ("T", "U", false, "J") maps "{title}" to "T", "{url}" to "U",
        // "{showSharedButton}" to "false" and "{journeyViewCode}" to "J".
        fun createRoute(title: String, url: String, showSharedButton: Boolean, journeyViewCode: String): String {
            return name.replace("{${navArguments.first().name}}", title)
                .replace("{${navArguments[1].name}}", url)
                .replace("{${navArguments[2].name}}", showSharedButton.toString())
                .replace("{${navArguments[3].name}}", journeyViewCode)
        }
    }

    /**
     * groupCode is index 0 and categoryCode index 1, matching the parameter order of createRoute.
     */
    object TrainingGameList
        : HubViewScreens("TrainingGameList", navArguments = listOf(
        navArgument("groupCode") { type = NavType.StringType },
        navArgument("categoryCode") { type = NavType.StringType })) {
        fun createRoute(groupCode: String, categoryCode: String): String {
            return name.replace("{${navArguments.first().name}}", groupCode)
                .replace("{${navArguments[1].name}}", categoryCode)
        }
    }

    /**
     * Declares no arguments, so its pattern has no tokens and it has no createRoute.
     */
    object ChallengeHistoryList
        : HubViewScreens("ChallengeHistoryList")

    /**
     * This and the next three challenge destinations share one argument, code, and identical
     * createRoute bodies. Only the route string tells them apart, so the object chosen decides
     * which screen opens.
     */
    object ChallengeDailyDetail
        : HubViewScreens("ChallengeDailyDetail", navArguments = listOf(
        navArgument("code") { type = NavType.StringType })) {
        fun createRoute(code: String) : String {
            return name.replace("{${navArguments.first().name}}", code)
        }
    }

    object ChallengeDurationDetail
        : HubViewScreens("ChallengeDurationDetail", navArguments = listOf(
        navArgument("code") { type = NavType.StringType })) {
        fun createRoute(code: String) : String {
            return name.replace("{${navArguments.first().name}}", code)
        }
    }

    object ChallengeEndedDailyDetail
        : HubViewScreens("ChallengeEndedDailyDetail", navArguments = listOf(
        navArgument("code") { type = NavType.StringType })) {
        fun createRoute(code: String) : String {
            return name.replace("{${navArguments.first().name}}", code)
        }
    }

    object ChallengeEndedDurationDetail
        : HubViewScreens("ChallengeEndedDurationDetail", navArguments = listOf(
        navArgument("code") { type = NavType.StringType })) {
        fun createRoute(code: String) : String {
            return name.replace("{${navArguments.first().name}}", code)
        }
    }

    object BrainReport
        : HubViewScreens("BrainReport", navArguments = listOf(
        navArgument("groupCode") { type = NavType.StringType })) {
        fun createRoute(groupCode: String) : String {
            return name.replace("{${navArguments.first().name}}", groupCode)
        }
    }

    /**
     * gameCode comes first and groupCode second, so the createRoute parameters follow that order
     * rather than the groupCode-first order most other screens use.
     */
    object GameReport
        : HubViewScreens("GameReport", navArguments = listOf(
        navArgument("gameCode") { type = NavType.StringType },
        navArgument("groupCode") { type = NavType.StringType })) {
        fun createRoute(gameCode: String, groupCode: String) : String {
            return name.replace("{${navArguments.first().name}}", gameCode)
                .replace("{${navArguments[1].name}}", groupCode)
        }
    }

    object JourneyContainer
        : HubViewScreens("JourneyContainer", navArguments = listOf(
        navArgument("groupCode") { type = NavType.StringType })) {
        fun createRoute(groupCode: String) : String {
            return name.replace("{${navArguments.first().name}}", groupCode)
        }
    }

    object WellnessJourneyScreens
        : HubViewScreens("WellnessJourneyScreens", navArguments = listOf(
        navArgument("code") { type = NavType.StringType },
        navArgument("title") { type = NavType.StringType },
        navArgument("groupCode") { type = NavType.StringType })) {
        // code.toString() on a String yields the same text. The tokens are filled in list order:
        // code, title, groupCode.
        fun createRoute(code: String, title: String, groupCode: String) : String {
            return name.replace("{${navArguments.first().name}}", code.toString())
                .replace("{${navArguments[1].name}}", title)
                .replace("{${navArguments[2].name}}", groupCode)
        }
    }

    object WellnessJourneyChallengeScreens
        : HubViewScreens("WellnessJourneyChallengeScreens", navArguments = listOf(
        navArgument("groupCode") { type = NavType.StringType })) {
        fun createRoute(groupCode: String) : String {
            return name.replace("{${navArguments.first().name}}", groupCode)
        }
    }

    /**
     * The route string is "WebView", not the object's name, and name is built from that string.
     */
    object WebViewRoute
        : HubViewScreens("WebView", navArguments = listOf(
        navArgument("groupCode") { type = NavType.StringType },
        navArgument("title") { type = NavType.StringType },
        navArgument("url") { type = NavType.StringType })) {
        // The url is inserted without Uri.encode, so the route carries it exactly as passed.
        fun createRoute(groupCode: String, title: String, url: String) : String {
            return name.replace("{${navArguments.first().name}}", groupCode)
                .replace("{${navArguments[1].name}}", title)
                .replace("{${navArguments[2].name}}", url)
        }
    }

    object HelpImageRoute
        : HubViewScreens("HelpImage", navArguments = listOf(
        navArgument("groupCode") { type = NavType.StringType },
        navArgument("title") { type = NavType.StringType },
        navArgument("imageUrl") { type = NavType.StringType })) {

        // Uses navArguments[0] where other screens use first(); both read the same entry.
        fun createRoute(groupCode: String, title: String, imageUrl: String) : String {
            return name.replace("{${navArguments[0].name}}", groupCode)
                .replace("{${navArguments[1].name}}", title)
                .replace("{${navArguments[2].name}}", imageUrl)
        }
    }

    object DiscountCardInfoRoute
        : HubViewScreens("DiscountCardInfoRoute", navArguments = listOf(
        navArgument("instructions") { type = NavType.StringType })) {

        // The instructions text fills the single token directly, without encoding.
        fun createRoute(instructions: String) : String {
            return name.replace("{${navArguments.first().name}}", instructions)
        }
    }

    object ProvidersListRoute
        : HubViewScreens("ProvidersListRoute", navArguments = listOf(
        navArgument("instructions") { type = NavType.StringType },
        navArgument("groupCode") { type = NavType.StringType },
        navArgument("journeyViewCode") { type = NavType.StringType })) {
        // The journeyViewCode token stays in place when this overload is used.
        fun createRoute(instructions: String, groupCode: String) : String {
            return name.replace("{${navArguments.first().name}}", instructions)
                .replace("{${navArguments[1].name}}", groupCode)
        }

        fun createRoute(instructions: String, groupCode: String, journeyViewCode: String) : String {
            return name.replace("{${navArguments.first().name}}", instructions)
                .replace("{${navArguments[1].name}}", groupCode)
                .replace("{${navArguments[2].name}}", journeyViewCode)
        }
    }

    /**
     * Arguments are ordered discountCardId, groupCode, instructions, journeyViewCode. This differs
     * from ProvidersListRoute, where instructions comes first, and the createRoute parameters
     * follow this list.
     */
    object ProvidersListWithCardRoute
        : HubViewScreens("ProvidersListWithCardRoute", navArguments = listOf(
        navArgument("discountCardId") { type = NavType.StringType },
        navArgument("groupCode") { type = NavType.StringType },
        navArgument("instructions") { type = NavType.StringType },
        navArgument("journeyViewCode") { type = NavType.StringType })) {
        fun createRoute(discountCardId: String, groupCode: String, instructions: String) : String {
            return name.replace("{${navArguments.first().name}}", discountCardId)
                .replace("{${navArguments[1].name}}", groupCode)
                .replace("{${navArguments[2].name}}", instructions)
        }

        fun createRoute(discountCardId: String, groupCode: String, instructions: String, journeyViewCode: String) : String {
            return name.replace("{${navArguments.first().name}}", discountCardId)
                .replace("{${navArguments[1].name}}", groupCode)
                .replace("{${navArguments[2].name}}", instructions)
                .replace("{${navArguments[3].name}}", journeyViewCode)
        }
    }

    object GoalProgressRoute
        : HubViewScreens("GoalProgressRoute", navArguments = listOf(
        navArgument("currentMilestone") { type = NavType.StringType },
        navArgument("currentDay") { type = NavType.StringType },
        navArgument("groupCode") { type = NavType.StringType })) {
        // currentMilestone and currentDay are declared as strings, so numeric values are converted
        // to text before they reach createRoute.
        fun createRoute(currentMilestone: String, currentDay: String, groupCode: String): String {
            return name.replace("{${navArguments[0].name}}", currentMilestone)
                .replace("{${navArguments[1].name}}", currentDay)
                .replace("{${navArguments[2].name}}", groupCode)
        }
    }

    /**
     * Has no arguments, so name needs no filling.
     */
    object SubWidgetViewLandingPage
        : HubViewScreens("SubWidgetViewLandingPage")

    object SymptomCheckDetailPage
        : HubViewScreens("SymptomCheckDetail", navArguments = listOf(
        navArgument("url") { type = NavType.StringType })) {
        fun createRoute(url: String): String {
            // Uri.encode percent-escapes reserved characters such as "/", ":" and "?", so a full
            // address fits into a single token. For example, "a/b" becomes "a%2Fb".
            return name.replace("{${navArguments.first().name}}", Uri.encode(url))
        }
    }

    object AreaViewLandingPage
        : HubViewScreens("AreaViewLandingPage", navArguments = listOf(
        navArgument("areaName") { type = NavType.StringType },
        navArgument("haveBackBtn") { type = NavType.StringType },
        navArgument("groupCode") { type = NavType.StringType })) {
        // haveBackBtn is a string argument, not BoolType. The groupCode token remains when this
        // overload is used.
        fun createRoute(areaName: String, haveBackBtn: String): String {
            return name.replace("{${navArguments.first().name}}", areaName)
                .replace("{${navArguments[1].name}}", haveBackBtn)
        }
        // groupCode is found with last(), which is index 2 of this list.
        fun createRoute(areaName: String, haveBackBtn: String, groupCode: String): String {
            return name.replace("{${navArguments.first().name}}", areaName)
                .replace("{${navArguments[1].name}}", haveBackBtn)
                .replace("{${navArguments.last().name}}", groupCode)
        }
    }

    object AzumioNutritionStartAddingFood
        : HubViewScreens("AzumioNutritionStartAddingFood", navArguments = listOf(
        navArgument("START_TYPE") { type = NavType.StringType },
        navArgument("groupCode") { type = NavType.StringType },
        navArgument("journeyViewCode") { type = NavType.StringType })) {
        // The parameter named type fills the START_TYPE token; the parameter name and the argument
        // key differ.
        fun createRoute(type: String, groupCode: String, journeyViewCode: String): String {
            return name.replace("{${navArguments[0].name}}", type)
                .replace("{${navArguments[1].name}}", groupCode)
                .replace("{${navArguments[2].name}}", journeyViewCode)
        }
    }

    object AzumioNutritionDailyIntake
        : HubViewScreens("AzumioNutritionDailyIntake", navArguments = listOf(
        navArgument("groupCode") { type = NavType.StringType },
        navArgument("journeyViewCode") { type = NavType.StringType })) {
        fun createRoute(groupCode: String, journeyViewCode: String): String {
            return name.replace("{${navArguments[0].name}}", groupCode)
                .replace("{${navArguments[1].name}}", journeyViewCode)
        }
    }

    object AzumioNutritionDetail
        : HubViewScreens("AzumioNutritionDetail", navArguments = listOf(
        navArgument("displayName") { type = NavType.StringType },
        navArgument("refCode") { type = NavType.StringType },
        navArgument("quantity") { type = NavType.StringType },
        navArgument("servingUnit") { type = NavType.StringType },
        navArgument("servingWeight") { type = NavType.StringType },
        navArgument("kcal") { type = NavType.StringType },
        navArgument("fat") { type = NavType.StringType },
        navArgument("protein") { type = NavType.StringType },
        navArgument("type") { type = NavType.StringType },
        navArgument("groupCode") { type = NavType.StringType },
        navArgument("journeyViewCode") { type = NavType.StringType })
    ) {
        // Every value passes through Uri.encode before insertion, so spaces or slashes in
        // displayName or servingUnit cannot split the route. For example, displayName "Rice bowl"
        // goes in as "Rice%20bowl". The eleven parameters map to indexes 0 to 10 in list order, so
        // reordering the list requires reordering this chain.
        fun createRoute(displayName: String, refCode: String, quantity: String, servingUnit: String, servingWeight: String, kcal: String, fat: String, protein: String, type: String, groupCode: String, journeyViewCode: String): String {
            return name.replace("{${navArguments[0].name}}", Uri.encode(displayName))
                .replace("{${navArguments[1].name}}", Uri.encode(refCode))
                .replace("{${navArguments[2].name}}", Uri.encode(quantity))
                .replace("{${navArguments[3].name}}", Uri.encode(servingUnit))
                .replace("{${navArguments[4].name}}", Uri.encode(servingWeight))
                .replace("{${navArguments[5].name}}", Uri.encode(kcal))
                .replace("{${navArguments[6].name}}", Uri.encode(fat))
                .replace("{${navArguments[7].name}}", Uri.encode(protein))
                .replace("{${navArguments[8].name}}", Uri.encode(type))
                .replace("{${navArguments[9].name}}", Uri.encode(groupCode))
                .replace("{${navArguments[10].name}}", Uri.encode(journeyViewCode))
        }
    }

    object AzumioNutritionAddFood
        : HubViewScreens("AzumioNutritionAddFood", navArguments = listOf(
        navArgument("groupCode") { type = NavType.StringType },
        navArgument("journeyViewCode") { type = NavType.StringType })) {
        // Same arguments as AzumioNutritionDailyIntake, but both values are inserted raw.
        fun createRoute(groupCode: String, journeyViewCode: String): String {
            return name.replace("{${navArguments[0].name}}", groupCode)
                .replace("{${navArguments[1].name}}", journeyViewCode)
        }
    }

    object HydrationDetailPage
        : HubViewScreens("HydrationDetailPage", navArguments = listOf(
        navArgument("groupCode") { type = NavType.StringType },
        navArgument("journeyViewCode") { type = NavType.StringType })) {
        // journeyViewCode defaults to an empty value, so callers may pass only groupCode. Unlike
        // the groupCode-only overloads elsewhere, this one still replaces the journeyViewCode
        // token, and both values pass through Uri.encode.
        fun createRoute(groupCode: String, journeyViewCode: String = "") : String {
            return name.replace("{${navArguments[0].name}}", Uri.encode(groupCode))
                .replace("{${navArguments[1].name}}", Uri.encode(journeyViewCode))
        }
    }

    object HydrationWhyWaterMattersPage
        : HubViewScreens("HydrationWhyWaterMattersPage", navArguments = listOf(
        navArgument("groupCode") { type = NavType.StringType })) {
        // groupCode fills the only token, inserted raw.
        fun createRoute(groupCode: String) : String {
            return name.replace("{${navArguments.first().name}}", groupCode)
        }
    }

}
