/*
 * Builds the face-scan history page. The route composable collects the view model's history state
 * and the camera permission result, then passes navigation, paging and permission callbacks down
 * to a stateless screen that draws a header over a content surface. On first composition it sends
 * an entry event, requests the license and loads history with `true`; later paging calls
 * `getFaceScanHistory()` with its default argument. When the camera permission is granted, a
 * stored flag decides between the scan itself and its introduction; a denial raises a dialog that
 * can open the app settings. `FaceScanHistoryUi` draws one of the loading, list, error or empty
 * layouts for the current UI state.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dallefen.cvandroid.global.Global
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.ProcessError
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.DialogUtils
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.design.PagingState
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.navigation.MindfulnessScreens
import com.dallefen.mindfulnesslibrary.ui.facescan.vm.FaceScanHistoryViewModel
import com.dallefen.mindfulnesslibrary.ui.facescan.widget.FaceScanAlertDialog
import com.dallefen.mindfulnesslibrary.uistate.FaceScanHistoryUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage

/**
 * Owns all side effects for the page (permission, navigation, analytics events, loading) so that
 * `FaceScanHistoryScreen` below only receives plain state and callbacks.
 */
@ExperimentalPermissionsApi
@Composable
fun FaceScanHistoryRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    model: FaceScanHistoryViewModel = viewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so state updates arriving in the
    // background are picked up when the page is visible again.
    val state by model.faceScanHistoryState.collectAsStateWithLifecycle()
    // Saved with `rememberSaveable` so an open permission dialog survives configuration changes
    // and state restoration.
    var cameraPermissionDialog by rememberSaveable { mutableStateOf(false) }
    // The callback runs with the user's answer only after `launchPermissionRequest` has been
    // called, which happens through the permission callback handed to the screen.
    val permissionState = rememberPermissionState(
        Manifest.permission.CAMERA
    ) {
        if (it) {
            // Once the introduction has been shown, go straight to the scan
            if (Global.store?.retrieveBoolean("FACE_SCAN_DES_SHOW") == true){
                composeNavigator.navigate(MindfulnessScreens.FaceScan.route)
                // The scan-loaded event is sent only on this direct path, not when the user is
                // sent to the introduction first.
                model.sendEvent("facescan-loaded", EventTypeEnum.ENTER.eventTypeCode)
            }else{
                composeNavigator.navigate(MindfulnessScreens.FaceScanIntroduction.route)
            }
        } else {
            // A denial only flips the flag; the dialog below is shown on the next recomposition.
            cameraPermissionDialog = true
        }
    }
    val context = LocalContext.current
    // Callbacks are positional, in this order: back pops the stack, the header's right icon opens
    // the introduction, a history row opens its details, paging reloads history, and the last
    // launches the camera permission request.
    FaceScanHistoryScreen(state, scaffoldState, { composeNavigator.popBackStack() },
        { composeNavigator.navigate(MindfulnessScreens.FaceScanIntroduction.route) },
        {
            // `it` is the id of the tapped history item, passed in from the row click below.
            composeNavigator.navigate(MindfulnessScreens.FaceScanDetails.createRoute(it, true))
        },
        { model.getFaceScanHistory() }, { permissionState.launchPermissionRequest() })
    // Keyed on Unit, so this runs once when the route enters composition, not on recomposition;
    // the entry event is sent before the license and first history requests start.
    LaunchedEffect(Unit) {
        model.sendEvent("fs-history-entered", EventTypeEnum.ENTER.eventTypeCode)
        model.getFaceScanLicense()
        model.getFaceScanHistory(true)
    }
    // One dialog callback only hides the dialog; the other opens the system app settings and then
    // hides it.
    if (cameraPermissionDialog) {
        FaceScanAlertDialog(
            cvStringResource(R.string.wellness_face_scan_camera_permission_title),
            cvStringResource(R.string.wellness_face_scan_camera_permission_content),
            cvStringResource(R.string.wellness_face_scan_camera_permission_confirm),
            cvStringResource(R.string.wellness_face_scan_camera_permission_cancel),
            {
                cameraPermissionDialog = false
            }, {
                // Requires the hosting context to be an AppCompatActivity, because the cast is
                // unchecked.
                DialogUtils.openAppSettings(context as AppCompatActivity)
                cameraPermissionDialog = false
            })
    }
}

/**
 * Stateless screen, so all behaviour comes from the callbacks: `backAction` and `menuAction` are
 * wired to the header's left and right icons.
 */
@Composable
fun FaceScanHistoryScreen(
    state: FaceScanHistoryUiState,
    scaffoldState: ScaffoldState,
    backAction: () -> Unit,
    menuAction: () -> Unit,
    historyAction: (Int) -> Unit,
    loadingMore: () -> Unit,
    permissionRequest: () -> Unit
) {
    CommonLayout(
        Modifier
            .background(color = CommonTheme.color.backgroundColorBgPrimary),
        appBar = {
            CVPageHeader(
                titleName = cvStringResource(
                    id = R.string.wellness_face_scan_start_header
                ),
                titleColor = CommonTheme.color.textColorTextPrimary,
                leftIconColor = CommonTheme.color.foregroundColorFgTertiary,
                leftBgColor = CommonTheme.color.backgroundColorBgTertiary,
                rightBgColor = CommonTheme.color.backgroundColorBgTertiary,
                rightIcon = painterResource(R.drawable.menu_info),
                rightIconColor = CommonTheme.color.foregroundColorFgTertiary,
                leftAction = backAction,
                rightAction = menuAction,
                modifier = Modifier.containWindowInseTop(true)
            )
        }

    ) {
        // Fills the remaining height below a top padding of the 7Xl spacing, with the tertiary
        // background behind the history content.
        Surface(
            modifier = Modifier
                .padding(top = CommonTheme.spacing.spacingSpacing7Xl)
                .fillMaxHeight(),
            color = CommonTheme.color.backgroundColorBgTertiary
        ) {
            FaceScanHistoryScreenContent(
                state,
                scaffoldState,
                historyAction,
                loadingMore,
                permissionRequest
            )
        }
    }
}

/**
 * Declared on ColumnScope so `Modifier.weight` is available; the weighted empty boxes in several
 * branches take up the column's spare height.
 */
@Composable
fun ColumnScope.FaceScanHistoryUi(
    state: FaceScanHistoryUiState,
    scaffoldState: ScaffoldState,
    historyAction: (Int) -> Unit,
    loadingMore: () -> Unit,
) {
    when (state) {
        FaceScanHistoryUiState.Loading -> {
            // The weighted box fills the page area while the loading dialog is shown on top.
            Box(Modifier.weight(1f))
            CommonLoadingDialog()
        }

        is FaceScanHistoryUiState.Success -> {
            // Remembered inside the Success branch, so scroll position is lost whenever the state
            // leaves Success, for example during a reload that goes through Loading.
            val listState = rememberLazyListState()
            Text(
                text = cvStringResource(R.string.wellness_face_scan_report_history),
                modifier = Modifier.padding(
                    start = CommonTheme.spacing.spacingSpacingXl,
                    bottom = CommonTheme.spacing.spacingSpacingSm
                ),
                color = CommonTheme.color.textColorTextSecondary,
                style = CommonTheme.typography.textXsRegular
            )
            LazyColumn(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(
                        start = CommonTheme.spacing.spacingSpacingXl,
                        end = CommonTheme.spacing.spacingSpacingXl
                    )
                    .background(
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg),
                        color = CommonTheme.color.backgroundColorBgPrimary
                    ),
                state = listState
            ) {
                // Each row receives the whole list plus its index rather than a single item,
                // together with the full state; a row tap reports the tapped item, whose id goes
                // to `historyAction`.
                val data = state.data.data
                itemsIndexed(data) { index, _ ->
                    FaceScanHistoryItemContent(data, index, { historyAction(it.id) }, state)
                }
                // The footer sits after the last row with a fixed key and gets the list state and
                // `loadingMore`, so paging requests come from this item rather than from the rows.
                item(key = PagingState.LOADING_MORE) {
                    LoadingMoreItem(state, listState, loadingMore)
                }
            }
        }

        is FaceScanHistoryUiState.Error -> {
            Box(Modifier.weight(1f))
            // The error branch hands both the state and its exception to `ProcessError`, along
            // with the scaffold state.
            ProcessError(state = state, scaffoldState = scaffoldState, e = state.exception)
        }

        is FaceScanHistoryUiState.Empty -> {
            // Empty history shows a 180 dp illustration and a disabled-colour message, centred
            // vertically within the weighted space.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(CommonTheme.spacing.spacingSpacingLg),
                contentAlignment = Alignment.TopCenter
            ) {
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    GlideImage(
                        imageModel = FaceScanHistoryEmptyIcon,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .width(180.dp)
                            .height(180.dp)
                    )
                    Text(
                        cvStringResource(id = R.string.wellness_face_scan_start_no_report),
                        color = CommonTheme.color.textColorTextDisabled,
                        style = CommonTheme.typography.textSmRegular
                    )
                }

            }
        }

        else -> {
            // Any other state draws nothing but still reserves the column's remaining height.
            Box(Modifier.weight(1f))
        }

    }

}

/**
 * Renders only the theme wrapper with no content inside it.
 */
@Preview(showBackground = true)
@Composable
fun FaceScanHistoryRoutePreview() {
    CommonTheme {

    }
}
