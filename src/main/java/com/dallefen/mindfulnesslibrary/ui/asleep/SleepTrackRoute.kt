/*
 * Runs the sleep-tracking screen. SleepTrackRoute publishes its view model through
 * shareSleepTrackViewModel, makes sure a sleep account exists, logs entry events, and passes
 * SleepTrackingScreen callbacks that finish the activity or open the report page.
 * SleepTrackingScreen waits until an account user id exists or account creation succeeds. It then
 * gets the audio permission, plus the notification permission on Android 13 and up, and sets
 * startRecordTime, which resets the view model and calls startAsleepConfig. The footer swipe and
 * the back button share one rule: below 29 * 60 on sequenceLiveData they show a stop-confirm
 * modal, otherwise they send ACTION_REPORT_SERVICE to RecordService.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ScaffoldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.cvdesign.CVBadge
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal
import com.dallefen.cvdesign.CVSleepTrackerFooter
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.ProcessError
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.DialogUtils
import com.dallefen.lib_common.util.NumberUtils
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.navigation.MindfulnessScreens
import com.dallefen.mindfulnesslibrary.service.RecordService
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepTrackViewModel
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.shareSleepTrackViewModel
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.shouldShowRationale
import com.ralravio.cvresource.compose.cvStringResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * The entry composable for the screen; the view model defaults to a Koin-provided instance, and
 * every other piece of state lives in SleepTrackingScreen.
 */
@Composable
fun SleepTrackRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    journeyViewCode: String? = null,
    viewModel: SleepTrackViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // Taken once on first composition and handed to SleepTrackDisposeResult on dispose. Unlike
    // sinceTime it is not saved, so a recreated composition takes a new timestamp.
    val enterTime = remember { mutableStateOf(System.currentTimeMillis()) }
    
    
    // rememberSaveable keeps the shown start time across activity recreation, so the "since" label
    // does not jump forward.
    val sinceTime = rememberSaveable { viewModel.getCurrentTimeInAMPMFormat() }

    // Reassigned on every recomposition, so the shared reference always points at the instance
    // this route is using.
    shareSleepTrackViewModel = viewModel

    // Keyed on Unit, so the account check runs once per entry into composition and is not retried
    // here on failure.
    LaunchedEffect(Unit) {
        viewModel.ensureSleepAccount()
    }

    SleepTrackingScreen(
        composeNavigator = composeNavigator,
        scaffoldState = scaffoldState,
        viewModel = viewModel,
        sinceTime = sinceTime,
        journeyViewCode = journeyViewCode,
        backAction = { context.findActivity()?.finish() },
        navigateToReport = {
            composeNavigator.navigate(
                MindfulnessScreens.MindfulnessTrackReportPage.route
            ) {
                // SleepTrackNavigation is applied with the navigation options builder as its
                // argument.
                SleepTrackNavigation(this)
            }
        }
    )

    // Both analytics events fire once, when the route enters composition. On dispose the journey
    // code (an empty string when null) and the entry time go to SleepTrackDisposeResult.
    DisposableEffect(Unit) {
        viewModel.sendEvent("asl-tracking-record-click",
            EventTypeEnum.CLICK.eventTypeCode,
            AnalyticsLog(custom1 = journeyViewCode)
        )

        viewModel.sendEvent("asl-recording-loaded",
            EventTypeEnum.ENTER.eventTypeCode,
            AnalyticsLog(custom1 = journeyViewCode)
        )

        onDispose {
            SleepTrackDisposeResult(context, viewModel, journeyViewCode.orEmpty(), enterTime).dispose()
        }
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun SleepTrackingScreen(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: SleepTrackViewModel,
    sinceTime: String,
    journeyViewCode: String? = null,
    backAction: () -> Unit,
    navigateToReport: () -> Unit,
) {
    val context = LocalContext.current
    // Drives the footer's loading text. It turns true as soon as unlock is requested and is
    // cleared only by the minimum-time modal's two buttons.
    val showCreateReport = remember { mutableStateOf(false) }
    val saveSessionState by viewModel.saveSessionState.collectAsStateWithLifecycle()
    val sleepAccountState by viewModel.sleepAccountState.collectAsStateWithLifecycle()

    // Saved across recreation so an open stop-confirm modal stays open after rotation.
    val minTrackingTimeDialog = rememberSaveable { mutableStateOf(false) }

    // Built once. POST_NOTIFICATIONS is added only on API level 33 (TIRAMISU) and above, so older
    // devices request RECORD_AUDIO alone.
    val permissionsToRequest: MutableState<List<String>> = remember {
        val permissions = mutableListOf(android.Manifest.permission.RECORD_AUDIO)
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(android.Manifest.permission.POST_NOTIFICATIONS)
        }
        mutableStateOf(permissions)
    }
    val permissionsState: MultiplePermissionsState = rememberMultiplePermissionsState(permissionsToRequest.value)
    // Re-read from the view model on each recomposition, so a user id that appears later lets
    // tracking start without an account-state change.
    val hasSleepAccountUserId = viewModel.hasSleepAccountUserId()
    // Tracking may start once a sleep account exists or was just created
    val canStartTracking = hasSleepAccountUserId ||
        sleepAccountState is CogCommonBooleanUiState.Success
    // True if any requested permission should show a rationale. The effect below uses this to show
    // the custom modal instead of the system dialog.
    val shouldShowRationale = permissionsState.permissions.any { it.status.shouldShowRationale }
    val nickName = rememberSaveable { mutableStateOf("") }
    val recordAudioRequest = rememberSaveable { mutableStateOf(false) }
    val deniePermission = rememberSaveable { mutableStateOf(false) }
    // Once true, the start block below launches tracking; both the permission callback and the
    // permission effect set it.
    val startRecordTime = rememberSaveable { mutableStateOf(false) }

    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        var allPermissionsGranted = permissions.isNotEmpty()
        // Every requested permission must be granted, so one denial routes to the permission
        // modal. An empty result map counts as not granted.
        permissions.entries.forEach {
            val permissionName = it.key
            val isGranted = it.value
            if (isGranted) {
                Log.d("Permissions", "$permissionName is granted")
            } else {
                Log.d("Permissions", "$permissionName is denied")
                allPermissionsGranted = false
            }
        }

        // For example, RECORD_AUDIO granted but POST_NOTIFICATIONS denied leaves
        // allPermissionsGranted false. The permission modal then shows and tracking does not
        // start.
        if (allPermissionsGranted) {
            recordAudioRequest.value = false
            deniePermission.value = false
            startRecordTime.value = true
        } else {
            recordAudioRequest.value = false
            deniePermission.value = true
        }
    }



    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.textColorTextPrimary)
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize(),
        ) {

        }

        // Background artwork from SleepBackgroundProvider, drawn at 600dp and centred behind the
        // clock column.
        com.skydoves.landscapist.glide.GlideImage(
            imageModel = SleepBackgroundProvider,
            modifier = Modifier
                .fillMaxWidth()
                .size(600.dp)
                .align(Alignment.Center)
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            CVBadge(
                color = CVBadge.Color.Gray,
                size = CVBadge.Size.sm,
                text = viewModel.getCurrentSplash(),
                border = false,
                iconAlign = CVBadge.IConAlign.RIGHT
            )
            VerticalSpacer(CommonTheme.spacing.spacingMd)
            // The large clock is sequenceLiveData formatted by the NumberUtils formatStrHourMin
            // extension, so it updates whenever that value changes.
            Text(
                text = with(NumberUtils) { viewModel.sequenceLiveData.formatStrHourMin() },
                color = CommonTheme.color.textColorTextWhite,
                fontSize = CommonTheme.textUnit.font.sizeDisplay2xl.sp,
                style = CommonTheme.typography.text2XsSemiBold,
            )
            VerticalSpacer(CommonTheme.spacing.spacingMd)
            Row(verticalAlignment = Alignment.CenterVertically) {
                androidx.compose.foundation.Image(
                    painter = painterResource(R.drawable.alarm_sleep),
                    contentDescription = "",
                    modifier = Modifier.size(16.dp)
                )
                HorizontalSpacer(4.dp)
                Text(
                    text = cvStringResource(R.string.asleep_tracking_since_time, sinceTime),
                    color = CommonTheme.color.textColorTextDisabled,
                    fontSize = CommonTheme.textUnit.font.sizeTextSm.sp,
                )
            }
        }

        // An account-creation error only blocks the screen when no user id exists yet. It shows
        // the error, then finishes after 2000 ms; a new error value restarts the delay.
        when (val createSleepAccountState = sleepAccountState) {
            is CogCommonBooleanUiState.Error -> {
                if (!hasSleepAccountUserId) {
                    ProcessError(
                        state = createSleepAccountState,
                        scaffoldState = scaffoldState,
                        e = (createSleepAccountState).exception
                    )
                    LaunchedEffect(createSleepAccountState) {
                        
                        delay(2000)
                        backAction()
                    }
                }
            }
            else -> {}
        }

        // A save error shows the error and finishes after 2000 ms. A Success value navigates to
        // the report once for each distinct success state.
        if (saveSessionState is CogCommonBooleanUiState.Error) {
            ProcessError(
                state = saveSessionState,
                scaffoldState = scaffoldState,
                e = (saveSessionState as CogCommonBooleanUiState.Error).exception
            )
            LaunchedEffect(Unit) {
                
                delay(2000)
                backAction()
            }
        } else if(saveSessionState is CogCommonBooleanUiState.Success) {
            LaunchedEffect(saveSessionState) {
                navigateToReport()
            }
        }


        CVSleepTrackerFooter(
            isLoading = showCreateReport.value,
            onUnlockRequested = {
                showCreateReport.value = true
                if (viewModel.sequenceLiveData < 29 * 60) {
                    // 29 * 60 is 1740: a sequenceLiveData of 1739 opens the confirm modal, while
                    // 1740 or more asks RecordService for the report.
                    minTrackingTimeDialog.value = true
                } else {
                    // showCreateReport stays true on this branch, so the footer keeps its loading
                    // text. Navigation happens only once saveSessionState becomes Success.
                    val intent = Intent(context, RecordService::class.java)
                    intent.action = "ACTION_REPORT_SERVICE"
                    context.startForegroundService(intent)
                    
                }
            },
            startText = cvStringResource(R.string.asleep_tracking_button_SwipeStopTracking),
            icon = painterResource(id = com.dallefen.cvdesign.R.drawable.icon_sleep_arrow),
            endText = cvStringResource(R.string.asleep_tracking_button_WakingUp),
            loadingText = cvStringResource(R.string.asleep_tracking_button_GeneratingSleepReport),
            modifier = Modifier
                .padding(
                    horizontal = CommonTheme.spacing.spacingXl, // Horizontal Range
                    vertical = CommonTheme.spacing.spacing6Xl    // Vertical Range
                )
                .align(Alignment.BottomEnd)
        )
    }

    // Both buttons finish the activity; "allow" first opens the app settings. The cast requires
    // LocalContext to be an AppCompatActivity.
    if (deniePermission.value) {
        SleepTrackPremission(
            navigateToTracking = {
                DialogUtils.openAppSettings(context as AppCompatActivity)
                context.findActivity()?.finish()
            },
            onDismiss = {
                context.findActivity()?.finish()
            }
        )
    }

    // While the flag is true this effect runs once. It resets the view model state, then runs
    // startAsleepConfig on Dispatchers.Default with the context wrapped in a Ref.ObjectRef. The
    // child coroutine belongs to the effect scope, so leaving composition cancels it.
    if (startRecordTime.value){
        LaunchedEffect(Unit) {
            viewModel.resetState() // Reset State StateFlow
            launch (Dispatchers.Default) {
                startAsleepConfig(viewModel, journeyViewCode.orEmpty(), kotlin.jvm.internal.Ref.ObjectRef<Context>().apply { element = context })
            }
        }
    }

    // Re-runs whenever the account gate, the grant status or the rationale flag changes. With no
    // account it does nothing. If everything is granted it starts tracking. Otherwise it shows the
    // custom modal when a rationale is due, or asks the system directly.
    LaunchedEffect(
        canStartTracking,
        permissionsState.allPermissionsGranted,
        shouldShowRationale,
    ) {
        if (!canStartTracking) return@LaunchedEffect

        if (!permissionsState.allPermissionsGranted) {
            if (shouldShowRationale) {
                deniePermission.value = true
            } else {
                // The result arrives in the launcher callback above, which clears
                // recordAudioRequest and either starts tracking or shows the permission modal.
                launcher.launch(permissionsToRequest.value.toTypedArray())
                recordAudioRequest.value = true
            }
        } else {
            startRecordTime.value = true
        }
    }

    // On entry, a RecordService that is already running is sent ACTION_STOP_SERVICE. On leaving,
    // SleepTrackResetDisposeResult handles the view model.
    DisposableEffect(Unit) {
        if (RecordService.isRecordServiceRunning(context)) {
            val intent = Intent(context, RecordService::class.java)
            intent.action = "ACTION_STOP_SERVICE"
            context.startForegroundService(intent)
        }
        onDispose {
            SleepTrackResetDisposeResult(viewModel).dispose()
        }
    }

    // Shown when tracking is ended early. Dismissing closes it and clears the footer's loading
    // state so tracking continues. Applying logs the stop click and finishes the activity without
    // requesting a report.
    if (minTrackingTimeDialog.value) {
        CVModal(
            status = CVModal.Status.ERROR,
            title = cvStringResource(R.string.asleep_tracking_popup_title),
            message = cvStringResource(R.string.asleep_tracking_popup_description),
            positiveButtonStyle = CVButton.Hierarchy.ErrorPrimary,
            positiveButton = cvStringResource(R.string.asleep_tracking_popup_button_Stop),
            negativeButton = cvStringResource(R.string.asleep_tracking_popup_button_Continue),
            onDismiss = {
                minTrackingTimeDialog.value = false
                showCreateReport.value = false
            },
            image = painterResource(id = com.dallefen.cvdesign.R.drawable.ic_modal_img_error),
            onApply = {
                minTrackingTimeDialog.value = false
                showCreateReport.value = false
                viewModel.sendEvent("asl-tracking-stop-click",
                    EventTypeEnum.CLICK.eventTypeCode,
                    AnalyticsLog(custom1 = journeyViewCode)
                )
                context.findActivity()?.finish()
            },
        )
    }

    // Back uses the same 1740 threshold as the footer, but it does not set showCreateReport, so no
    // loading text appears while the report is requested.
    BackHandler {
        if (viewModel.sequenceLiveData < 29 * 60) {
            minTrackingTimeDialog.value = true
        } else {
            val intent = Intent(context, RecordService::class.java)
            intent.action = "ACTION_REPORT_SERVICE"
            context.startForegroundService(intent)
        }
    }
}

/**
 * A stateless wrapper around the microphone-permission modal: the positive button calls
 * navigateToTracking and dismissal calls onDismiss, and the caller decides what each one does.
 */
@Composable
fun SleepTrackPremission(
    navigateToTracking: () -> Unit,
    onDismiss: () -> Unit
) {
    CVModal(
        status = CVModal.Status.ERROR,
        title = cvStringResource(R.string.asleep_popup_microphone_title),
        message = cvStringResource(R.string.asleep_popup_microphone_desc),
        positiveButtonStyle = CVButton.Hierarchy.PrimaryBrand,
        positiveButton = cvStringResource(R.string.asleep_popup_microphone_button_AllowAccess),
        negativeButton = cvStringResource(R.string.asleep_popup_microphone_button_Later),
        onDismiss = { onDismiss() },
        image = painterResource(id = R.drawable.permission_request),
        onApply = {
            navigateToTracking()
        },
    )
}
