/*
 * Registers the nutrition feature's screens as Compose navigation destinations, each keyed by the
 * name of a NutritionViewScreens entry. Each extension on NavGraphBuilder adds one or more
 * destinations whose content lambdas capture the parameters given when the graph is built, so a
 * screen gets the same values each time it is composed. The one exception is the join-meal-plan
 * destination, which reads its type, label and journey code from the navigation arguments of its
 * own back stack entry. The three meal-plan-related builders wrap their screens in CommonTheme
 * keyed by the group code; the other builders do not.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.FoodData
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionAssessment3Route
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionAssessmentQuestionnaireRoute
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionAssessmentRoute
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionDailyIntakeRoute
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionDetailRoute
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionJoinMealPlanRoute
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionMealPlanDetailRoute
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionMealPlanFoodDetailRoute
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionMealPlanListRoute
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionSearchRoute
import com.dallefen.mindfulnesslibrary.ui.nutrition.passio.RecognizeHomeRoute
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel

/**
 * Adds the three assessment steps, which all receive the same viewModel instance, so state the
 * view model holds is available across the welcome page, questionnaire and third step.
 */
fun NavGraphBuilder.nutritionAssessmentNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    termsStatus: Int? = 0,
    privacyImage: String? = "",
    widgetIcon: String? = "",
    termsLink: String? = "",
    privacyLink: String? = "",
    reqResponse: String? = "",
    userInfo: String? = "",
    welcomeTitle: String,
    welcomeContent: String,
    viewModel: NutritionViewModel
) {
    // The welcome step gets the terms, privacy, icon and response strings as they were passed,
    // including nulls; only the questionnaire step below normalises its string.
    composable(NutritionViewScreens.NutritionAccessment1ViewScreens.name) {
        NutritionAssessmentRoute(
            composeNavigator,
            scaffoldState,
            termsStatus,
            privacyImage,
            widgetIcon,
            termsLink,
            privacyLink,
            reqResponse,
            welcomeTitle,
            welcomeContent,
            viewModel
        )
    }
    composable(NutritionViewScreens.NutritionAccessment2ViewScreens.name) {
        // orEmpty turns a null userInfo into an empty string, because the questionnaire route
        // takes a non-null value.
        NutritionAssessmentQuestionnaireRoute(composeNavigator, scaffoldState, userInfo.orEmpty(), viewModel)
    }
    composable(NutritionViewScreens.NutritionAccessment3ViewScreens.name) {
        NutritionAssessment3Route(composeNavigator, scaffoldState, viewModel)
    }
}

/**
 * Registers only the daily intake screen, which is told the group code and journey view code.
 */
fun NavGraphBuilder.nutritionDailyIntakeNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    groupCode: String,
    journeyViewCode: String
) {
    composable(NutritionViewScreens.NutritionDailyIntakeViewScreens.name) {
        NutritionDailyIntakeRoute(composeNavigator, scaffoldState, groupCode, journeyViewCode)
    }
}

fun NavGraphBuilder.nutritionDetailNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    item: PassioFoodItem,
    key: String,
    tempSearch: String,
    scanType: String,
    groupCode: String,
    journeyViewCode: String,
    typeCode: String
) {
    composable(NutritionViewScreens.NutritionDetailViewScreens.name) {
        // Arguments are positional and typeCode goes before groupCode and journeyViewCode here,
        // unlike the parameter order above, so reordering either list must keep the route's own
        // parameter order.
        NutritionDetailRoute(
            composeNavigator,
            scaffoldState,
            item,
            key,
            tempSearch,
            scanType,
            typeCode,
            groupCode,
            journeyViewCode
        )
    }
}

fun NavGraphBuilder.nutritionSearchNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String
) {
    // The search screen receives the type, group and journey codes unchanged.
    composable(NutritionViewScreens.NutritionSearchViewScreens.name) {
        NutritionSearchRoute(composeNavigator, scaffoldState, typeCode, groupCode, journeyViewCode)
    }
}

fun NavGraphBuilder.nutritionPassioNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    entryType: String,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String
) {
    // The recognition screen also receives entryType, which the other entry points here do not
    // take.
    composable(NutritionViewScreens.NutritionPassioViewScreens.name) {
        RecognizeHomeRoute(
            composeNavigator,
            scaffoldState,
            entryType,
            typeCode,
            groupCode,
            journeyViewCode
        )
    }
}

/**
 * Adds the meal plan list, join and detail screens; only the join screen declares navigation
 * arguments.
 */
fun NavGraphBuilder.nutritionMealPlanListNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    groupCode: String,
    journeyViewCode: String,
    type: Int,
    label: Int
) {
    composable(NutritionViewScreens.NutritionMealPlanViewScreens.name) {
        // The list screen gets the type and journey code but not the label or group code.
        NutritionMealPlanListRoute(composeNavigator, scaffoldState, type, journeyViewCode)
    }
    composable(
        NutritionViewScreens.NutritionJoinMealPlanViewScreens.name,
        arguments = NutritionViewScreens.NutritionJoinMealPlanViewScreens.navArguments
    ) {
        // Bundle.getInt returns 0 for a missing key, so the fallback to the given type applies
        // only when the entry has no arguments bundle at all.
        val argType = it.arguments?.getInt("type") ?: type
        // Declared var so that the zero check below can replace it. For example, an entry with
        // label 0 and a given label of 3 ends up with 3.
        var argLabel = it.arguments?.getInt("label") ?: label
        // Unlike type and label, this falls back to an empty string rather than to the
        // journeyViewCode parameter, both when the bundle is null and when the key is absent.
        val argJourneyViewCode = it.arguments?.getString("journeyViewCode") ?: ""
        // A zero label from the route arguments falls back to the given label
        if (argLabel == 0) argLabel = label
        CommonTheme(groupCode = groupCode) {
            NutritionJoinMealPlanRoute(
                composeNavigator,
                scaffoldState,
                argType,
                argLabel,
                groupCode,
                argJourneyViewCode
            )
        }
    }
    // The detail screen uses the build-time group and journey codes, not any navigation arguments.
    composable(NutritionViewScreens.NutritionMealPlanDetailViewScreens.name) {
        CommonTheme(groupCode = groupCode) {
            NutritionMealPlanDetailRoute(
                composeNavigator,
                scaffoldState,
                groupCode,
                journeyViewCode
            )
        }
    }
}

/**
 * Registers a single food detail screen. Here groupCode only selects the theme and is not passed
 * to the route.
 */
fun NavGraphBuilder.nutritionMealPlanFoodDetailNavigation(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    type: String,
    dayIndex:Int,
    food: FoodData,
    groupCode: String
) {
    composable(NutritionViewScreens.NutritionMealPlanFoodDetailViewScreens.name) {
        CommonTheme(groupCode = groupCode) {
            // The food, the type string and the day index are captured when the graph is built, so
            // every visit to this destination shows that same food.
            NutritionMealPlanFoodDetailRoute(
                composeNavigator,
                scaffoldState,
                food,
                type,
                dayIndex
            )
        }
    }
}
