/*
 * Registers the mindfulness, sleep, wellness-consent and face-scan screens as destinations on a
 * Navigation Compose graph, and builds route patterns from lists of named arguments. Each
 * destination reads its values from the back stack entry's argument bundle and fills in a default
 * for any missing string. It then passes those values, together with the shared navigator and
 * scaffold state, to a screen route. Some destinations wrap their screen in CommonTheme keyed by a
 * group code. Consent destinations compose nothing unless their parcelable argument is present.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.dallefen.mindfulnesslibrary.navigation

import android.net.Uri
import androidx.compose.material.ScaffoldState
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.ConsentCodeResult
import com.dallefen.mindfulnesslibrary.network.entity.HraConsentResult
import com.dallefen.mindfulnesslibrary.ui.asleep.SleepSummaryRoute
import com.dallefen.mindfulnesslibrary.ui.asleep.SleepTrackReportRoute
import com.dallefen.mindfulnesslibrary.ui.asleep.SleepTrackRoute
import com.dallefen.mindfulnesslibrary.ui.facescan.FaceScanDetailsRoute
import com.dallefen.mindfulnesslibrary.ui.facescan.FaceScanHistoryRoute
import com.dallefen.mindfulnesslibrary.ui.facescan.FaceScanRoute
import com.dallefen.mindfulnesslibrary.ui.facescan.FaceScanWelcomeRoute
import com.dallefen.mindfulnesslibrary.ui.facescan.IntroductionRoute
import com.dallefen.mindfulnesslibrary.ui.health.HealthConnectRoute
import com.dallefen.mindfulnesslibrary.ui.symptomchecker.SymptomCheckerDetailRouter
import com.dallefen.mindfulnesslibrary.ui.wellness.HealthAssessmentRoute
import com.dallefen.mindfulnesslibrary.ui.wellness.WellnessReportRoute
import com.dallefen.mindfulnesslibrary.ui.wellness.consent.ArchetypeConsentRoute
import com.dallefen.mindfulnesslibrary.ui.wellness.consent.CommonConsentRoute
import com.dallefen.mindfulnesslibrary.ui.wellness.consent.HRAWelComeRoute
import com.dallefen.mindfulnesslibrary.util.UrlUtil

/**
 * The journeyViewCode parameter reaches only the sleep tracking and sleep summary destinations,
 * which read no arguments of their own. The report, assessment and wellness destinations shadow it
 * with the value from their own bundle.
 */
fun NavGraphBuilder.mindfulnessNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    groupCode: String = "",
    journeyViewCode: String = ""
) {
    // A missing groupCode falls back to "default" for theming, while a missing journeyViewCode
    // becomes an empty string.
    composable(
        route = MindfulnessScreens.MindfulnessTrackReportPage.name,
        arguments = MindfulnessScreens.MindfulnessTrackReportPage.navArguments
    ) { navBackStackEntry ->
        val groupCode = navBackStackEntry.arguments?.getString("groupCode") ?: "default"
        val journeyViewCode =
            navBackStackEntry.arguments?.getString("journeyViewCode") ?: ""
        CommonTheme(groupCode = groupCode) {
            SleepTrackReportRoute(composeNavigator, scaffoldState, journeyViewCode)
        }
    }
    // Registered under the screen's route rather than its name plus arguments, so the journey code
    // comes from the enclosing function's parameter.
    composable(
        route = MindfulnessScreens.MindfulnessSleepTracking.route
    ) {
        SleepTrackRoute(composeNavigator, scaffoldState, journeyViewCode)
    }
    composable(
        route = MindfulnessScreens.MindfulnessSleepSummary.route
    ) {
        SleepSummaryRoute(
            composeNavigator, scaffoldState, journeyViewCode
        )
    }
    // Unlike the consent pages, a missing entryType here becomes an empty string rather than
    // "HUB".
    composable(
        route = MindfulnessScreens.HealthAssessment.name,
        arguments = MindfulnessScreens.HealthAssessment.navArguments
    ) {
        val journeyViewCode = it.arguments?.getString("journeyViewCode") ?: ""
        val entryType = it.arguments?.getString("entryType") ?: ""
        HealthAssessmentRoute(composeNavigator, scaffoldState, journeyViewCode, entryType = entryType)
    }

    composable(
        route = MindfulnessScreens.WellnessReport.name,
        arguments = MindfulnessScreens.WellnessReport.navArguments
    ) {
        val journeyViewCode = it.arguments?.getString("journeyViewCode") ?: ""
        WellnessReportRoute(composeNavigator, scaffoldState, journeyViewCode)
    }

    composable(
        route = MindfulnessScreens.HealthConnectRoute.name,
        arguments = MindfulnessScreens.HealthConnectRoute.navArguments
    ) {
        // Only the theme depends on the group code; HealthConnectRoute itself receives no
        // arguments.
        val groupCode =
            it.arguments?.getString("groupCode") ?: "default"
        CommonTheme(groupCode = groupCode) {
            HealthConnectRoute(composeNavigator, scaffoldState)
        }
    }
    composable(
        route = HubViewScreens.HraConsentPage.name,
        arguments = HubViewScreens.HraConsentPage.navArguments
    ) {
        // The consent data travels as a Parcelable under KEY_HRA_CONSENT. When it is absent, the
        // destination composes no content at all.
        val hraConsentResult = it.arguments?.getParcelable<HraConsentResult>("KEY_HRA_CONSENT")
        if (hraConsentResult != null) {
            // This page reads its entry type under "ENTRY_TYPE", while the archetype page reads
            // "entryType"; both fall back to "HUB".
            val entryType = it.arguments?.getString("ENTRY_TYPE") ?: "HUB"
            HRAWelComeRoute(composeNavigator, scaffoldState, hraConsentResult, entryType)
        }
    }
    composable(
        route = HubViewScreens.SymptomCheckDetailPage.name,
        arguments = HubViewScreens.SymptomCheckDetailPage.navArguments
    ) {
        // A missing url becomes an empty string, and it is passed through
        // UrlUtil.getSymptomAdditionalParameter before the screen sees it.
        val url = it.arguments?.getString("url") ?: ""
        SymptomCheckerDetailRouter(composeNavigator, scaffoldState, UrlUtil.getSymptomAdditionalParameter(url))
    }


    composable(
        route = HubViewScreens.ArchetypeConsentPage.name,
        arguments = HubViewScreens.ArchetypeConsentPage.navArguments
    ) {
        // Reads the same KEY_HRA_CONSENT parcelable as the HRA welcome page and likewise renders
        // nothing without it.
        val hraConsentResult = it.arguments?.getParcelable<HraConsentResult>("KEY_HRA_CONSENT")
        if (hraConsentResult != null) {
            val entryType = it.arguments?.getString("entryType") ?: "HUB"
            ArchetypeConsentRoute(
                composeNavigator,
                scaffoldState,
                hraConsentResult,
                entryType,
                true
            )
        }
    }

    composable(
        route = HubViewScreens.CommonConsentPage.name,
        arguments = HubViewScreens.CommonConsentPage.navArguments
    ) {
        // This page uses a different parcelable type and key (ConsentCodeResult under KEY_CONSENT)
        // and takes no entry type.
        val consentResult = it.arguments?.getParcelable<ConsentCodeResult>("KEY_CONSENT")
        if (consentResult != null) {
            CommonConsentRoute(composeNavigator, scaffoldState, consentResult)
        }
    }


    // The face-scan and introduction routes receive navHostController directly as well as
    // composeNavigator, unlike the history route.
    composable(
        route = MindfulnessScreens.FaceScan.name
    ) {
        FaceScanRoute(
            navHostController = navHostController,
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState
        )
    }

    composable(
        route = MindfulnessScreens.FaceScanHistory.name
    ) {
        FaceScanHistoryRoute(
            composeNavigator, scaffoldState
        )
    }

    composable(
        route = MindfulnessScreens.FaceScanIntroduction.name
    ) {
        IntroductionRoute(
            navHostController = navHostController,
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState
        )
    }

    composable(
        route = MindfulnessScreens.FaceScanDetails.name,
        arguments = MindfulnessScreens.FaceScanDetails.navArguments
    ) {
        // If the bundle is null, nothing is composed. Bundle.getBoolean returns false when
        // KEY_CAN_DELETE is missing, so deletion is off by default.
        it.arguments?.let { arguments ->
            FaceScanDetailsRoute(
                navHostController = navHostController,
                composeNavigator = composeNavigator,
                scaffoldState = scaffoldState,
                canDelete = arguments.getBoolean("KEY_CAN_DELETE"),
            )
        }
    }

    composable(
        route = MindfulnessScreens.WebPage.name,
        arguments = MindfulnessScreens.WebPage.navArguments
    ) {

    }

    // startImmediately comes from the saved state handle of navHostController's current entry
    // under "result", not from this destination's arguments. It is a nullable Pair and stays null
    // when nothing was stored there.
    composable(
        route = MindfulnessScreens.FaceScanWelcome.name,
        arguments = MindfulnessScreens.FaceScanWelcome.navArguments
    ) { navBackStackEntry ->
        val startImmediately =
            navHostController.currentBackStackEntry?.savedStateHandle?.get<Pair<String, Boolean>?>(
                "result"
            )
        // Both strings are percent-decoded before use. A value that was encoded when the route was
        // built therefore arrives in its original form, while a value without % escapes passes
        // through unchanged.
        val privacyImage =
            navBackStackEntry.arguments?.getString("privacyImage") ?: ""
        val journeyId =
            navBackStackEntry.arguments?.getString("journeyId") ?: ""
        FaceScanWelcomeRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            result = startImmediately,
            privacyImage = Uri.decode(privacyImage),
            journeyId = Uri.decode(journeyId)
        )
    }
}

/**
 * Builds a route pattern: non-nullable arguments become path segments,
 * nullable ones become query parameters.
 */
fun String.appendArguments(navArguments: List<NamedNavArgument>): String {
    // For example, with "detail" and arguments id (non-nullable), name and tag (both nullable),
    // this yields "/{id}". When no argument is mandatory, takeIf gives null and orEmpty turns it
    // into "".
    val mandatoryArguments = navArguments.filter { it.argument.isNullable.not() }
        .takeIf { it.isNotEmpty() }
        ?.joinToString(separator = "/", prefix = "/") { "{${it.name}}" }
        .orEmpty()
    // Continuing the example, this yields "?name={name}&tag={tag}". It stays null when there are
    // no nullable arguments and is resolved to "" on return.
    val optionalArguments = navArguments.filter { it.argument.isNullable }
        .takeIf { it.isNotEmpty() }
        ?.joinToString(separator = "&", prefix = "?") { "${it.name}={${it.name}}" }
    // Path segments must come before the query string, giving "detail/{id}?name={name}&tag={tag}".
    // With an empty list, the receiver is returned unchanged.
    return plus(mandatoryArguments).plus(optionalArguments.orEmpty())
}
