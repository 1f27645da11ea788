/*
 * Defines the Compose navigation hosts for the mindfulness, meditation, health, hub, nutrition and
 * reward flows. Every host wraps a `NavHost` that has a fixed or computed start destination and no
 * enter or exit animation, and it forwards its arguments to a graph builder that registers the
 * screens. Most hosts take the `NavHostController`, `AppComposeNavigator` and `ScaffoldState` from
 * the caller and share them with every screen in the graph. Several hosts reuse one builder and
 * differ only in their start destination. `WellnessScreens` is the one host that creates its own
 * navigator, controller and scaffold state, and it also manages a mini player bar.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.audio_player.SmallPlayBar
import com.dallefen.lib_common.audio_player.SamllPlayBar
import com.dallefen.lib_common.audio_player.audio.PlayServiceModule
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.navigation.CogniFitComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.lib_common.util.LifecycleEffect
import com.dallefen.mindfulnesslibrary.network.entity.FoodData
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel

/**
 * Starts the mindfulness graph on the sleep tracking screen. Every argument is forwarded unchanged
 * to `mindfulnessNavigation`.
 */
@Composable
fun MindfulnessSleepTrackNavHost(
    navHostController: NavHostController, composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState, groupCode: String, journeyViewCode: String
) {
    NavHost(
        navController = navHostController,
        startDestination = MindfulnessScreens.MindfulnessSleepTracking.name,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None }
    ) {
        mindfulnessNavigation(
            composeNavigator, scaffoldState, navHostController, groupCode, journeyViewCode
        )
    }
}

/**
 * Builds the same graph as `MindfulnessSleepTrackNavHost` with the same arguments, so the two
 * hosts differ only in that this one opens on the sleep summary screen.
 */
@Composable
fun MindfulnessSummaryNavHost(
    navHostController: NavHostController, composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState, groupCode: String, journeyViewCode: String
) {
    // The start destination is matched against the routes the builder registers, so it must be the
    // same string the builder uses for that screen. Here that is the enum `name`, while the
    // meditation hosts use a `route` property.
    NavHost(
        navController = navHostController,
        startDestination = MindfulnessScreens.MindfulnessSleepSummary.name,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None }
    ) {
        mindfulnessNavigation(
            composeNavigator, scaffoldState, navHostController, groupCode, journeyViewCode
        )
    }
}

/**
 * Opens the meditation graph on its landing page. The `expansion` flag is not read here and is
 * only forwarded to `meditationNavigation`.
 */
@Composable
fun MeditationLandingNavHost(
    navHostController: NavHostController, composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState, expansion: Boolean, groupCode: String, journeyViewCode: String
) {
    NavHost(
        navController = navHostController,
        startDestination = MeditationScreens.MeditationLandingPage.route,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None }
    ) {
        meditationNavigation(
            composeNavigator,
            scaffoldState,
            navHostController,
            expansion,
            groupCode,
            journeyViewCode
        )
    }
}

/**
 * Opens the meditation exercise list. The `ex` value is passed through untouched to
 * `meditationListNavigation`, in the position right after the controller.
 */
@Composable
fun MeditationListNavHost(
    navHostController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    ex: String,
    groupCode: String,
    journeyViewCode: String
) {
    NavHost(
        navController = navHostController,
        startDestination = MeditationScreens.MeditationExerciseListPage.route,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None }
    ) {
        meditationListNavigation(
            composeNavigator,
            scaffoldState,
            navHostController,
            ex,
            groupCode,
            journeyViewCode
        )
    }
}

/**
 * Opens the audio playback page. The `code` and `journeyViewCode` values are passed straight to
 * `meditationPlayAudioNavigation`.
 */
@Composable
fun MeditationPlayAudioNavHost(
    navHostController: NavHostController, composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState, code: String, journeyViewCode: String
) {
    NavHost(
        navController = navHostController,
        startDestination = MeditationScreens.MeditationPlayAudioPage.route,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None }
    ) {
        meditationPlayAudioNavigation(
            composeNavigator,
            scaffoldState,
            navHostController,
            code,
            journeyViewCode
        )
    }
}

/**
 * Opens the health history landing page. Only `groupCode` is forwarded to the builder, beside the
 * shared navigation objects.
 */
@Composable
fun ActivityTrackHealthNavHost(
    navHostController: NavHostController, composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState, groupCode: String
) {
    NavHost(
        navController = navHostController,
        startDestination = HealthScreens.HealthHistoryLandingPage.route,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None }
    ) {
        activityTrackHealthNavigation(
            composeNavigator,
            scaffoldState,
            navHostController,
            groupCode
        )
    }
}

/**
 * Hosts the hub view graph and also listens for a return-to-root event. When that event arrives,
 * the registered handler acts through `composeNavigator` rather than through `navHostController`
 * directly.
 */
@Composable
fun HubViewNavHost(
    navHostController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    journeyViewCode: String
){
    // The scope is tied to this composable, so the registration made with it is cancelled when the
    // host leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // Go back to the landing page whenever a return-to-root event is posted
    LaunchedEffect(Unit){
        // The handler receives the same navigator that is passed to `hubViewNavigation`, so the
        // return acts on the navigator this graph's screens share.
        FlowBus.withStick<String>("HUB_VIEW_RETURN_TO_ROOT").register(coroutineScope, true, HubViewReturnHandler(composeNavigator))
    }
    NavHost(navHostController, HubViewScreens.HubViewLandingPage.route,
        enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None }
    ) {
        hubViewNavigation(
            composeNavigator,
            scaffoldState,
            navHostController,
            journeyViewCode
        )
    }
}

/**
 * Starts the nutrition assessment flow on one of two screens, chosen from the terms data. Every
 * argument, including the ones used for that choice, is then handed on to
 * `nutritionAssessmentNavigation`.
 */
@Composable
fun NutritionAccessmentNavHost(
    navHostController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    termsStatus: Int? = 0,
    privacyImage: String? = "",
    widgetIcon: String? = "",
    termsLink: String? = "",
    privacyLink: String? = "",
    reqResponse: String? = "",
    userInfo: String? = "",
    welcomeTitle:String,
    welcomeContent:String,
    viewModel: NutritionViewModel
){
    // The first assessment screen is used only when terms apply and both links are set
    val name = if (termsStatus ==1){
        // When `termsStatus` is 1, `termsLink` and `privacyLink` must not be null, because `!!`
        // throws on null. For example, status 1 with a non-empty terms link and an empty privacy
        // link picks screen 2. A status of 0 or null never reaches these checks, since `null == 1`
        // is false, and it also picks screen 2.
        if (termsLink!!.isNotEmpty()){
           if (privacyLink!!.isNotEmpty()){
               NutritionViewScreens.NutritionAccessment1ViewScreens.name
           }else{
               NutritionViewScreens.NutritionAccessment2ViewScreens.name
           }
        }else{
            NutritionViewScreens.NutritionAccessment2ViewScreens.name
        }
    }else{
        NutritionViewScreens.NutritionAccessment2ViewScreens.name
    }

    // The start route is computed before `NavHost` is called, so a change in the terms arguments
    // on recomposition also changes the value passed as the start destination.
    NavHost(navHostController, name,
        enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None }
    ) {
        nutritionAssessmentNavigation(
            composeNavigator,
            scaffoldState,
            navHostController,
            termsStatus,
            privacyImage,
            widgetIcon,
            termsLink,
            privacyLink,
            reqResponse,
            userInfo,
            welcomeTitle,
            welcomeContent,
            viewModel
        )
    }
}

/**
 * Opens the same assessment graph directly on the third screen. It passes empty welcome strings
 * and uses named arguments, so the terms, links and user data fall back to the builder's parameter
 * defaults.
 */
@Composable
fun NutritionAccessmentEditNavHost(
    navHostController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: NutritionViewModel
){
    NavHost(navHostController, NutritionViewScreens.NutritionAccessment3ViewScreens.name,
        enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None }
    ) {
        nutritionAssessmentNavigation(composeNavigator,scaffoldState,navHostController,
            welcomeTitle = "", welcomeContent = "", viewModel = viewModel
        )
    }
}

/**
 * Opens the daily intake screen. The group and journey codes are forwarded to
 * `nutritionDailyIntakeNavigation`.
 */
@Composable
fun NutritionDailyIntakeNavHost(
    navHostController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    groupCode: String,
    journeyViewCode: String
){
    NavHost(navHostController, NutritionViewScreens.NutritionDailyIntakeViewScreens.name,
        enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None }
    ) {
        nutritionDailyIntakeNavigation(composeNavigator, scaffoldState,navHostController,
            groupCode, journeyViewCode)
    }
}

/**
 * Opens the food detail screen for the given `PassioFoodItem`.
 */
@Composable
fun NutritionDetailNavHost(
    navHostController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    foodItem: PassioFoodItem,
    key: String,
    tempSearch: String,
    scanType: String,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String
){
    NavHost(navHostController, NutritionViewScreens.NutritionDetailViewScreens.name,
        enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None }
    ) {
        // The arguments are positional, and `typeCode` is passed last here even though it comes
        // before `groupCode` in this function's own parameters. Any reordering must follow the
        // builder's parameter order, not this one.
        nutritionDetailNavigation(composeNavigator,scaffoldState,navHostController,
            foodItem, key, tempSearch, scanType,
            groupCode, journeyViewCode, typeCode)
    }
}

/**
 * Opens the food search screen. The type, group and journey codes are passed to
 * `nutritionSearchNavigation`.
 */
@Composable
fun NutritionSearchNavHost(
    navHostController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String
){
    NavHost(navHostController, NutritionViewScreens.NutritionSearchViewScreens.name,
        enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None }
    ) {
        nutritionSearchNavigation(composeNavigator, scaffoldState, navHostController,
            typeCode, groupCode, journeyViewCode
        )
    }
}

/**
 * Opens the screen backed by the Passio builder. `entryType` is forwarded ahead of the three
 * codes.
 */
@Composable
fun NutritionPassioNavHost(
    navHostController: NavHostController, composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState, entryType: String,
    typeCode: String, groupCode: String, journeyViewCode: String
) {
    NavHost(navHostController, NutritionViewScreens.NutritionPassioViewScreens.name,
        enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None }
    ){
        nutritionPassioNavigation(
            composeNavigator, scaffoldState, navHostController,
            entryType, typeCode, groupCode, journeyViewCode
        )
    }
}

/**
 * Opens the meal plan list through `nutritionMealPlanListNavigation`. It passes 0 in the last
 * position, where `NutritionJoinMealPlanNavHost` passes its `label`.
 */
@Composable
fun NutritionMealPlanNavHost(
    navHostController: NavHostController, composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState, groupCode: String, journeyViewCode: String, type: Int
) {
    NavHost(navHostController, NutritionViewScreens.NutritionMealPlanViewScreens.name,
        enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None }
    ){
        nutritionMealPlanListNavigation(composeNavigator,scaffoldState,navHostController,
            groupCode,journeyViewCode, type, 0)
    }
}

/**
 * Uses the same meal plan builder as `NutritionMealPlanNavHost` but starts on the join screen.
 * This is the only one of the three meal plan hosts that forwards a caller-supplied `label`.
 */
@Composable
fun NutritionJoinMealPlanNavHost(
    navHostController: NavHostController, composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState, groupCode: String, journeyViewCode: String,
    type: Int, label: Int
) {
    NavHost(navHostController, NutritionViewScreens.NutritionJoinMealPlanViewScreens.name,
        enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None }
    ){
        nutritionMealPlanListNavigation(composeNavigator,scaffoldState,navHostController,
            groupCode,journeyViewCode, type, label)
    }
}

/**
 * Uses the meal plan builder again, starting on the plan detail screen. It passes 0 for both the
 * type and the label positions, because this host takes neither.
 */
@Composable
fun NutritionMealPlanDetailNavHost(
    navHostController: NavHostController, composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState, groupCode: String, journeyViewCode: String
) {
    NavHost(navHostController, NutritionViewScreens.NutritionMealPlanDetailViewScreens.name,
        enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None }
    ){
        nutritionMealPlanListNavigation(composeNavigator, scaffoldState, navHostController,
            groupCode, journeyViewCode, 0, 0
        )
    }
}

/**
 * Opens the detail of one food in a meal plan. The builder receives `type`, `dayIndex` and `food`
 * in that order, which differs from the order of this function's parameters.
 */
@Composable
fun NutritionMealPlanFoodDetailNavHost(
    navHostController: NavHostController, composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState, type: String, food: FoodData,
    dayIndex: Int, groupCode: String
) {
    NavHost(navHostController, NutritionViewScreens.NutritionMealPlanFoodDetailViewScreens.name,
        enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None }
    ){
        nutritionMealPlanFoodDetailNavigation(composeNavigator,scaffoldState,
            navHostController, type, dayIndex, food,groupCode)
    }
}

/**
 * Top-level wellness container that creates its own navigator, controller and scaffold state.
 * Unlike the other hosts, it holds a bottom mini player that appears once the play service reports
 * that its player is ready.
 */
@Composable
fun WellnessScreens(groupCode: String = "") {
    // Kept with `remember` so the same navigator survives recompositions. Both graph builders and
    // the mini player bar receive this one instance.
    val composeNavigator: AppComposeNavigator = remember {
        CogniFitComposeNavigator()
    }
    val context = LocalContext.current
    val navController = rememberNavController()
    var scaffoldState: ScaffoldState = rememberScaffoldState()
    // Collected as Compose state so that a change in readiness recomposes this function and
    // restarts the effect keyed on it below.
    val isPlayerReady = PlayServiceModule.isPlayerReady().collectAsState()
    // Stays null until the player is first reported ready. Every use below goes through `?.`, so a
    // null bar is simply skipped.
    val smallPlayBar = remember {
        mutableStateOf<SmallPlayBar?>(null)
    }

    // Started once per composition so that commands issued through `composeNavigator` are carried
    // out on this function's `navController`.
    LaunchedEffect(Unit){
        composeNavigator.handleNavigationCommands(navController)
    }

    // Runs again whenever readiness changes. A change from false to true creates a new bar and
    // refreshes it, replacing any earlier bar. A change from true to false leaves the current bar
    // in place.
    LaunchedEffect(isPlayerReady.value){
        if (isPlayerReady.value){
            smallPlayBar.value = SmallPlayBar(context)
            smallPlayBar.value?.update()
        }
    }

    // Refreshes the bar each time the lifecycle resumes. This does nothing while no bar has been
    // created.
    LifecycleEffect(onResume = {
        smallPlayBar.value?.update()
    })

    // The theme receives `groupCode`, so the scaffold and every screen below it are styled for
    // that group.
    CommonTheme(groupCode = groupCode){
        // Inside the content, the mini player bar is emitted after the `Box`, so it is drawn on
        // top of the navigation area rather than beside it.
        Scaffold(
            scaffoldState = scaffoldState,
            snackbarHost = { SnackbarHost(it) },
            content = {
                Box(modifier = if (smallPlayBar.value?.getHeight()?.dp == null){
                    Modifier.padding(bottom = 0.dp)
                } else{
                    Modifier.padding(bottom = smallPlayBar.value?.getHeight()?.dp!!)
                }){
                    // Starts on the reward home screen. Both builders add to this single graph, so
                    // the wellness routes are reachable from reward home through the same
                    // `navController`.
                    NavHost(navController, RewardScreens.RewardHomeScreens.route,
                        enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None }
                    ){
                        // The reward screens receive the `smallPlayBar` state holder itself, not
                        // its current value, so they can read or replace the bar that this
                        // function draws and measures.
                        rewardHomeNavigation(composeNavigator,
                            scaffoldState,
                            navController,
                            smallPlayBar)

                        wellnessHomeNavigation(composeNavigator,
                            scaffoldState,
                            navController)
                    }
                }

                smallPlayBar.value?.SamllPlayBar(composeNavigator = composeNavigator)
            })
    }
}

/**
 * Reuses `hubViewNavigation` with an empty journey code and starts on the wellness journey screen.
 * Unlike `HubViewNavHost`, it does not register the return-to-root listener.
 */
@Composable
fun WellnessJourneyNavHost(
    navHostController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState
){
    NavHost(navHostController, HubViewScreens.WellnessJourneyScreens.name,
        enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None })
    {
        hubViewNavigation(composeNavigator, scaffoldState, navHostController,"")
    }
}

/**
 * Opens the reward history page through `rewardHistoryNavigation`, using the caller's shared
 * navigation objects.
 */
@Composable
fun RewardHistoryNavHost(
    navHostController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState
){
    NavHost(navHostController, RewardScreens.RewardHistoryPage.name,
        enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None })
    {
        rewardHistoryNavigation(composeNavigator, scaffoldState, navHostController)
    }
}

/**
 * Builds the same graph as `RewardHistoryNavHost` and differs only in starting on the vouchers
 * page.
 */
@Composable
fun RewardVouchersNavHost(
    navHostController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState
){
    NavHost(navHostController, RewardScreens.RewardVouchersPage.name,
        enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None })
    {
        rewardHistoryNavigation(composeNavigator, scaffoldState, navHostController)
    }
}

/**
 * Opens the voucher detail page. `userCouponCode` is forwarded so the detail builder can identify
 * which voucher to show.
 */
@Composable
fun RewardVouchersDetailNavHost(
    navHostController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    userCouponCode: String
){
    NavHost(navHostController, RewardScreens.RewardVouchersDetailPage.name,
        enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None })
    {
        rewardVoucherDetailNavigation(composeNavigator, scaffoldState, navHostController, userCouponCode)
    }
}

/**
 * Opens the PDF page. The `path` and `name` strings are handed unchanged to `rewardPDFNavigation`.
 */
@Composable
fun RewardPDFNavHost(
    navHostController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    path: String,
    name: String
){
    NavHost(navHostController, RewardScreens.RewardPDFPage.name,
        enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None })
    {
        rewardPDFNavigation(composeNavigator, scaffoldState, navHostController, path, name)
    }
}
