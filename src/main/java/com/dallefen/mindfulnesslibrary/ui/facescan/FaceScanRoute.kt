/*
 * Runs a face-scan measurement screen: a route composable wires the view model's UI state and
 * actions into a screen that hosts a camera texture view, counts down three seconds, then starts
 * the scan. The view reports face states, progress and final vital-sign results through a
 * listener, and the results are handed to the view model for upload. A bottom panel renders one
 * layout per FaceScanUiState, including retry dialogs that tear down and recreate the scan
 * session. Once an upload succeeds, the panel navigates to the details screen.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.elralor.sdk.api.HealthMonitorException
import com.elralor.sdk.api.vital_signs.VitalSignsResults
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.navigation.MindfulnessScreens
import com.dallefen.mindfulnesslibrary.ui.facescan.vm.FaceScanViewModel
import com.dallefen.mindfulnesslibrary.ui.facescan.widget.FaceScanErrorAlertDialog
import com.dallefen.mindfulnesslibrary.ui.facescan.widget.FaceScanLowBatterAlertDialog
import com.dallefen.mindfulnesslibrary.ui.facescan.widget.FaceScanLowBatterModeAlertDialog
import com.dallefen.mindfulnesslibrary.uistate.FaceScanUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.delay

@Composable
fun FaceScanRoute(
    navHostController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: FaceScanViewModel = viewModel()
) {
    // Collected with lifecycle awareness, so state updates are only gathered while the screen's
    // lifecycle is at least started.
    val uiState = viewModel.faceScanUiState.collectAsStateWithLifecycle()
    val enterTime by remember { mutableStateOf(System.currentTimeMillis()) }

    DisposableEffect(Unit){
        // Keyed on Unit, so the session-start event is sent once per entry into the composition,
        // not on each recomposition.
        viewModel.sendEvent("fs-session-started",EventTypeEnum.ENTER.eventTypeCode)
        onDispose {

        }
    }


    // Each callback forwards to the view model or navigator, which keeps FaceScanScreen free of
    // them and lets it be driven by plain lambdas.
    FaceScanScreen(
        state = uiState.value,
        faceScan = {
            viewModel.uploadFaceDate(it)
        },
        onStateChange = {
            viewModel.changeFaceScanState(it)
        },
        onbackAction = {
            composeNavigator.popBackStack()
        },
        navigateToDetails = {
            composeNavigator.navigate(MindfulnessScreens.FaceScanDetails.createRoute(it, false)) {
                // Pops every destination above the measurement hub but keeps the hub itself, so
                // back from the details screen returns to the hub rather than to this scan.
                popUpTo(MindfulnessScreens.MeasurementHub.route) { inclusive = false }
            }
        },
        resetState = {
            viewModel.resetState()
        }
    )

}


@Composable
fun FaceScanScreen(
    state: FaceScanUiState,
    faceScan: (VitalSignsResults) -> Unit,
    onStateChange: (FaceScanUiState) -> Unit,
    onbackAction: () -> Unit,
    navigateToDetails: (Int) -> Unit,
    resetState: () -> Unit,
) {
    val context = LocalContext.current
    // Remembered so one texture view, and its scan session, survives recompositions; AndroidView's
    // factory below reuses this same instance.
    val view = remember { FaceScanTextureView(context) }

    // The state object is kept as well as the delegated var, because the listener registered in
    // the factory writes progressState.value directly.
    val progressState = remember { mutableFloatStateOf(0f) }
    var progress by progressState
    // Starts at 3; the countdown effect lowers it once a second, so the overlay shows 3, 2, 1
    // before scanning begins.
    var countdown by remember { mutableStateOf(3) }
    var isCountingDown by remember { mutableStateOf(true) }

    LaunchedEffect(Unit) {
        // The session is created when the screen first composes, but start is only called after
        // the countdown ends, so the two effects run in that order.
        view.createSession()
    }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Tied to this composition, so coroutines started by view.start are cancelled when the
        // screen leaves.
        val coroutineScope = rememberCoroutineScope()
        // The factory runs once per view, so the listener is registered a single time on the
        // remembered view.
        AndroidView(
            factory = {
                view.apply {
                    // The view reports face states, scan progress and the final results; each
                    // state goes to the screen as it comes, and the results are uploaded.
                    registerStateListener(object : FaceScanTextureView.IStateListener {
                        override fun onFaceState(state: FaceScanUiState) {
                            onStateChange(state)
                        }

                        override fun onProgress(progress: Float) {
                            // Progress is logged on every callback before it is stored.
                            Log.d("createSession", "progress $progress")
                            progressState.value = progress
                        }

                        override fun finalResults(finalResults: VitalSignsResults) {
                            // The state moves to UploadLoading before the upload call, so the
                            // loading dialog covers the panel while results are sent.
                            onStateChange(FaceScanUiState.UploadLoading)
                            faceScan(finalResults)
                        }
                    })
                }
            },
            modifier = Modifier.height(maxHeight - 330.dp),
            update = { }
        )
        // Drawn after the camera view in the box, so the header sits on top of it; an empty title
        // leaves just the back icon.
        CVPageHeader(
            titleName = "",
            titleColor = CommonTheme.color.textColorTextPrimary,
            leftIconColor = CommonTheme.color.foregroundColorFgTertiary,
            leftAction = onbackAction,
            modifier = Modifier.containWindowInseTop(true)
        )

        // 显示 UI 中的倒计时
        if (isCountingDown) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A fixed 230dp gap pushes the countdown number down over the camera area.
                VerticalSpacer(height = 230.dp)
                Text(
                    text = countdown.toString(),
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.CenterHorizontally), // 使文本块居中
                    color = CommonTheme.color.textColorTextPrimaryOnBrand,
                    style = CommonTheme.typography.textXlBold
                )
            }
        }

        // Aligned to the bottom of the box, so the state panel overlaps the lower edge of the
        // camera view.
        Surface(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(), shape = RoundedCornerShape(
                topStart = CommonTheme.spacing.radiusRadiusLg,
                topEnd = CommonTheme.spacing.radiusRadiusLg,
                bottomEnd = 0.dp,
                bottomStart = 0.dp
            ),
            color = CommonTheme.color.backgroundColorBgPrimary
        ) {
            //倒计时，进度：
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The view is passed down so the error dialogs' retry path can restart the same
                // session.
                StateIndicatorUi(state, progress, view, onbackAction, resetState, navigateToDetails)
            }
        }
        // 倒计时结束后开始扫描
        LaunchedEffect(Unit) {
            // Three passes of a one-second delay take about three seconds, leaving countdown at 0.
            while (countdown > 0) {
                delay(1000)
                countdown--
            }
            isCountingDown = false
            // The number is hidden before scanning starts; the scan runs in the composition's
            // scope and stops with it.
            view.start(coroutineScope)
        }
    }
    DisposableEffect(Unit) {
        onDispose {
            // Ends the scan session when the screen leaves the composition.
            view.terminate()
        }
    }
}

@Composable
fun StateIndicatorUi(
    state: FaceScanUiState,
    progress: Float,
    faceScanView: FaceScanTextureView,
    onbackAction: () -> Unit,
    resetState: () -> Unit,
    navigateToDetails: (Int) -> Unit,
) {

    // Used only by restartFaceScan, so a restarted scan is cancelled when this panel leaves the
    // composition.
    val coroutineScope = rememberCoroutineScope()

    // Resets the view-model state before restarting, and terminates the old session before
    // creating a new one. It calls start straight away, so a retry skips the three-second
    // countdown.
    val restartFaceScan: () -> Unit = {
        resetState()
        faceScanView.terminate()
        faceScanView.createSession()
        faceScanView.start(coroutineScope)
    }

    // Exactly one branch's content is emitted into the parent column per state; states not listed
    // fall through to the empty else.
    when (state) {
        is FaceScanUiState.Idle, is FaceScanUiState.NoFace -> {
            // Idle and NoFace share the same prompt layout: an icon, a title and guidance text.
            GlideImage(
                imageModel = NofaceLoadingIcon,
                modifier = Modifier
                    .width(42.dp)
                    .height(33.dp),
                imageOptions = ImageOptions(
                    contentScale = ContentScale.Crop
                )
            )
            VerticalSpacer(CommonTheme.spacing.spacingXl)
            if (state is FaceScanUiState.NoFace) {
                state.des
            }
            Text(
                text = cvStringResource(R.string.wellness_face_scan_scan_page1_title),
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textLgBold,
                textAlign = TextAlign.Center
            )
            VerticalSpacer(CommonTheme.spacing.spacingMd)
            Text(
                text = cvStringResource(R.string.wellness_face_scan_scan_page1_content),
                color = CommonTheme.color.textColorTextTertiary,
                style = CommonTheme.typography.textSmRegular,
                textAlign = TextAlign.Center
            )
            VerticalSpacer(CommonTheme.spacing.spacingMd)
            VerticalSpacer(CommonTheme.spacing.spacingMd)
        }

        is FaceScanUiState.Processing, is FaceScanUiState.DetectData -> {

            // Processing and DetectData share the measuring layout; only the badge text differs.
            Text(
                text = cvStringResource(R.string.wellness_face_scan_scan_page2_title),
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textLgBold,
                textAlign = TextAlign.Center
            )

            VerticalSpacer(CommonTheme.spacing.spacingXl)

            // 使用 Box 和 Alignment.TopStart 来控制布局
            Box(contentAlignment = Alignment.TopStart) {
                GlideImage(
                    imageModel = HeartBeatIcon,
                    modifier = Modifier
                        .width(242.dp)
                        .height(132.dp),
                    imageOptions = ImageOptions(
                        contentScale = ContentScale.Crop
                    )
                )
            }

            // A DetectData state supplies the live reading; Processing falls back to 0, which the
            // badge treats as having no reading yet.
            val scan = if (state is FaceScanUiState.DetectData) {
                state.data
            } else {
                0
            }
            val backgroundColor = CommonTheme.color.backgroundColorBgBrandSolid

            VerticalSpacer(CommonTheme.spacing.spacingXl)

            Surface(
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg),
                color = backgroundColor
            ) {
                Box(
                    modifier = Modifier
                        .padding(vertical = CommonTheme.spacing.buttonRadiusDefault)
                        .width(200.dp),
                    contentAlignment = Alignment.TopStart // 设置内容左上对齐
                ) {
                    Row(
                        modifier = Modifier.align(Alignment.Center), // 确保 Row 在 Box 内居中
                        horizontalArrangement = Arrangement.Start, // 保持内容左对齐
                        verticalAlignment = Alignment.Bottom // 垂直对齐到底部
                    ) {
                        // A value of 0 shows the measuring label; any other value shows the number
                        // with a unit, e.g. 72 renders as "72 bpm".
                        if (scan == 0) {
                            Text(
                                text = cvStringResource(R.string.wellness_face_scan_scan_page2_measuring),
                                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                                style = CommonTheme.typography.textSmBold
                            )
                        } else {
                            Text(
                                text = scan.toString(),
                                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                                style = CommonTheme.typography.textSmBold
                            )
                            Text(
                                text = " bpm",
                                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                                style = CommonTheme.typography.textSmBold
                            )
                        }
                    }
                }
            }
        }

        is FaceScanUiState.UploadSuccess -> {
            GlideImage(
                imageModel = FaceScanCompleteIcon,
                modifier = Modifier.size(120.dp)
            )
            VerticalSpacer(CommonTheme.spacing.spacingXl)
            Text(
                text = cvStringResource(R.string.wellness_face_scan_scan_result_success),
                color = CommonTheme.color.foregroundColorFgTertiary,
                style = CommonTheme.typography.textSmRegular,
                textAlign = TextAlign.Center
            )
            // Keyed on the state, so a new success value restarts the effect; the 500ms delay lets
            // the success icon and text show before navigating.
            LaunchedEffect(state) {
                delay(500)
                // A null id becomes 0 before it is passed to the details route.
                navigateToDetails(state.data ?: 0)
            }
        }

        is FaceScanUiState.UploadLoading -> {
            // Shown while the results upload; the panel has no other content in this state.
            CommonLoadingDialog()
        }

        is FaceScanUiState.Error -> {
            // Only HealthMonitorException errors are split by error code; any other exception gets
            // the generic error dialog.
            when (state.exception) {
                is HealthMonitorException -> {
                    when ((state.exception as HealthMonitorException).errorCode) {
                        // Code 14 gets a dialog whose close and back actions both leave the
                        // screen, with no retry option.
                        14 -> {
                            FaceScanLowBatterAlertDialog(
                                onCloseAction = onbackAction,
                                backHandler = onbackAction
                            )
                        }
                        // Code 4 gets a dialog with both close and retry; retry restarts the
                        // session on this screen.
                        4 -> {
                            FaceScanLowBatterModeAlertDialog(
                                onCloseAction = { onbackAction() },
                                onRetryAction =  { restartFaceScan() },
                                backHandler = { onbackAction() }
                            )
                        }
                        else -> {
                            // Any other code gets the generic dialog, whose restart action reruns
                            // restartFaceScan.
                            FaceScanErrorAlertDialog(
                                onCloseAction = { onbackAction() },
                                onRestartAction =  { restartFaceScan() },
                                backHandler = onbackAction
                            )
                        }
                    }
                }
                else -> {
                    FaceScanErrorAlertDialog(
                        onCloseAction = { onbackAction() },
                        onRestartAction =  { restartFaceScan() },
                        backHandler = { onbackAction() }
                    )
                }
            }
        }

        else -> {

        }
    }

}

/**
 * Preview
 */
@Preview
@Composable
fun FaceScanROutePreview() {
    // The preview renders only the theme wrapper, with no screen content inside it.
    CommonTheme {

    }

}
