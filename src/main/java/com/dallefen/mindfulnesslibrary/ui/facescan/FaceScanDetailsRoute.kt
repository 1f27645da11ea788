/*
 * Shows a face scan report's details with a bottom sheet that explains a tip. FaceScanDetailsRoute
 * collects the view model's details and delete states as lifecycle-aware Compose state. It passes
 * them, with the shared expandIndex map and callbacks, into the stateless FaceScanDetailsScreen.
 * The screen draws a header with an optional delete action, a delete confirmation dialog and the
 * report list, and DeleteStateUi turns the delete result into a toast, a loading dialog or an
 * error. Item callbacks go through the view model's handlerItemState, and the sheet's title and
 * content come from whatever data is set on the shared AghBottomColumState.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.dallefen.cvdesign.CVToast
import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.cvdesign.designsystem.BottomColum
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.ProcessError
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.R as LibCommonR
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetailTipBean
import com.dallefen.mindfulnesslibrary.ui.facescan.vm.FaceScanDetailsViewModel
import com.dallefen.mindfulnesslibrary.ui.facescan.widget.DisclaimerText
import com.dallefen.mindfulnesslibrary.ui.facescan.widget.FaceScanDeleteAlertDialog
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import com.dallefen.mindfulnesslibrary.uistate.FaceScanDetailUiState
import com.ralravio.cvresource.compose.cvStringResource

/**
 * remember keeps one AghBottomColumState for this call site across recompositions, so the sheet's
 * open flag and data are not reset on each redraw; plain remember does not keep it across
 * configuration changes.
 */
@Composable
fun rememberStatusBottomColumState(): AghBottomColumState<FaceScanDetailTipBean> {
    return remember {
        AghBottomColumState()
    }
}

@Composable
fun FaceScanDetailsRoute(
    navHostController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    canDelete: Boolean,
    viewModel: FaceScanDetailsViewModel = viewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new emission recomposes the route with the latest state.
    val detailsState by viewModel.faceScanDetailsState.collectAsStateWithLifecycle()
    val deleteState by viewModel.deleteState.collectAsStateWithLifecycle()
    // The view model's SnapshotStateMap itself is handed on, not a copy, so changes made by
    // handlerItemState recompose every reader of the map without a flow.
    val expandIndex = viewModel.expandIndex
    val desAlertState = rememberStatusBottomColumState()
    val context = LocalContext.current
    // handleItemState forwards its three arguments unchanged to handlerItemState. deleteAction
    // only starts the delete, and its progress and result come back through deleteState.
    FaceScanDetailsScreen(
        state = detailsState,
        deleteState = deleteState,
        expandIndex = expandIndex,
        canDelete = canDelete,
        scaffoldState = scaffoldState,
        desAlertState = desAlertState,
        backAction = { navHostController.popBackStack() },
        handleItemState = {
            tipShow, tipIndex, expandIndex ->
            viewModel.handlerItemState(tipShow, tipIndex, expandIndex)
        },
        deleteAction = {
            viewModel.delete()
        },
    )

    // The sheet content reads desAlertState.data on each recomposition, so it shows whatever tip
    // was last set on the shared state.
    BottomColum(desAlertState) {

        // Modifier order matters here: clickable comes before padding and background, so its area
        // includes the transparent 300 dp gap above the rounded panel. Tapping that gap, or
        // anywhere on the panel, calls closeBoxState.
        Column(modifier = Modifier
            .clickable { desAlertState.closeBoxState() }
            .padding(top = 300.dp)
            .background(
                color = CommonTheme.color.backgroundColorBgPrimary,
                shape = RoundedCornerShape(
                    CommonTheme.spacing.radiusRadiusLg,
                    CommonTheme.spacing.radiusRadiusLg,
                    0.dp,
                    0.dp
                )
            )
            .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // The close icon calls the same closeBoxState as the column, so either tap closes the
            // sheet the same way.
            Icon(
                painter = painterResource(R.drawable.face_scan_ic_close),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(20.dp)
                    .size(18.dp)
                    .clickable { desAlertState.closeBoxState() },
                tint = CommonTheme.color.foregroundColorFgTertiary
            )

            VerticalSpacer(15.dp)

            // With no data set, the title falls back to an empty string instead of failing on
            // null.
            Text(
                desAlertState.data?.title ?: "",
                color = CommonTheme.color.textColorTextPrimary,
                textAlign = TextAlign.Start,
                style = CommonTheme.typography.textXlBold,
                modifier = Modifier.padding(
                    horizontal = CommonTheme.spacing.spacingSpacingLg,
                )
            )

            VerticalSpacer(15.dp)

            // Only this inner column scrolls, so a long tip text scrolls while the close icon and
            // title stay in place. The scroll position is remembered for as long as this content
            // stays composed.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(horizontal = CommonTheme.spacing.spacingSpacingLg)
                    .verticalScroll(
                        rememberScrollState()
                    )
            ) {

                // The content has the same null fallback as the title: with no data, an empty
                // string is shown.
                Text(
                    desAlertState.data?.content ?: "",
                    color = CommonTheme.color.textColorTextTertiary,
                    textAlign = TextAlign.Start,
                    style = CommonTheme.typography.textSmRegular,
                    modifier = Modifier,
                )


                // composeNavigator is passed by position as the second argument, after the named
                // textStyle.
                DisclaimerText(
                    textStyle = CommonTheme.typography.textSmRegular.copy(
                        color = CommonTheme.color.textColorTextPrimary,
                        textAlign = TextAlign.Start
                    ),
                    composeNavigator
                )

            }
        }

    }

}

@Composable
fun FaceScanDetailsScreen(
    state: FaceScanDetailUiState,
    deleteState: CogCommonBooleanUiState,
    expandIndex: SnapshotStateMap<Int, List<Int>>,
    canDelete: Boolean,
    scaffoldState: ScaffoldState,
    desAlertState: AghBottomColumState<FaceScanDetailTipBean>,
    backAction: () -> Unit,
    handleItemState: (tipShow: Boolean, tipIndex: Int, expandIndex: Int) -> Unit,
    deleteAction: () -> Unit,
) {

    // rememberSaveable keeps the confirmation dialog open or closed across configuration changes,
    // unlike the plain remember used for the sheet state.
    val showDeleteConfirmation = rememberSaveable { mutableStateOf(false) }

    // rightAction is null when canDelete is false, so the delete tap does nothing, although the
    // trash icon painter is still passed.
    CommonLayout(
        modifier = Modifier.background(CommonTheme.color.backgroundColorBgPrimary),
        appBar = {
            CVPageHeader(
                titleName = cvStringResource(R.string.wellness_face_scan_report_details),
                titleColor = CommonTheme.color.textColorTextPrimary,
                leftIconColor = CommonTheme.color.foregroundColorFgTertiary,
                leftBgColor = CommonTheme.color.backgroundColorBgTertiary,
                rightBgColor = CommonTheme.color.backgroundColorBgTertiary,
                rightIcon = painterResource(R.drawable.face_scan_ic_trash),
                rightIconColor = CommonTheme.color.foregroundColorFgTertiary,
                leftAction = backAction,
                rightAction = if (canDelete) { { showDeleteConfirmation.value = true } } else null,
                modifier = Modifier.containWindowInseTop(true)
            )
        },
        content = {
            Surface(
                modifier = Modifier
                    .padding(top = CommonTheme.spacing.spacingSpacing7Xl)
                    .fillMaxSize(),
                color = CommonTheme.color.backgroundColorBgTertiary
            ) {
                // The list gets the same expandIndex, handleItemState and desAlertState that the
                // route created, so item taps reach the view model and the shared sheet.
                FaceScanDetailsUi(state, expandIndex, handleItemState, scaffoldState, desAlertState)
            }
        }
    )


    // All three dialog exits set the flag to false. On delete the flag is cleared before
    // deleteAction runs, so the dialog is gone before the loading dialog from DeleteStateUi
    // appears.
    if (showDeleteConfirmation.value) {
        FaceScanDeleteAlertDialog(
            onCloseAction = { showDeleteConfirmation.value = false },
            onDeleteAction = {
                showDeleteConfirmation.value = false
                deleteAction()
            },
            backHandler = { showDeleteConfirmation.value = false }
        )
    }

    // DeleteStateUi is composed on every pass regardless of the dialog, so it reacts whenever
    // deleteState changes.
    DeleteStateUi(deleteState, scaffoldState, backAction)

}

@Composable
fun DeleteStateUi(
    state: CogCommonBooleanUiState,
    scaffoldState: ScaffoldState,
    backAction: () -> Unit
) {
    // Success shows a 3000 ms toast and goes back only through its onClose. Loading shows a
    // blocking loading dialog. Error passes the exception to ProcessError. Any other state draws
    // nothing.
    when (state) {
        is CogCommonBooleanUiState.Success -> {
            CVToast(
                type = CVToast.Type.Success,
                showClose = true,
                text = cvStringResource(id = R.string.wellness_face_scan_report_delete),
                duration = 3000L,
                icon = painterResource(id = LibCommonR.drawable.icon_log_success),
                closeIcon = painterResource(id = R.drawable.close_24px),
                onClose = {
                    backAction()
                }
            )
        }

        is CogCommonBooleanUiState.Loading -> {
            CommonLoadingDialog()
        }

        is CogCommonBooleanUiState.Error -> {
            ProcessError(
                state = state,
                scaffoldState = scaffoldState,
                e = state.exception
            )
        }

        else -> {

        }
    }
}

@Composable
fun FaceScanDetailsUi(
    state: FaceScanDetailUiState,
    expandIndex: SnapshotStateMap<Int, List<Int>>,
    handleItemState: (tipShow: Boolean, tipIndex: Int, expandIndex: Int) -> Unit,
    scaffoldState: ScaffoldState,
    desAlertState: AghBottomColumState<FaceScanDetailTipBean>,
) {
    val context = LocalContext.current

    when (state) {
        is FaceScanDetailUiState.Success -> {

            // state.data.data is the list that feeds the LazyColumn, one row per entry.
            val data = state.data.data

            LazyColumn(
                reverseLayout = false,
                verticalArrangement = Arrangement.spacedBy(CommonTheme.spacing.spacingSpacingMd),
                contentPadding = PaddingValues(bottom = 50.dp),
                modifier = Modifier,
            ) {
                // itemsIndexed supplies each row's list position as index alongside the item, so
                // every row also gets the shared expandIndex map and callbacks.
                itemsIndexed(data) { index, item ->
                    FaceScanDetailsItem(
                        index = index,
                        item = item,
                        desAlertState = desAlertState,
                        expandIndex = expandIndex,
                        handleItemState = handleItemState,
                    )
                }
            }
        }

        is FaceScanDetailUiState.Loading -> {
            // While the details load, only the loading dialog is shown and no list is drawn.
            CommonLoadingDialog()
        }

        is FaceScanDetailUiState.Error -> {
            // On failure the exception and scaffoldState go to ProcessError, the same handling
            // that DeleteStateUi uses.
            ProcessError(
                state = state,
                scaffoldState = scaffoldState,
                e = state.exception
            )
        }


        else -> {}
    }


}


/**
 * The preview wraps an empty block in CommonTheme, so it renders nothing from this screen.
 */
@Preview
@Composable
fun FaceScanReportRoutePreview() {

    CommonTheme {
    }
}
