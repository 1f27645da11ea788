/*
 * Builds the nutrition landing page in Compose and sends its taps on to other nutrition activities
 * through WellnessTool. NutritionLandingRoute reloads today's intake each time onResume runs and
 * when a refresh event arrives, then hands the same NutritionViewModel to NutritionScreen.
 * NutritionScreen collects the view model's flows into local state and draws the search card, the
 * meal plan card and DailyIntakeCard. Camera entry goes through checkPermission, the permission
 * launcher and the denial dialogs, and reaches startNutritionPassoioActivity only once CAMERA is
 * granted. Consent and assessment launches carry user data as JSON from the
 * buildAssessmentUserInfoJson helpers, which rename or filter fields before Gson writes them.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.lib_common.util.LifecycleEffect
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.koin.androidx.compose.koinViewModel
import android.Manifest
import android.annotation.SuppressLint
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Surface as MaterialSurface
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvandroid.global.Global
import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.cvdesign.KYIcon
import com.dallefen.cvdesign.KYIconLight
import com.dallefen.cvdesign.designsystem.AghLoadingIndicator
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.util.DialogUtils
import com.dallefen.lib_common.util.cvGeneralLinearGradientModifier
import com.dallefen.lib_common.util.onClick
import com.dallefen.lib_common.util.singleClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage
import androidx.compose.runtime.MutableState
import androidx.compose.material.Icon
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.healthdemo.utils.roundToCeiling
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxHeight
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDesc
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUser
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.ralravio.cvresource.CVResources
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal

/**
 * Route composable that adds intake loading on top of NutritionScreen. The view model defaults to
 * koinViewModel(), and this one instance is passed down, so NutritionScreen and DailyIntakeCard
 * share it. The parameter s becomes the page title (name) further down. The date is formatted with
 * yyyy-MM-dd, which gives a four-digit year and a two-digit month and day joined by hyphens,
 * zero-padded.
 */
@Composable
fun NutritionLandingRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    s: String?,
    widget: Widget?,
    groupCode: String,
    journeyViewCode: String,
    viewModel: NutritionViewModel = koinViewModel(),
) {
    val context = LocalContext.current

    var isMealGoalDialogVisible by remember { mutableStateOf(false) }

    var notificationDialogVisibility by remember { mutableStateOf(false) }

    // The refresh registration below runs in this scope. rememberCoroutineScope cancels the scope
    // when the route leaves composition, so work launched in it cannot outlive the route.
    val scope = rememberCoroutineScope()
    // Stops a second listener from being added, because the onResume lambda can run many times
    // while the route stays composed. This is plain remember state and not saveable, so a route
    // that leaves composition and comes back starts at false and registers again.
    var refreshListenerRegistered by remember { mutableStateOf(false) }
    // Intake is loaded on two paths: directly at the end of this lambda on each onResume call, and
    // from the refresh listener whenever an event arrives. A resume that comes just after a
    // refresh event can therefore request the same day twice.
    LifecycleEffect(onResume = {
        val currentDate = LocalDate.now()

        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

        // Reload today's intake whenever a sticky refresh event is posted
        val nutritionRefreshBus = FlowBus.withStick<String>("NutritionRefresh")

        if (!refreshListenerRegistered) {
            // The flag is set before register is called. With this order, any later onResume
            // already sees true and skips registration, whatever register does internally.
            refreshListenerRegistered = true
            nutritionRefreshBus.register(scope) {

                // The date is read when the event arrives, so a refresh event that arrives after
                // midnight loads the new day.
                val selectedDate = LocalDate.now().format(formatter)

                viewModel.getDailyIntakeDetail(selectedDate)
            }
        }

        val selectedDate = currentDate.format(formatter)

        viewModel.getDailyIntakeDetail(selectedDate)

    })
    // Meal plan loading, consent handling, dialogs and all drawing happen in NutritionScreen. The
    // route passes its own arguments through unchanged, apart from s, which becomes name.
    NutritionScreen(
        composeNavigator = composeNavigator,
        scaffoldState = scaffoldState,
        journeyViewCode = journeyViewCode,
        name = s,
        widget = widget,
        groupCode = groupCode,
        viewModel = viewModel,
    )
}

var cameraLastShowTime: Long = 0L

// Nutrition landing page: food search, meal plan card and daily intake card, plus the
// consent, camera permission and Passio dialogs driven by the view model state.
@SuppressLint("UnrememberedMutableState")
@Composable
fun NutritionScreen(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    name: String?,
    widget: Widget?,
    groupCode: String,
    journeyViewCode: String,
    viewModel: NutritionViewModel,
) {
    val context = LocalContext.current
    // Intake and meal plan use lifecycle-aware collection. The two consent flows use plain
    // collectAsState. All four values drive the effects and composition branches below, so any new
    // emission recomposes this screen.
    val dailyIntakeState by viewModel.dailyIntakeState.collectAsStateWithLifecycle()
    val mealPlan by viewModel.currentMealPlan.collectAsStateWithLifecycle()
    val assessmentConsentState by viewModel.consentState.collectAsState()
    val postConsentState by viewModel.postConsent.collectAsState()
    var currentType by remember { mutableStateOf("") }
    var showLoading by remember { mutableStateOf(false) }
    var showPassioDialog by remember { mutableStateOf(false) }
    var showPassioDesc by remember { mutableStateOf(false) }
    // Controls BottomSearchByPhoto. The camera icon and a RESHOW_BOTTOM_SEARCH_BY_PHOTO event set
    // it, and the sheet's onDismiss clears it.
    var showSearchByPhoto by remember { mutableStateOf(false) }
    // Shows the settings dialog near the end of this function. It is saved with rememberSaveable,
    // so it survives configuration changes. Two places set it: checkPermission sets it when a
    // rationale is due, and the launcher callback sets it when any requested permission comes back
    // denied.
    var permissionDenied by rememberSaveable { mutableStateOf(false) }
    // CAMERA is the only permission involved. The same list seeds showRecordItems, whose value
    // checkPermission passes to the launcher, and it seeds the accompanist state that
    // checkPermission reads.
    val visionPermission = listOf(Manifest.permission.CAMERA)
    val showRecordItems = remember { mutableStateOf(visionPermission) }
    // Holds the last successful intake detail. It starts as an empty NutritionDailyDetail(), so
    // DailyIntakeCard can draw before the first load finishes.
    var dailyIntakeData by remember { mutableStateOf(NutritionDailyDetail()) }
    // null means there is no plan to show, and the card then offers the add prompt.
    var currentMealPlan by remember { mutableStateOf<NutritionMealPlan?>(null) }
    // The launcher callback reads this only after the system dialog closes. For that reason it
    // must be set before checkPermission is called, as the camera branch of BottomSearchByPhoto
    // does; otherwise the activity would start with a stale entry type.
    var currentEntryType by remember { mutableStateOf("") }
    // Accompanist state over the CAMERA list. checkPermission reads allPermissionsGranted and each
    // permission's shouldShowRationale from it.
    val multiplePermissionsState = rememberMultiplePermissionsState(
        visionPermission
    )
    // Reloads the meal plan on every onResume call. This includes coming back from the meal plan
    // activities that the card starts.
    LifecycleEffect(onResume = {
        viewModel.getMealPlan()
    })

    // Keyed on the collected state, so the effect restarts with each new state object. Success and
    // Empty update both the local copy and NutritionUtil. Loading and any other state leave the
    // previous plan in place, so the card does not fall back to the add prompt while a reload
    // runs.
    LaunchedEffect(mealPlan) {
        when (mealPlan) {
            is NutritionMealPlanStateUiState.Success -> {
                // The explicit cast is needed because mealPlan is a delegated property, and Kotlin
                // cannot smart-cast a delegated property after an is check.
                currentMealPlan = (mealPlan as NutritionMealPlanStateUiState.Success).data
                // Keeps NutritionUtil in step with the local copy. The Empty branch passes null to
                // match.
                NutritionUtil.updateMealPlan(currentMealPlan)
            }

            is NutritionMealPlanStateUiState.Empty -> {
                currentMealPlan = null
                NutritionUtil.updateMealPlan(null)
            }

            is NutritionMealPlanStateUiState.Loading -> {

            }

            else -> {}
        }
    }
    // Handles the result of the system permission request. The map pairs each requested permission
    // name with whether it was granted. The lambda runs only after the user answers, so it reads
    // currentEntryType as it is at that moment, not as it was when the request started.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val allGranted = permissions.isNotEmpty() && permissions.all { it.value }
        if (allGranted) {
            // Logs each permission result under the tag Permissions.
            permissions.forEach { (permission, isGranted) ->
                if (isGranted) {
                    Log.d("Permissions", "$permission is granted")
                } else {
                    Log.d("Permissions", "$permission is denied")
                }
            }
        } else {
            permissions.forEach { (permission, isGranted) ->
                if (isGranted) {
                    Log.d("Permissions", "$permission is granted")
                } else {
                    Log.d("Permissions", "$permission is denied")
                }
            }
        }

        // The request counts as granted only if every requested permission was granted; an empty
        // result (a cancelled request) does not. One denial shows the settings dialog instead of
        // starting the activity.
        if (allGranted) {
            // Starts the activity with the current value of currentEntryType and this screen's
            // group and journey codes. After a successful start, permissionDenied is cleared so
            // the settings dialog does not appear.
            WellnessTool.startNutritionPassoioActivity(
                context,
                currentEntryType,
                groupCode = groupCode,
                journeyViewCode = journeyViewCode
            )
            permissionDenied = false
        } else {
            // Shows the OpenCameraPremission dialog. Android answers a request for a permission
            // the user denied permanently at once, with no UI, so that case also ends here and
            // reaches the settings button.
            permissionDenied = true
        }
    }
    // Keyed on the intake state. Success replaces dailyIntakeData. Loading and every other state
    // keep the last data, so an error after a success leaves the earlier numbers on the card.
    LaunchedEffect(dailyIntakeState) {
        when (dailyIntakeState) {
            is NutritionDailyDetailStateUiState.Success -> {
                showLoading = false
                dailyIntakeData = (dailyIntakeState as NutritionDailyDetailStateUiState.Success).data
            }

            is NutritionDailyDetailStateUiState.Loading -> {
                showLoading = true
            }

            else -> {
                showLoading = false
            }
        }
    }


    // While the consent request is loading, a centred indicator is drawn. The rest of the page
    // still composes below it, because this branch does not return early.
    if (assessmentConsentState is ConsentCodeStateUiState.Loading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            AghLoadingIndicator()
        }
    } else if (assessmentConsentState is ConsentCodeStateUiState.Success) {
        // The consent payload. Its single fields are passed separately, and the whole object is
        // also passed as JSON text in content.
        val welcomeState = (assessmentConsentState as ConsentCodeStateUiState.Success).data
        val content = Gson().toJson(welcomeState)

        // Example: agreeStatus true with updateStatus false gives index 0. agreeStatus true with
        // updateStatus true, or a null agreeStatus, gives the widget's termsStatus, which is null
        // when there is no widget.
        val screenIndex: Int? =
            if (welcomeState.agreeStatus == true && welcomeState.updateStatus == false) {
                0
            } else {
                widget?.termsStatus
            }
        // This launch runs inside the composition pass that sees Success, not in a click handler
        // or an effect. resetState is called right after it in the same pass. The userInfo
        // argument comes from the most recent intake detail.
        WellnessTool.startNutritionAccessmentActivity(
            context,
            groupCode,
            screenIndex,
            widget?.privacyImage,
            widget?.widgetIcon,
            welcomeState.termsLink,
            welcomeState.privacyLink,
            content,
            buildAssessmentUserInfoJson(dailyIntakeData.userInfo),
            welcomeState.welcomeTitle ?: "",
            welcomeState.welcomeContent ?: "",
            journeyViewCode
        )

        viewModel.resetState()
    }

    // A second scope, used only for the photo-search event registration below.
    val coroutineScope = rememberCoroutineScope()
    var isResumePage by remember { mutableStateOf(false) }
    var isFirstResume by remember { mutableStateOf(false) }
    LifecycleEffect(onResume = {
        isResumePage = true
    }, onPause = {
        isResumePage = false
    })

    // Keyed on Unit, so it registers once each time this screen enters composition. Each
    // RESHOW_BOTTOM_SEARCH_BY_PHOTO event then reopens the photo sheet.
    LaunchedEffect(Unit) {
        val showBottomSearchByPhoto = FlowBus.withStick<String>("RESHOW_BOTTOM_SEARCH_BY_PHOTO")
        showBottomSearchByPhoto.register(coroutineScope) {
            showSearchByPhoto = true
        }
    }

    if (showSearchByPhoto) {
        // Camera first sets currentEntryType to camera and then checks permission, so both the
        // direct start and the launcher callback use camera. Photo starts the activity at once
        // with entry type photo and no permission check.
        BottomSearchByPhoto(onCameraClick = {
            currentEntryType = "camera"
            checkPermission(
                multiplePermissionsState,
                { permissionDenied = it },
                cameraPermissionLauncher,
                showRecordItems,
                context,
                currentEntryType,
                groupCode = groupCode,
                journeyViewCode = journeyViewCode
            )
        }, onPhotoCLick = {
            WellnessTool.startNutritionPassoioActivity(
                context, "photo", "", groupCode, journeyViewCode
            )
        }, onDismiss = {
            showSearchByPhoto = false
        })
    }

    // postConsent is only read here. A Success value leads to resetState during composition.
    if (postConsentState is CommonUiState.Success) {
        viewModel.resetState()
    }

    // Page body: the title, search card, meal plan card and DailyIntakeCard are stacked in a
    // column with 16 dp side padding. The dialogs are composed after this Box, so they appear over
    // it.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Column() {
                    // With a null name, no title text is drawn.
                    name?.let { it ->
                        Text(
                            text = it,
                            style = CommonTheme.typography.widgetTitle.copy(
                                color = CommonTheme.color.textColorTextPrimary
                            )
                        )
                    }
                }
            }
            VerticalSpacer(8.dp)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        CommonTheme.color.backgroundColorBgPrimary,
                        RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                    )
                    .padding(CommonTheme.spacing.spacingSpacingXl),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = cvStringResource(R.string.nutrition_landingpage_search_food),
                        style = CommonTheme.typography.textMdBold,
                        color = CommonTheme.color.textColorTextPrimary
                    )
                    Text(
                        text = cvStringResource(R.string.nutrition_landingpage_search_food_desc),
                        style = CommonTheme.typography.textXsRegular,
                        color = CommonTheme.color.textColorTextTertiary
                    )
                    VerticalSpacer(12.dp)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The search field is a drawn pill, not an editable text field. A tap logs
                        // nutrition-text-search and opens the search activity with the group and
                        // journey codes.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .onClick {
                                    viewModel.sendEvent(
                                        "nutrition-text-search",
                                        EventTypeEnum.CLICK.eventTypeCode,
                                        AnalyticsLog(
                                            journey_view_code = journeyViewCode
                                        )
                                    )
                                    WellnessTool.startNutritionSearchActivity(
                                        context,
                                        groupCode = groupCode,
                                        journeyViewCode = journeyViewCode
                                    )
                                },
                            contentAlignment = Alignment.TopStart
                        ) {
                            Surface(
                                shape = RoundedCornerShape(
                                    CommonTheme.spacing.radiusRadiusFull
                                ),
                                border = BorderStroke(
                                    width = 1.dp, color = CommonTheme.color.borderColorBorderPrimary
                                )
                            ) {
                                Row(
                                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = cvStringResource(R.string.nutrition_landingpage_search_food),
                                        style = CommonTheme.typography.textSmRegular,
                                        color = CommonTheme.color.textColorTextTertiary
                                    )
                                }
                            }
                        }
                        HorizontalSpacer(8.dp)
                        // The camera icon logs nutrition-camera-search and only opens the photo
                        // sheet. The permission check runs later, once the user picks camera in
                        // that sheet.
                        KYIconLight(
                            KYIconLight.Color.White,
                            KYIconLight.Size.lg,
                            painterResource(id = R.drawable.icon_nutrition_camera)
                        ) {
                            viewModel.sendEvent(
                                "nutrition-camera-search",
                                EventTypeEnum.CLICK.eventTypeCode,
                                AnalyticsLog(
                                    journey_view_code = journeyViewCode
                                )
                            )
                            showSearchByPhoto = true
                        }
                    }
                }
            }
            VerticalSpacer(1.dp)
            // The whole meal plan card is clickable. A plan whose hasMeal is true opens the plan
            // detail. Otherwise the plan creation activity opens, and it receives
            // context.findActivity() rather than the plain context.
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(
                    CommonTheme.color.backgroundColorBgPrimary,
                    RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                )
                .padding(
                    CommonTheme.spacing.spacingSpacingXl

                )
                .onClick {
                    if (currentMealPlan != null && currentMealPlan?.hasMeal == true) {
                        WellnessTool.startNutritionMealPlanDetailActivity(
                            context,
                            groupCode,
                            journeyViewCode
                        )
                    } else {
                        WellnessTool.startNutritionMealPlanActivity(
                            context.findActivity(),
                            groupCode = groupCode,
                            journeyViewCode = journeyViewCode
                        )
                    }
                }, contentAlignment = Alignment.TopStart) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            // Header, title, progress and the extra row all use the same test as
                            // the click. A plan whose hasMeal is false or null is treated the same
                            // as having no plan.
                            if (currentMealPlan != null && currentMealPlan?.hasMeal == true) {
                                Text(
                                    text = cvStringResource(R.string.nutrition_mealplan_title_my_meal_plan),
                                    style = CommonTheme.typography.text2XsMedium,
                                    color = CommonTheme.color.textColorTextBrandPrimary,
                                )
                            } else {
                                Text(
                                    text = cvStringResource(R.string.nutrition_landingpage_meal_plan),
                                    style = CommonTheme.typography.text2XsMedium,
                                    color = CommonTheme.color.textColorTextBrandPrimary
                                )
                            }
                            VerticalSpacer(4.dp)
                            Text(
                                text =
                                    if (currentMealPlan != null && currentMealPlan?.hasMeal == true) {
                                        // A plan with meals but a null mealTitle shows the add tip
                                        // text instead.
                                        currentMealPlan?.mealTitle
                                            ?: cvStringResource(R.string.nutrition_mealplanpage_add_tips)
                                    } else {
                                        cvStringResource(R.string.nutrition_mealplanpage_add_tips)
                                    },
                                style = CommonTheme.typography.textSmBold,
                                color = CommonTheme.color.textColorTextPrimary
                            )
                            VerticalSpacer(12.dp)
                            if (currentMealPlan != null && currentMealPlan?.hasMeal == true) {
                                Column(
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(8.dp),
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        // Progress is measured over a seven-day week. Example: day
                                        // 3 gives 3 / 7 ≈ 0.43, and a null day counts as day 1,
                                        // giving 1 / 7 ≈ 0.14.
                                        var days =
                                            currentMealPlan?.day
                                        HorizontalProgressIndicator(
                                            if (days == null) {
                                                1f / 7f
                                            } else {
                                                days / 7f
                                            }, CommonTheme.color.foregroundColorFgBrandPrimary
                                        )
                                    }
                                    VerticalSpacer(8.dp)
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // The day-of-week label uses the same null-to-1 rule, so
                                        // the bar and the text show the same day.
                                        var days = currentMealPlan?.day
                                        Text(
                                            text = cvStringResource(
                                                R.string.nutrition_landingpage_mealplan_day_of_week,
                                                if (days == null) {
                                                    1
                                                } else {
                                                    days
                                                }
                                            ),
                                            style = CommonTheme.typography.textXsSemiBold,
                                            color = CommonTheme.color.textColorTextSecondary
                                        )
                                    }
                                }
                            } else {
                                // The Add badge has its own click that repeats the card's branch.
                                // Because it sits in the no-meal branch, a tap opens meal plan
                                // creation.
                                Box(
                                    modifier = Modifier
                                        .background(
                                            CommonTheme.color.backgroundColorBgBrandPrimary,
                                            RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                                        )
                                        .onClick {

                                            if (currentMealPlan != null && currentMealPlan?.hasMeal == true) {
                                                WellnessTool.startNutritionMealPlanDetailActivity(
                                                    context,
                                                    groupCode,
                                                    journeyViewCode
                                                )
                                            } else {
                                                WellnessTool.startNutritionMealPlanActivity(
                                                    context.findActivity(),
                                                    groupCode = groupCode,
                                                    journeyViewCode = journeyViewCode
                                                )
                                            }

                                        }, contentAlignment = Alignment.TopStart
                                ) {
                                    Row(
                                        modifier = Modifier
                                            .align(Alignment.Center)
                                            .padding(horizontal = 12.dp, vertical = 4.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Text(
                                            text = cvStringResource(R.string.nutrition_landingpage_button_add),
                                            modifier = Modifier,
                                            style = CommonTheme.typography.textSmSemiBold,
                                            color = CommonTheme.color.textColorTextWhite
                                        )
                                        HorizontalSpacer(4.dp)
                                        Image(
                                            painter = painterResource(id = R.drawable.icon_nutrition_land_add),
                                            contentDescription = "",
                                            modifier = Modifier.size(18.dp),
                                        )
                                    }
                                }

                            }
                        }
                        HorizontalSpacer(8.dp)
                        // The image model lambda reads widget?.widgetIcon, so the model is null
                        // when there is no widget. The Glide RequestOptions carry no extra
                        // settings.
                        GlideImage(
                            imageModel = {
                                widget?.widgetIcon
                            },
                            modifier = Modifier.size(80.dp),
                            requestOptions = {
                                RequestOptions()
                            }
                        )
                    }
                    // An additional row that appears only for a plan with meals. Its click repeats
                    // the card's choice of activity.
                    if (currentMealPlan != null && currentMealPlan?.hasMeal == true) {
                        VerticalSpacer(16.dp)
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .singleClick(1500L) {
                                    if (currentMealPlan != null && currentMealPlan?.hasMeal == true) {
                                        WellnessTool.startNutritionMealPlanDetailActivity(
                                            context,
                                            groupCode,
                                            journeyViewCode
                                        )
                                    } else {
                                        WellnessTool.startNutritionMealPlanActivity(
                                            context.findActivity(),
                                            groupCode = groupCode,
                                            journeyViewCode = journeyViewCode
                                        )
                                    }

                                }
                        ) {
                            Box(
                                modifier = Modifier,
                                contentAlignment = Alignment.TopStart
                            ) {
                                Surface(
                                    shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                                    border = BorderStroke(
                                        width = 1.dp, color = CommonTheme.color.borderColorBorderPrimary
                                    )
                                ) {


                                }
                            }
                        }
                    }
                }
            }

            VerticalSpacer(1.dp)
            // DailyIntakeCard gets the same view model, latest intake data, widget and codes as
            // the page. Its events and its consent request therefore go through this screen's view
            // model.
            DailyIntakeCard(viewModel, dailyIntakeData, groupCode, widget, journeyViewCode)
        }
    }

    // POC_FOODS_RECOGNIZE_SHOW is stored on every composition pass while this branch is active.
    // When Global.store is null, the safe call stores nothing.
    if (showPassioDialog) {
        Global.store?.store("POC_FOODS_RECOGNIZE_SHOW", true)
        // The named argument onDismiss matches only the internal showPassioDialog overload.
        // Continue runs checkPermission without an entryType, so its default applies on the direct
        // path, and then hides the dialog. The launcher path still reads currentEntryType.
        showPassioDialog(true, onDismiss = {
            showPassioDialog = false
        }) {
            checkPermission(
                multiplePermissionsState,
                { permissionDenied = it },
                cameraPermissionLauncher,
                showRecordItems,
                context,
                groupCode = groupCode,
                journeyViewCode = journeyViewCode
            )
            showPassioDialog = false
        }
    }

    // Dialog shown after a denial. Both callbacks clear permissionDenied, and the first one also
    // opens the app's settings through DialogUtils, passing the context cast to AppCompatActivity.
    if (permissionDenied) {
        OpenCameraPremission({
            DialogUtils.openAppSettings(context as AppCompatActivity)
            permissionDenied = false
        }, {
            permissionDenied = false
        })
    }
}

/**
 * DialogProperties(false, false) turns off dismissal by back press and by tapping outside, and
 * onDismissRequest is empty. Only the two buttons can close this dialog. When show is false,
 * nothing is composed.
 */
// Same JVM signature as the public showPassioDialog below; the JVM name keeps them apart.
@JvmName("showCameraPermissionDialog")
@Composable
internal fun showPassioDialog(
    show: Boolean,
    onDismiss: (() -> Unit)? = null,
    onContinue: (() -> Unit)? = null,
) {
    // Neither button hides the dialog by itself. Continue only invokes onContinue and Skip only
    // invokes onDismiss, so the caller must turn show off inside those callbacks, as
    // NutritionScreen does. A null callback makes its button do nothing.
    if (show) Dialog(
        onDismissRequest = {
        },
        properties = DialogProperties(false, false)
    ) {
        MaterialSurface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = CommonTheme.spacing.spacingSpacingMd,
                    end = CommonTheme.spacing.spacingSpacingMd,
                ),
            shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
            color = CommonTheme.color.backgroundColorBgPrimary
        ) {

            Column(
                modifier = Modifier
                    .padding(CommonTheme.spacing.spacingSpacingXl)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = cvStringResource(R.string.camera_permission_dialog_title),
                    style = CommonTheme.typography.textMdBold,
                    color = CommonTheme.color.textColorTextPrimary,
                    modifier = Modifier.padding(top = CommonTheme.spacing.spacingSpacingXl),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(CommonTheme.spacing.spacingSpacingXl))
                Image(
                    painter = painterResource(id = R.drawable.ic_permission_camera),
                    contentDescription = "",
                    modifier = Modifier.size(width = 168.dp, height = 96.dp),
                )
                Spacer(modifier = Modifier.height(CommonTheme.spacing.spacingSpacingXl))
                Text(
                    text = cvStringResource(R.string.camera_permission_dialog_desc),
                    style = CommonTheme.typography.textSmRegular,
                    color = CommonTheme.color.textColorTextSecondary,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(CommonTheme.spacing.spacingSpacingXl))
                // Primary action: a solid brand fill with white text and 10 dp below it. The
                // outlined Skip button below it uses the brand colour for both its text and its
                // border.
                Button(
                    onClick = {
                        onContinue?.invoke()

                    }, modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            bottom = 10.dp
                        ), colors = ButtonColors(
                        contentColor = CommonTheme.color.textColorTextWhite,
                        containerColor = CommonTheme.color.backgroundColorBgBrandSolid,
                        disabledContentColor = CommonTheme.color.borderColorBorderPrimary,
                        disabledContainerColor = CommonTheme.color.backgroundColorBgDisabled,
                    )
                ) {
                    Text(
                        text = cvStringResource(R.string.common_global_button_continue),
                        style = CommonTheme.typography.textSmSemiBold
                    )
                }
                Button(
                    onClick = {
                        onDismiss?.invoke()
                    }, modifier = Modifier
                        .fillMaxWidth(), colors = ButtonColors(
                        contentColor = CommonTheme.color.foregroundColorFgBrandPrimary,
                        containerColor = CommonTheme.color.backgroundColorBgPrimary,
                        disabledContentColor = CommonTheme.color.borderColorBorderPrimary,
                        disabledContainerColor = CommonTheme.color.backgroundColorBgDisabled,
                    ), border = BorderStroke(
                        width = 1.dp, color = CommonTheme.color.foregroundColorFgBrandPrimary
                    )
                ) {
                    Text(
                        text = cvStringResource(R.string.common_global_button_skip),
                        style = CommonTheme.typography.textSmSemiBold
                    )
                }
            }
        }
    }
}

/**
 * usePlatformDefaultWidth = false lets the surface span the screen minus the md padding on each
 * side. A back press or an outside tap calls dismissDialog, just as the second button does.
 */
// Same JVM signature as the public OpenCameraPremission below; the JVM name keeps them apart.
@JvmName("openCameraPermissionSettings")
@Composable
internal fun OpenCameraPremission(
    openSettings: (() -> Unit)?,
    dismissDialog: (() -> Unit)?
) {
    // openSettings does not close this dialog. The caller's callback has to clear whatever state
    // keeps the dialog composed.
    Dialog(onDismissRequest = {
        dismissDialog?.invoke()
    }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        MaterialSurface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = CommonTheme.spacing.spacingSpacingMd,
                ),
            shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
            color = CommonTheme.color.backgroundColorBgPrimary
        ) {

            Column(
                modifier = Modifier
                    .padding(CommonTheme.spacing.spacingSpacingXl)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_permission_camera),
                    contentDescription = "",
                    modifier = Modifier.size(width = 168.dp, height = 96.dp),
                )
                Spacer(modifier = Modifier.height(CommonTheme.spacing.spacingSpacingXl))
                Text(
                    text = cvStringResource(R.string.nutrition_foodrecognizepage_permission_title),
                    style = CommonTheme.typography.textMdBold,
                    color = CommonTheme.color.textColorTextPrimary, textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(CommonTheme.spacing.spacingSpacingMd))
                Text(
                    text = cvStringResource(R.string.nutrition_foodrecognizepage_permission_desc),
                    style = CommonTheme.typography.textSmRegular,
                    color = CommonTheme.color.textColorTextSecondary,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(CommonTheme.spacing.spacingSpacingXl))
                // The settings button only invokes openSettings. Any dismissal must come from that
                // callback, or from a back press, an outside tap or the second button, which call
                // dismissDialog.
                Button(
                    onClick = {
                        openSettings?.invoke()
                    }, modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            bottom = 10.dp
                        ), colors = ButtonColors(
                        contentColor = CommonTheme.color.textColorTextWhite,
                        containerColor = CommonTheme.color.backgroundColorBgBrandSolid,
                        disabledContentColor = CommonTheme.color.borderColorBorderPrimary,
                        disabledContainerColor = CommonTheme.color.backgroundColorBgDisabled,
                    )
                ) {
                    Text(
                        text = cvStringResource(R.string.nutrition_foodrecognizepage_permission_button1),
                        style = CommonTheme.typography.textSmSemiBold
                    )
                }
                Button(
                    onClick = {
                        dismissDialog?.invoke()

                    }, modifier = Modifier
                        .fillMaxWidth(), colors = ButtonColors(
                        contentColor = CommonTheme.color.foregroundColorFgBrandPrimary,
                        containerColor = CommonTheme.color.backgroundColorBgPrimary,
                        disabledContentColor = CommonTheme.color.borderColorBorderPrimary,
                        disabledContainerColor = CommonTheme.color.backgroundColorBgDisabled,
                    ), border = BorderStroke(
                        width = 1.dp, color = CommonTheme.color.foregroundColorFgBrandPrimary
                    )
                ) {
                    Text(
                        text = cvStringResource(R.string.nutrition_foodrecognizepage_permission_button2),
                        style = CommonTheme.typography.textSmSemiBold
                    )
                }
            }

        }
    }
}

/**
 * Draws the intake summary from one NutritionDailyDetail: a calorie ring, three macro bars, and a
 * bottom action chosen by hasAssess(). A tap on the card outside its own clickable children opens
 * the daily intake activity. journeyEventCode is passed on wherever a callee takes
 * journeyViewCode.
 */
@Composable
private fun DailyIntakeCard(model: NutritionViewModel, nutritionDailyDetail: NutritionDailyDetail, groupCode: String, widget: Widget?, journeyEventCode: String) {
    val ctx = LocalContext.current
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                ).padding(CommonTheme.spacing.spacingXl)
                .onClick {
                    WellnessTool.startNutritionDailyTakeActivity(ctx, groupCode, journeyEventCode)
                },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = cvStringResource(R.string.nutrition_dailyintakepage_daily_intake),
                    modifier = Modifier.weight(1f),
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textMdBold,
                )
                Box(contentAlignment = Alignment.TopStart) {
                    // Assessed users get an Edit badge, which logs nutrition-food-edit-click and
                    // opens assessment editing. Other users see a plain arrow image with no click
                    // of its own.
                    if (nutritionDailyDetail.hasAssess()) {
                        // Edit button for an already assessed user
                        Box(
                            modifier =
                                Modifier
                                    .background(
                                        CommonTheme.color.backgroundColorBgBrandPrimary,
                                        RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault),
                                    ).onClick {
                                        model.sendEvent("nutrition-food-edit-click", EventTypeEnum.CLICK.eventTypeCode, AnalyticsLog(journey_view_code = journeyEventCode))
                                        WellnessTool.startNutritionAccessmentEditActivity(context = ctx, groupCode = groupCode, journeyViewCode = journeyEventCode)
                                    },
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Row(modifier = Modifier.align(Alignment.Center).padding(horizontal = 12.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                                Icon(
                                    painter = painterResource(id = R.drawable.icon_nutrition_pen),
                                    contentDescription = "",
                                    modifier = Modifier.size(18.dp),
                                    tint = CommonTheme.color.foregroundColorFgWhite,
                                )
                                HorizontalSpacer(5.dp)
                                Text(
                                    text = cvStringResource(R.string.nutrition_dailyintakepage_button_edit),
                                    color = CommonTheme.color.textColorTextWhite,
                                    style = CommonTheme.typography.textSmSemiBold,
                                )
                            }
                        }
                    } else {
                        Image(
                            painter = painterResource(id = R.drawable.icon_nutrition_right_arrow),
                            contentDescription = "",
                            modifier = Modifier.size(24.dp),
                        )
                    }
                }
            }
            VerticalSpacer(24.dp)
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Box(
                        modifier =
                            Modifier
                                .size(128.dp),
                        contentAlignment = androidx.compose.ui.Alignment.Center,
                    ) {
                        // Arguments, in order: whether the user is assessed, the kcal progress,
                        // the centre text and a second label. Not assessed: the centre text is the
                        // rounded total, or 0.0 when totalKcal is null, and the label is the kcal
                        // unit. Assessed: the unit follows the total, and the label is a slash
                        // followed by the threshold converted to Int and then through
                        // roundDoubleToString.
                        CircularProgressIndicator(
                            nutritionDailyDetail.hasAssess(),
                            nutritionDailyDetail.getKcalProgress(),
                            if (!nutritionDailyDetail.hasAssess()) {
                                (nutritionDailyDetail.totalKcal?.let { it.roundToCeiling() } ?: 0.0).toString()
                            } else {
                                "${nutritionDailyDetail.totalKcal?.let { it.roundToCeiling() } ?: 0.0}${cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal)}"
                            },
                            if (!nutritionDailyDetail.hasAssess()) {
                                cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal)
                            } else {
                                "/${nutritionDailyDetail.kcalThreshold?.let { it.toInt().roundDoubleToString() }}"
                            },
                        )
                    }
                    HorizontalSpacer(32.dp)
                    Column(
                        modifier =
                            Modifier
                                .weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Column() {
                            Box(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .height(8.dp),
                            ) {
                                // Each macro block pairs an 8 dp bar with the text from the
                                // matching getter. Protein uses the info colour, carbs the success
                                // colour and fat the warning colour.
                                HorizontalProgressIndicator(nutritionDailyDetail.getProteinProgress(), CommonTheme.color.utilityInfo400)
                            }
                            VerticalSpacer(8.dp)
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                            ) {
                                Text(
                                    text = cvStringResource(R.string.nutrition_detailpage_daily_intake_protein),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                                // An empty weighted box that pushes the value text to the right
                                // end of the row.
                                Box(modifier = Modifier.weight(1f))
                                Text(
                                    text = nutritionDailyDetail.getProteinData(),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                            }
                        }
                        VerticalSpacer(12.dp)
                        Column() {
                            Box(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .height(8.dp),
                            ) {
                                HorizontalProgressIndicator(nutritionDailyDetail.getCarbsProgress(), CommonTheme.color.utilitySuccess400)
                            }
                            VerticalSpacer(8.dp)
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                            ) {
                                Text(
                                    text = cvStringResource(R.string.nutrition_detailpage_daily_intake_carbs),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                                Box(modifier = Modifier.weight(1f))
                                Text(
                                    text = nutritionDailyDetail.getCarbsData(),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                            }
                        }
                        VerticalSpacer(12.dp)
                        Column() {
                            Box(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .height(8.dp),
                            ) {
                                HorizontalProgressIndicator(nutritionDailyDetail.getFatProgress(), CommonTheme.color.utilityWarning400)
                            }
                            VerticalSpacer(8.dp)
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                            ) {
                                Text(
                                    text = cvStringResource(R.string.nutrition_detailpage_daily_intake_fat),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                                Box(modifier = Modifier.weight(1f))
                                Text(
                                    text = nutritionDailyDetail.getFatData(),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                            }
                        }
                    }
                }
            }
            VerticalSpacer(24.dp)
            // Assessed users get the Log food button. Users without an assessment get the enable
            // button and a centred hint below it.
            if (nutritionDailyDetail.hasAssess()){
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Box(contentAlignment = Alignment.TopStart) {
                        Surface(
                            shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                            color = CommonTheme.color.backgroundColorBgBrandPrimary,
                        ) {
                            Row(
                                modifier =
                                    Modifier
                                        .align(Alignment.Center)
                                        .background(
                                            color = CommonTheme.color.backgroundColorBgBrandPrimary,
                                        ).padding(horizontal = 24.dp, vertical = 12.dp),
                            ) {
                                Image(
                                    modifier = Modifier.size(20.dp),
                                    painter = painterResource(id = R.drawable.icon_nutrition_add),
                                    contentDescription = "",
                                )
                                HorizontalSpacer(4.dp)
                                Text(
                                    text = cvStringResource(R.string.nutrition_dailyintakepage_log_food),
                                    color = CommonTheme.color.textColorTextWhite,
                                    style = CommonTheme.typography.textSmSemiBold,
                                )
                            }
                        }
                    }
                }
                VerticalSpacer(8.dp)
            }else{
                Column (
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .singleClick(1500L) {
                                model.sendEvent("nutrition-assement-click", EventTypeEnum.CLICK.eventTypeCode, AnalyticsLog(journey_view_code = journeyEventCode))
                                // Any termsStatus other than 1, including a missing widget, goes
                                // straight to the assessment. The launch carries the widget's
                                // welcome texts (empty when absent) and the user info JSON, and
                                // resetState follows. termsStatus 1 calls model.getConsent with
                                // the journey id instead, and does nothing when widget, config or
                                // journeyId is null.
                                if (widget?.termsStatus != 1) {
                                    WellnessTool.startNutritionAccessmentActivity(
                                        context = ctx,
                                        groupCode = groupCode,
                                        termsStatus = widget?.termsStatus,
                                        privacyImage = widget?.privacyImage,
                                        widgetIcon = widget?.widgetIcon,
                                        userInfo = buildAssessmentUserInfoJson(nutritionDailyDetail.userInfo),
                                        welcomeTitle = widget?.welcomeTitle.orEmpty(),
                                        welcomeContent = widget?.welcomeContent.orEmpty(),
                                        journeyViewCode = journeyEventCode,
                                    )
                                    model.resetState()
                                } else {
                                    widget?.config?.journeyId?.let { journeyId ->
                                        model.getConsent(journeyId)
                                    }
                                }
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Box(contentAlignment = Alignment.TopStart) {
                            Surface(
                                shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                                border = BorderStroke(1.dp, CommonTheme.color.borderColorBorderPrimary)
                            ) {
                                Row(
                                    modifier =
                                        Modifier
                                            .align(Alignment.Center)
                                            .padding(horizontal = 20.dp, vertical = 12.dp),
                                ) {
                                    Image(
                                        modifier = Modifier.size(20.dp),
                                        painter = painterResource(id = R.drawable.icon_nutrition_power),
                                        contentDescription = "",
                                    )
                                    HorizontalSpacer(
                                        CommonTheme.spacing.spacingSpacingSm,
                                    )
                                    Text(
                                        text = cvStringResource(R.string.nutrition_landingpage_enable),
                                        color = CommonTheme.color.foregroundColorFgSecondary,
                                        style = CommonTheme.typography.textSmSemiBold,
                                    )
                                }
                            }
                        }
                    }
                    VerticalSpacer(8.dp)
                    Text(
                        text = cvStringResource(R.string.nutrition_landingpage_bottom_hint),
                        color = CommonTheme.color.textColorTextTertiary,
                        textAlign = TextAlign.Center,
                        style = CommonTheme.typography.textXsRegular,
                    )
                }
            }
        }
    }
}

/**
 * Turns loosely shaped user info into a JSON object with the keys birthday, age, bodyHeight and
 * bodyWeight; null input gives null. A String is parsed by Gson into a Map, where every number
 * becomes a Double. Any other object becomes a Gson tree, and each value is made plain by
 * toPlainValue, which keeps whole numbers as Long. When the argument is typed NutritionUser?,
 * Kotlin picks the more specific overload further down instead.
 */
private fun buildAssessmentUserInfoJson(userInfo: Any?): String? {
    if (userInfo == null) return null
    val gson = Gson()
    val userInfoMap = when (userInfo) {
        is String -> {
            try {
                // A string that is not a JSON object either throws or fails the Map cast. Both
                // cases give null, which becomes an empty map, so the result is the text {}.
                gson.fromJson(userInfo, Map::class.java) as? Map<String, Any>
            } catch (_: Exception) {
                null
            }
        }

        else -> gson.toJsonTree(userInfo).asJsonObject.entrySet()
            .associate { it.key to it.value.toPlainValue() }
    } ?: emptyMap()
    // Only the listed aliases are copied, each under one canonical key. If two aliases of one
    // field are present, the last one iterated wins; Gson's map and associate both keep source
    // order. Example: the string {"heightCm":170,"foo":1} gives {"bodyHeight":170.0}, while an
    // object whose heightCm is the Int 170 gives {"bodyHeight":170}.
    val result = mutableMapOf<String, Any?>()
    userInfoMap.forEach { (key, value) ->
        when (key) {
            "dateOfBirth", "date_of_birth", "birthday" -> result["birthday"] = value
            "age" -> result["age"] = value
            "bodyHeight", "body_height", "height_cm", "heightCm" -> result["bodyHeight"] = value
            "bodyWeight", "body_weight", "weight_kg", "weightKg" -> result["bodyWeight"] = value
        }
    }
    // runCatching turns a serialisation failure into null instead of an exception.
    return runCatching { gson.toJson(result) }.getOrNull()
}

/**
 * Converts a Gson tree value into a plain Kotlin value for the map in buildAssessmentUserInfoJson.
 * Null becomes null, booleans stay booleans, and strings are returned as text. A nested object is
 * not a primitive, and asString throws for an object. runCatching turns that throw into null, and
 * the object's JSON text is returned instead.
 */
private fun JsonElement.toPlainValue(): Any? {
    return when {
        isJsonNull -> null
        isJsonPrimitive -> {
            asJsonPrimitive.run {
                when {
                    isBoolean -> asBoolean
                    // Whole and decimal numbers are told apart by their text. Example: 72 becomes
                    // the Long 72, and 72.5 becomes the Double 72.5.
                    isNumber -> if (asString.contains('.')) asDouble else asLong
                    else -> asString
                }
            }
        }

        else -> {
            val text = runCatching { asString }.getOrNull()
            text ?: asJsonObject.toString()
        }
    }
}

private fun readText11(state: MutableState<String>): String = state.value

private fun readFlag14(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag15(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag17(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag18(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag20(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag21(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag23(state: MutableState<Boolean>): Boolean = state.value

internal fun writeFlag24(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag25(state: MutableState<Boolean>): Boolean = state.value

internal fun writeFlag26(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readDetail29(state: MutableState<NutritionDailyDetail>): NutritionDailyDetail = state.value

private fun readPlan32(state: MutableState<NutritionMealPlan>): NutritionMealPlan = state.value

private fun readText35(state: MutableState<String>): String = state.value

private fun readFlag41(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag42(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag44(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag45(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Keeps only valid values (gender 0 or 1, positive height, weight and age); empty if none is left.
private fun buildAssessmentUserInfoJson(userInfo: NutritionUser?): String {
    if (userInfo == null) return ""
    // copy keeps every other field of the user unchanged. Example: gender 2, height 170, weight 0
    // and age 30 clear gender and weight. Gson leaves null fields out by default, so the JSON
    // carries height, age and the untouched fields.
    val sanitized = userInfo.copy(
        gender = userInfo.gender?.takeIf { it == 0 || it == 1 },
        height = userInfo.height?.takeIf { it > 0F },
        weight = userInfo.weight?.takeIf { it > 0F },
        age = userInfo.age?.takeIf { it > 0 }
    )
    // Only these four fields are checked. A user with none of them valid gives the empty result,
    // even when other fields are set.
    if (sanitized.gender == null && sanitized.height == null && sanitized.weight == null && sanitized.age == null) {
        return ""
    }
    return Gson().toJson(sanitized)
}

/**
 * Single entry point for camera features. If any permission is missing and one of them wants a
 * rationale, permissionDenied(true) is called and no request is made. If permissions are missing
 * but none wants a rationale, the system request is launched with the list in remembers, and the
 * launcher's callback decides what follows. If all are granted, getPermissionCallback runs and the
 * activity starts at once with entryType and typeCode.
 */
fun checkPermission(
    permissionState: MultiplePermissionsState,
    permissionDenied: (Boolean) -> Unit,
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    remembers: MutableState<List<String>>,
    ctx: Context,
    entryType: String = "",
    typeCode: String = "",
    groupCode: String,
    journeyViewCode: String,
    getPermissionCallback: () -> Unit = {},
) {
    if (!permissionState.allPermissionsGranted) {
        // If not all the permissions are granted
        for (aState: PermissionState in permissionState.permissions)
            // shouldShowRationale is true after an earlier plain denial. It is false on the first
            // ask and after a permanent denial, so both of those cases fall through to the launch
            // below. The loop returns at the first permission that wants a rationale.
            if (aState.status.shouldShowRationale) {
                // If the user has denied the permission but the rationale can be provided
                permissionDenied(true)
                return
            }
        // If the permission is denied and should not show rationale
        launcher.launch(remembers.value.toTypedArray())
    } else {
        // If the permission is granted
        getPermissionCallback()
        // The direct start skips the launcher callback entirely. The caller's permissionDenied is
        // therefore not touched on this path.
        WellnessTool.startNutritionPassoioActivity(
            ctx,
            entryType,
            typeCode,
            groupCode,
            journeyViewCode
        )
    }
}

/**
 * Tips dialog styled as a bottom sheet. Five rows, each with an icon, a title and a description,
 * go to PassioDialogContent together with showBtn and confirmAction. A back press, an outside tap,
 * or a tap on the full-screen box behind the sheet calls onCloseAction.
 */
@Composable
fun showPassioDialog(
    showBtn: Boolean = true,
    onCloseAction: () -> Unit,
    confirmAction: () -> Unit = {}
) {
    val ctx = LocalContext.current
    // Built once each time this dialog enters composition. The strings are resolved with
    // CVResources.cvString at that moment, not again on later recompositions.
    val infoList = remember {
        mutableStateOf<List<NutritionDesc>>(
            arrayListOf(
                NutritionDesc(
                    R.drawable.icon_nutrition_bitten,
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_food),
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_food_desc)
                ),
                NutritionDesc(
                    R.drawable.icon_nutrition_cup,
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_beverages),
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_beverages_desc)
                ),
                NutritionDesc(
                    R.drawable.icon_nutrition_scanner,
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_barcodes),
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_barcodes_desc)
                ),
                NutritionDesc(
                    R.drawable.icon_nutrition_box,
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_packaging),
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_packaging_desc)
                ),
                NutritionDesc(
                    R.drawable.icon_nutrition_bill,
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_nutrition_labels),
                    CVResources.cvString(R.string.nutrition_camerapage_popup_tips_nutrition_labels_desc)
                )
            )
        )
    }
    // usePlatformDefaultWidth false lets the Box fill the whole window. This lets the sheet,
    // aligned to BottomCenter, reach the bottom edge and the full width.
    Dialog(
        onDismissRequest = { onCloseAction() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .onClick {
                        onCloseAction()
                    }
            ) {
                Surface(
                    modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                    contentColor = CommonTheme.color.backgroundColorBgPrimary,
                ) {
                    PassioDialogContent(onCloseAction, infoList, showBtn, confirmAction)
                }
            }

        }
    )
}

// Popup asking for camera access; the primary button continues to tracking.
@Composable
fun OpenCameraPremission(navigateToTracking: () -> Unit,onDismiss:()->Unit){
    // Thin wrapper over CVModal in error status with the permission image and texts. CVModal's
    // onApply runs navigateToTracking, and its onDismiss runs onDismiss.
    CVModal(
        status = CVModal.Status.ERROR,
        image = painterResource(R.drawable.permission_request),
        title = cvStringResource(id = R.string.nutrition_camerapage_access_popup_title),
        message = cvStringResource(id = R.string.nutrition_camerapage_access_popup_desc),
        positiveButtonStyle = CVButton.Hierarchy.PrimaryBrand,
        positiveButton = cvStringResource(id = R.string.nutrition_camerapage_access_popup_button_allow_access),
        negativeButton = cvStringResource(id = R.string.nutrition_camerapage_access_popup_button_later),
        onDismiss = { onDismiss() },
        onApply = { navigateToTracking() }
    )
}
