/*
 * Registers the hub's Compose navigation destinations on a NavGraphBuilder through extension
 * functions that chain into one another. hubViewNavigation adds the landing, hydration and water
 * pages, then calls wellnessNavigation, articlesListNavigation and azumioViewNavigation, and
 * wellnessNavigation ends by calling mindfulnessNavigation, so every destination lands in one
 * graph. Each destination reads its arguments from the back stack entry's bundle and uses an empty
 * string or "default" when a value is absent; most wrap their screen in CommonTheme keyed by a
 * group code. The journeyViewCode given to hubViewNavigation reaches only the hydration pages, as
 * a fallback, and the nutrition routes; other screens read their own from the route.
 * wellnessHomeNavigation builds the whole graph with an empty journey view code.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.dallefen.lib_common.navigation.ComposeNavComposable
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.google.gson.Gson
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.article.ArticleDetailsRoute
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.AzumioNutritionDailyIntakeRoute
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.AzumioNutritionDetailRoute
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.AzumioNutritionSearchRoute
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.AzumioRecognizeHomeRoute
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.StartAddingFoodScreenRoute
import com.dallefen.mindfulnesslibrary.ui.providers.DiscountCardInfoRoute
import com.dallefen.mindfulnesslibrary.ui.sdkconsent.SdkConsentGateRoute
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.ChallengeDailyDetailRoute
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.ChallengeDurationDetailRoute
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.ChallengeHistoryListRoute
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.EndedDailyDetailRoute
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.EndedDurationDetailRoute
import com.dallefen.mindfulnesslibrary.util.Base64Util

/**
 * journeyViewCode is the graph-wide default; screens that fall back to it receive exactly this
 * value, including an empty string.
 */
fun NavGraphBuilder.hubViewNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    journeyViewCode: String,

    ) {
    // This is the only destination in the file registered by its route property rather than its
    // name or a type. Its content is handed to the consent gate as the trailing lambda, so
    // SdkConsentGateRoute decides whether and when the landing content appears.
    composable(route = HubViewScreens.HubViewLandingPage.route) {
        // The two positional arguments that follow the named ones must stay in the parameter slots
        // they now occupy, because Kotlin accepts positional arguments after named ones only when
        // every argument sits in its own position.
        SdkConsentGateRoute(
            feature =Wellness.ConsentGateFeature.HUB,
            scaffoldState = scaffoldState,
            "hub-navigation",
            Wellness.SDKConsentBottomHeight
        ) {
            // HubViewLandingContent returns a value that the trailing () invokes in place; every
            // ...Content call in this file follows the same two-step pattern.
            HubViewLandingContent(composeNavigator, scaffoldState)()
        }
    }

    // String-route entry to the hydration detail, registered under the screen's name with its
    // declared arguments; the type-safe entry below opens the same content.
    composable(HubViewScreens.HydrationDetailPage.name, HubViewScreens.HydrationDetailPage.navArguments) {
        // A null bundle or a missing key gives an empty string, so the content never receives
        // null.
        val groupCode = it.arguments?.getString("groupCode") ?: ""
        val routeJourneyViewCode = it.arguments?.getString("journeyViewCode") ?: ""
        // Fall back to the graph's journey view code when the route does not carry one
        val journeyViewCode2 =
            if (routeJourneyViewCode.isNullOrBlank()) journeyViewCode else routeJourneyViewCode
        CommonTheme(groupCode = groupCode) {
            HubViewHydrationDetailContent(composeNavigator, scaffoldState, groupCode, journeyViewCode2)()
        }
    }
    // The hydration widget opens its detail page through this type-safe destination; it carries the
    // widget options as JSON, the journey view code among them.
    composable<ComposeNavComposable.Hydration> {
        val hydration = it.toRoute<ComposeNavComposable.Hydration>()
        // Gson returns null for empty JSON input, which is why widget is treated as nullable;
        // malformed JSON throws instead and is not caught here.
        val widget = Gson().fromJson(hydration.widget, Widget::class.java)
        // Example: options JSON without a journeyViewCode, or a null widget, gives "" here, so the
        // graph's journeyViewCode is used below, the same rule the string-route hydration page
        // applies.
        val routeJourneyViewCode = widget?.journeyViewCode.orEmpty()
        // hubTypeCode fills the group code role on this path, both for the theme and for the
        // content.
        CommonTheme(groupCode = hydration.hubTypeCode) {
            HubViewHydrationDetailContent(
                composeNavigator,
                scaffoldState,
                hydration.hubTypeCode,
                if (routeJourneyViewCode.isBlank()) journeyViewCode else routeJourneyViewCode
            )()
        }
    }
    // Only the group code is read for this page, and it both themes and feeds the content.
    composable(
        HubViewScreens.HydrationWhyWaterMattersPage.name,
        HubViewScreens.HydrationWhyWaterMattersPage.navArguments
    ) {
        val groupCode = it.arguments?.getString("groupCode") ?: ""
        CommonTheme(groupCode = groupCode) {
            HubViewWhyWaterMattersContent(composeNavigator, scaffoldState, groupCode)()
        }
    }
    // These three calls add the wellness, article and provider, and nutrition destinations to the
    // same builder beside the hub pages.
    wellnessNavigation(
        composeNavigator = composeNavigator,
        scaffoldState = scaffoldState,
        navHostController = navHostController,
    )
    articlesListNavigation(
        composeNavigator = composeNavigator,
        scaffoldState = scaffoldState,
        navHostController = navHostController,
    )
    azumioViewNavigation(
        composeNavigator = composeNavigator,
        scaffoldState = scaffoldState,
        navHostController = navHostController,
        journeyViewCode = journeyViewCode,
    )
}

/**
 * The wellness side of WellnessScreens: the hub graph, beside the reward home.
 */
fun NavGraphBuilder.wellnessHomeNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
) {
    // With an empty code, hydration pages rely solely on the code carried by their route or
    // widget, and the nutrition routes always receive "".
    hubViewNavigation(composeNavigator, scaffoldState, navHostController, "")
}

/**
 * Every nutrition destination here takes journeyViewCode from this parameter rather than from its
 * route arguments, so all of them share the value the graph was built with.
 */
fun NavGraphBuilder.azumioViewNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    journeyViewCode: String,
) {
    composable(
        HubViewScreens.AzumioNutritionAddFood.name,
        HubViewScreens.AzumioNutritionAddFood.navArguments
    ) {
        val groupCode = it.arguments?.getString("groupCode") ?: ""
        // typeCode is fixed to an empty string for the search screen opened through this route.
        AzumioNutritionSearchRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            typeCode = "",
            groupCode = groupCode,
            journeyViewCode = journeyViewCode
        )
    }

    composable(
        HubViewScreens.AzumioNutritionStartAddingFood.name,
        HubViewScreens.AzumioNutritionStartAddingFood.navArguments
    ) {
        val groupCode = it.arguments?.getString("groupCode") ?: ""
        // START_TYPE is read with this exact uppercase key, unlike the other arguments, and must
        // match the name under which the route supplies it.
        val startType = it.arguments?.getString("START_TYPE") ?: ""
        StartAddingFoodScreenRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            type = startType,
            journeyViewCode = journeyViewCode,
            groupCode = groupCode,
        )
    }

    composable(
        HubViewScreens.AzumioNutritionDailyIntake.name,
        HubViewScreens.AzumioNutritionDailyIntake.navArguments
    ) {
        val groupCode = it.arguments?.getString("groupCode") ?: ""
        AzumioNutritionDailyIntakeRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            groupCode = groupCode,
            journeyViewCode = journeyViewCode,
        )
    }

    composable(
        NutritionViewScreens.AzumioNutritionCameraViewScreens.name,
        NutritionViewScreens.AzumioNutritionCameraViewScreens.navArguments
    ) {
        val groupCode = it.arguments?.getString("groupCode") ?: ""
        // entryType and typeCode are both fixed to empty here, and this destination's route comes
        // from NutritionViewScreens rather than HubViewScreens.
        AzumioRecognizeHomeRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            entryType = "",
            typeCode = "",
            groupCode = groupCode,
            journeyViewCode = journeyViewCode
        )
    }
}

/**
 * Besides the article list, provider, discount card and article details pages, this function also
 * registers the nutrition detail destination.
 */
fun NavGraphBuilder.articlesListNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
) {
    composable(
        HubViewScreens.AzumioNutritionDetail.name,
        HubViewScreens.AzumioNutritionDetail.navArguments
    ) {
        // All nutrition values arrive as strings and pass through unparsed except quantity; unlike
        // the other nutrition routes, this one reads journeyViewCode from its own arguments.
        val displayName = it.arguments?.getString("displayName") ?: ""
        val refcode = it.arguments?.getString("refCode") ?: ""
        val quantity = it.arguments?.getString("quantity") ?: ""
        val servingUnit = it.arguments?.getString("servingUnit") ?: ""
        val servingWeight = it.arguments?.getString("servingWeight") ?: ""
        val kcal = it.arguments?.getString("kcal") ?: ""
        val fat = it.arguments?.getString("fat") ?: ""
        val protein = it.arguments?.getString("protein") ?: ""
        val groupCode = it.arguments?.getString("groupCode") ?: ""
        val journeyViewCode = it.arguments?.getString("journeyViewCode") ?: ""
        val type = it.arguments?.getString("type") ?: ""
        // quantity is normalised to an integer string: "2" stays "2" and "03" becomes "3", while
        // "", "1.5" or any other non-integer text makes toInt throw, and the catch yields "1".
        val quantityText = try {
            quantity.toInt().toString();
        } catch (ex: Throwable) {
            "1";
        }
        AzumioNutritionDetailRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            displayName = displayName,
            refCode = refcode,
            quantity = quantityText,
            servingWeight = servingWeight,
            servingUnit = servingUnit,
            kcal = kcal,
            fat = fat,
            protein = protein,
            type = type,
            groupCode = groupCode,
            journeyViewCode = journeyViewCode,
        )
    }

    composable(
        route = HubViewScreens.ArticlesListPage.name,
        HubViewScreens.ArticlesListPage.navArguments
    ) {
        // A missing group code becomes "default" here rather than an empty string; it only selects
        // the theme and is not forwarded to the content.
        val groupCode = it.arguments?.getString("groupCode") ?: "default"
        val journeyViewCode = it.arguments?.getString("journeyViewCode") ?: ""

        CommonTheme(groupCode = groupCode) {
            ArticlesListArticleRouteContent(
                composeNavigator,
                scaffoldState,
                navHostController,
                journeyViewCode,
            )()
        }
    }
    
    composable(
        HubViewScreens.ProvidersListRoute.name,
        HubViewScreens.ProvidersListRoute.navArguments
    ) {
        // instructions and journeyViewCode are forwarded unchanged, arriving as empty strings when
        // absent.
        val instructions = it.arguments?.getString("instructions") ?: ""
        val groupCode = it.arguments?.getString("groupCode") ?: "default"
        val journeyViewCode = it.arguments?.getString("journeyViewCode") ?: ""

        CommonTheme(groupCode = groupCode) {
            ArticlesListProvidersRouteContent(
                composeNavigator,
                scaffoldState,
                navHostController,
                instructions,
                journeyViewCode,
            )()
        }
    }

    composable(
        HubViewScreens.ProvidersListWithCardRoute.name,
        HubViewScreens.ProvidersListWithCardRoute.navArguments
    ) {
        // This provider variant carries a discount card id and, unlike the plain provider list, no
        // journey view code.
        val discountCardId = it.arguments?.getString("discountCardId") ?: ""
        val instructions = it.arguments?.getString("instructions") ?: ""
        val groupCode = it.arguments?.getString("groupCode") ?: "default"

        CommonTheme(groupCode = groupCode) {
            ArticlesListProvidersWithCardRouteContent(
                composeNavigator,
                scaffoldState,
                navHostController,
                discountCardId,
                instructions,
            )()
        }
    }

    composable(
        HubViewScreens.DiscountCardInfoRoute.name,
        HubViewScreens.DiscountCardInfoRoute.navArguments
    ) {
        val instructions = it.arguments?.getString("instructions") ?: ""

        // No group code is read and no CommonTheme wraps this page, unlike its neighbours.
        DiscountCardInfoRoute(
            composeNavigator,
            scaffoldState,
            navHostController,
            instructions,
        )
    }

    composable(
        route = HubViewScreens.ArticlesDetailsPage.name,
        HubViewScreens.ArticlesDetailsPage.navArguments
    ) {
        val title = it.arguments?.getString("title") ?: ""
        // The url argument holds Base64 text and is decoded before it reaches the screen.
        val urlBase64 = it.arguments?.getString("url") ?: ""
        // Bundle.getBoolean returns false for a missing key, so the true default applies only when
        // the whole bundle is null.
        val showSharedButton = it.arguments?.getBoolean("showSharedButton") ?: true
        val journeyViewCode = it.arguments?.getString("journeyViewCode") ?: ""


        val url = Base64Util.decode(urlBase64)
        // ArticleDetailsRoute is not wrapped in CommonTheme, and journeyViewCode is passed by name
        // after the positional arguments.
        ArticleDetailsRoute(
            composeNavigator,
            scaffoldState,
            title,
            url,
            showSharedButton,
            journeyViewCode = journeyViewCode,
        )
    }
}

/**
 * Registers goal, journey, archetype, training game, report and challenge destinations, then
 * appends the mindfulness destinations by calling mindfulnessNavigation last.
 */
fun NavGraphBuilder.wellnessNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
) {
    composable(
        route = HubViewScreens.ConsentPage.name,

        HubViewScreens.ConsentPage.navArguments

    ) {
        val groupCode = it.arguments?.getString("groupCode") ?: "default"
        // haveSetGoal stays a string, empty when absent, and its meaning is left to the content.
        val haveSetGoal = it.arguments?.getString("haveSetGoal") ?: ""

        CommonTheme(groupCode = groupCode) {
            WellnessSetGoalWelcomeContent(
                composeNavigator,
                scaffoldState,
                groupCode,
                haveSetGoal,
            )()
        }
    }
    composable(
        route = HubViewScreens.AreaViewLandingPage.name,
        HubViewScreens.AreaViewLandingPage.navArguments
    ) {
        val areaName = it.arguments?.getString("areaName") ?: ""
        // haveBackBtn is likewise passed as a string; the call below puts scaffoldState before
        // composeNavigator, the reverse of the other calls, and must follow that function's own
        // parameter order.
        val haveBackBtn = it.arguments?.getString("haveBackBtn") ?: ""
        // This page defaults its group code to an empty string, whereas most destinations in this
        // function use "default".
        val groupCode = it.arguments?.getString("groupCode") ?: ""
        CommonTheme(groupCode = groupCode) {
            SdkConsentGateContent(
                scaffoldState,
                composeNavigator,
                areaName,
                haveBackBtn,
            )()
        }
    }
    // The goal progress and journey container pages read only the group code, which both themes
    // the page and is passed to the content.
    composable(HubViewScreens.GoalProgressRoute.name, HubViewScreens.GoalProgressRoute.navArguments) {
        val groupCode = it.arguments?.getString("groupCode") ?: "default"
        CommonTheme(groupCode = groupCode) {
            GoalProgressContent(composeNavigator, scaffoldState, groupCode)()
        }
    }
    composable(HubViewScreens.JourneyContainer.name, HubViewScreens.JourneyContainer.navArguments) {
        val groupCode = it.arguments?.getString("groupCode") ?: "default"
        CommonTheme(groupCode = groupCode) {
            PillarContainerContent(composeNavigator, scaffoldState, groupCode)()
        }
    }

    composable(
        route = HubViewScreens.WebViewRoute.name,
        HubViewScreens.WebViewRoute.navArguments
    ) {
        val groupCode = it.arguments?.getString("groupCode") ?: "default"
        val title = it.arguments?.getString("title") ?: ""
        // Unlike the article details page, this url is passed on as received, with no Base64
        // decoding.
        val url = it.arguments?.getString("url") ?: ""
        CommonTheme(groupCode = groupCode) {
            WebPageContent(
                url,
                navHostController,
                composeNavigator,
                scaffoldState,
                title,

                )()
        }
    }
    composable(
        route = HubViewScreens.HelpImageRoute.name,
        HubViewScreens.HelpImageRoute.navArguments
    ) {
        val groupCode = it.arguments?.getString("groupCode") ?: "default"
        val title = it.arguments?.getString("title") ?: ""
        val imageUrl = it.arguments?.getString("imageUrl") ?: ""

        CommonTheme(groupCode = groupCode) {
            HubHelpImageContent(
                composeNavigator,
                scaffoldState,
                imageUrl,
                title,
            )()
        }
    }

    // groupCode only selects the theme; SetGoalContent receives no route argument at all.
    composable(HubViewScreens.SetGoalPage.name, HubViewScreens.SetGoalPage.navArguments) {
        val groupCode = it.arguments?.getString("groupCode") ?: "default"
        CommonTheme(groupCode = groupCode) {
            SetGoalContent(composeNavigator, scaffoldState)()
        }

    }

    composable(
        HubViewScreens.WellnessJourneyScreens.name,
        HubViewScreens.WellnessJourneyScreens.navArguments
    ) {
        // code and title are forwarded to the journey content together with navHostController,
        // which this screen takes first.
        val code = it.arguments?.getString("code") ?: ""
        val title = it.arguments?.getString("title") ?: ""
        val groupCode = it.arguments?.getString("groupCode") ?: "default"
        CommonTheme(groupCode = groupCode) {
            WellnessJourneyContent(navHostController, composeNavigator, scaffoldState, code, title)()
        }
    }

    composable(
        HubViewScreens.WellnessJourneyChallengeScreens.name,
        HubViewScreens.WellnessJourneyChallengeScreens.navArguments
    ) {
        val groupCode = it.arguments?.getString("groupCode") ?: "default"
        CommonTheme(groupCode = groupCode) {
            WellnessJourneyChallengeContent(navHostController, composeNavigator, scaffoldState)()
        }
    }

    composable(
        HubViewScreens.ArchetypePage.name,
        HubViewScreens.ArchetypePage.navArguments
    ) {
        val code = it.arguments?.getString("code")
        val pageType = it.arguments?.getString("pageType") ?: ""
        val groupCode = it.arguments?.getString("groupCode") ?: "default"
        CommonTheme(groupCode = groupCode) {
            WellnessArchetypeContent(composeNavigator, pageType)()
        }
    }

    composable(
        HubViewScreens.TrainingGameList.name,
        HubViewScreens.TrainingGameList.navArguments
    ) {
        val groupCode = it.arguments?.getString("groupCode") ?: "default"
        // categoryCode stays nullable, so the list screen receives null rather than an empty
        // string when the route omits it.
        val categoryCode = it.arguments?.getString("categoryCode")
        CommonTheme(groupCode = groupCode) {
            WellnessTrainingGameListContent(composeNavigator, scaffoldState, groupCode, categoryCode)()
        }
    }

    composable(
        HubViewScreens.BrainReport.name,
        HubViewScreens.BrainReport.navArguments
    ) {
        val groupCode = it.arguments?.getString("groupCode") ?: "default"
        CommonTheme(groupCode = groupCode) {
            WellnessBrainReportContent(composeNavigator, scaffoldState, groupCode)()
        }
    }

    composable(
        HubViewScreens.GameReport.name,
        HubViewScreens.GameReport.navArguments
    ) {
        val groupCode = it.arguments?.getString("groupCode") ?: "default"
        CommonTheme(groupCode = groupCode) {
            WellnessGameReportContent(composeNavigator, scaffoldState)()
        }
    }

    // The daily, duration and history challenge routes read no arguments here, whereas the
    // ended-challenge pages pull a code that defaults to empty.
    composable(
        HubViewScreens.ChallengeDailyDetail.name,
        HubViewScreens.ChallengeDailyDetail.navArguments
    ) {
        ChallengeDailyDetailRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState
        )
    }

    composable(
        HubViewScreens.ChallengeEndedDailyDetail.name,
        HubViewScreens.ChallengeEndedDailyDetail.navArguments
    ) {
        // The code is passed on as challengeCode; these ended pages receive no scaffoldState.
        val code = it.arguments?.getString("code") ?: ""
        EndedDailyDetailRoute(
            composeNavigator = composeNavigator,
            challengeCode = code
        )
    }

    composable(
        HubViewScreens.ChallengeEndedDurationDetail.name,
        HubViewScreens.ChallengeEndedDurationDetail.navArguments
    ) {
        val code = it.arguments?.getString("code") ?: ""
        EndedDurationDetailRoute(
            composeNavigator = composeNavigator,
            challengeCode = code
        )
    }

    composable(
        HubViewScreens.ChallengeHistoryList.name,
        HubViewScreens.ChallengeHistoryList.navArguments
    ) {
        ChallengeHistoryListRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState
        )
    }

    composable(
        HubViewScreens.ChallengeDurationDetail.name,
        HubViewScreens.ChallengeDurationDetail.navArguments
    ) {
        ChallengeDurationDetailRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState
        )
    }

    // Called last, so the mindfulness destinations join the same graph after the wellness ones.
    mindfulnessNavigation(
        composeNavigator = composeNavigator,
        scaffoldState = scaffoldState,
        navHostController = navHostController
    )
}
