/*
 * Shows an introduction page before a face scan and lets the user reach the scan only through a
 * camera permission request. IntroductionRoute marks the description as shown, asks the view model
 * for the face scan license once, and wires IntroductionScreen's two callbacks: back pops the
 * stack, and start launches the camera permission request. A grant moves to the scan route and
 * drops this page from the back stack, while a denial raises a saveable flag that shows a dialog
 * offering to open the app settings. IntroductionScreen holds no state of its own beyond scroll
 * positions and only renders text, an illustration card with nine numbered items, and a start
 * button.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dallefen.cvandroid.global.Global
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.cvdesign.designsystem.utils.AppManagerResUtils
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.DialogUtils
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonColumnLayout
import com.dallefen.mindfulnesslibrary.navigation.MindfulnessScreens
import com.dallefen.mindfulnesslibrary.ui.facescan.vm.IntroductionViewModel
import com.dallefen.mindfulnesslibrary.ui.facescan.widget.FaceScanAlertDialog
import com.google.accompanist.permissions.rememberPermissionState
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel

/**
 * Route-level composable that owns navigation, permission and dialog state, keeping
 * IntroductionScreen free of them.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun IntroductionRoute(
    navHostController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: IntroductionViewModel = koinViewModel()
) {
    // Effect to get the license and set the description shown flag
    val context = LocalContext.current
    // With the Unit key the block runs once per entry into composition, not on each recomposition,
    // so the flag write and license fetch are not repeated while the page stays shown.
    LaunchedEffect(Unit) {
        // Because of the safe call, a null store skips the flag write without error, and the
        // license fetch below still runs.
        Global.store?.store("FACE_SCAN_DES_SHOW", true)
        viewModel.getFaceScanLicense()
    }

    // rememberSaveable keeps the dialog's visibility across configuration changes such as
    // rotation, so a shown dialog stays shown.
    var cameraPermissionDialog by rememberSaveable {
        mutableStateOf(false)
    }
    // The callback receives the outcome of launchPermissionRequest, which the start button
    // triggers, and either navigates on a grant or shows the dialog on a refusal.
    val cameraPermission = rememberPermissionState(Manifest.permission.CAMERA) { isGranted ->
        if (isGranted) {
            // popUpTo with inclusive = true also removes the introduction entry, so pressing back
            // from the scan does not return to this page.
            composeNavigator.navigate(MindfulnessScreens.FaceScan.route) {
                popUpTo(MindfulnessScreens.FaceScanIntroduction.route) {
                    inclusive = true
                }
            }
        } else {
            // Any refusal ends here, including one the system answers without showing a prompt, so
            // the dialog is the user's path to grant the camera permission.
            cameraPermissionDialog = true
        }
    }

    // The dialog and its four strings are composed only while the flag is true, and closing it or
    // confirming clears the flag.
    if (cameraPermissionDialog) {
        val title = cvStringResource(R.string.wellness_face_scan_camera_permission_title)
        val content = cvStringResource(R.string.wellness_face_scan_camera_permission_content)
        val confirmText = cvStringResource(R.string.wellness_face_scan_camera_permission_confirm)
        val dismissText = cvStringResource(R.string.wellness_face_scan_camera_permission_cancel)
        FaceScanAlertDialog(
            title = title,
            content = content,
            confirmStr = confirmText,
            cancelStr = dismissText,
            onCloseAction = { cameraPermissionDialog = false }
        ) {
            // Precondition: LocalContext must be an AppCompatActivity or this cast throws; the
            // flag is reset so the dialog is gone when the user comes back from settings.
            DialogUtils.openAppSettings(context as AppCompatActivity)
            cameraPermissionDialog = false
        }
    }

    // The screen gets plain lambdas, so it can be shown without a navigator or a permission state.
    IntroductionScreen(menuAction = {
        composeNavigator.popBackStack()
    }, startScan = {
        cameraPermission.launchPermissionRequest()
    })
}

/**
 * The Introduction Screen to show before the Face Scan.
 */
@Composable
fun IntroductionScreen(
    menuAction: () -> Unit,
    startScan: () -> Unit
) {
    // Read once and reused for the outer side padding and the card's inner padding, keeping both
    // edges aligned.
    val spaceLg = CommonTheme.spacing.spacingSpacingLg
    CommonColumnLayout(
        appBar = {
            CVPageHeader(
                titleName = "",
                leftBgColor = CommonTheme.color.backgroundColorBgTertiary,
                leftIconColor = CommonTheme.color.foregroundColorFgTertiary,
                leftAction = menuAction,
                modifier = Modifier.background(CommonTheme.color.backgroundColorBgPrimary)
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = spaceLg,
                        end = spaceLg,
                        bottom = 40.dp
                    )
                    .verticalScroll(rememberScrollState())
            ) {
                // Holds the titles and the requirement card; the start button is a sibling in the
                // outer column and sits below it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    VerticalSpacer(CommonTheme.spacing.spacingSpacingSm)
                    Text(
                        text = cvStringResource(R.string.wellness_face_scan_ready_title),
                        color = CommonTheme.color.textColorTextPrimary,
                        textAlign = TextAlign.Start,
                        style = CommonTheme.typography.textLgBold
                    )
                    VerticalSpacer(CommonTheme.spacing.spacingSpacingMd)
                    Text(
                        text = cvStringResource(R.string.wellness_face_scan_ready_need_content),
                        color = CommonTheme.color.textColorTextTertiary,
                        textAlign = TextAlign.Start,
                        style = CommonTheme.typography.textSmRegular
                    )
                    // Theme values are read here because the drawBehind lambda runs in a
                    // DrawScope, where composition locals such as CommonTheme cannot be read.
                    val backgroundColor = CommonTheme.color.backgroundColorBgTertiary
                    val radius = CommonTheme.spacing.radiusRadiusMd
                    VerticalSpacer(60.dp)
                    // The background is drawn rather than applied as a modifier so it can start
                    // partway down and let the illustration overlap the card's top edge.
                    Box(modifier = Modifier.drawBehind {
                        // With no size given, the rectangle runs from topLeft to the box's
                        // bottom-right corner, so a 400dp-tall box gets a 315dp-tall tinted area
                        // starting 85dp down.
                        drawRoundRect(
                            color = backgroundColor,
                            topLeft = Offset(0f, 85.dp.toPx()),
                            cornerRadius = CornerRadius(radius.toPx())
                        )
                    }) {
                        Column(modifier = Modifier
                            .padding(start = spaceLg, end = spaceLg, bottom = spaceLg)
                            .fillMaxWidth()) {
                            // Both images are centred in one Box, and the later one draws on top;
                            // the Box measures to the larger child, 290dp wide and 184dp tall.
                            Box(modifier = Modifier.align(Alignment.CenterHorizontally), contentAlignment = Alignment.Center) {
                                // Plain Int turned into dp below; offset only moves what is drawn
                                // and leaves the measured layout size unchanged.
                                val offset = 20
                                Image(
                                    painter = painterResource(id = R.drawable.face_scan_intro_bg),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(184.dp)
                                        .offset(y = -offset.dp)
                                )
                                // Foreground illustration shifted 20dp right, while the background
                                // circle above is shifted 20dp up, so the two sit off-centre from
                                // each other.
                                Image(
                                    painter = painterResource(id = R.drawable.face_scan_intro),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .height(180.dp)
                                        .width(290.dp)
                                        .offset(x = offset.dp)
                                )
                            }
                            // Gap between the illustration and the requirements heading inside the
                            // card.
                            VerticalSpacer(35.dp)
                            Text(
                                text = cvStringResource(R.string.wellness_face_scan_ready_need_title),
                                color = CommonTheme.color.textColorTextPrimary,
                                style = CommonTheme.typography.textMdBold
                            )
                            VerticalSpacer(CommonTheme.spacing.spacingSpacingLg)
                            // Indices 0 to 8 give badges 1 to 9 and resource keys item1 to item9;
                            // adding an item needs both the bound and a matching resource.
                            for (index in 0 until 9) {
                                Column {
                                    Row {
                                        Box(
                                            modifier = Modifier.size(size = 20.dp)
                                                .background(
                                                    color = CommonTheme.color.foregroundColorFgBrandPrimary,
                                                    shape = CircleShape
                                                )
                                        ) {
                                            // Uses index + 1 so the badge shows the same number as
                                            // the resource key suffix.
                                            Text(
                                                text = "${index + 1}",
                                                modifier = Modifier.align(Alignment.Center),
                                                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                                                style = CommonTheme.typography.textXsBold
                                            )
                                        }
                                        HorizontalSpacer(CommonTheme.spacing.spacingSpacingSm)
                                        // The key is built per row from the index; if the lookup
                                        // yields null the row still shows its badge with empty
                                        // text.
                                        val value =
                                            with(AppManagerResUtils) { LocalContext.current.getResStringIdentifier("wellness.face_scan.ready.need.item${index + 1}") }
                                                ?: ""
                                        Text(
                                            text = value,
                                            color = CommonTheme.color.textColorTextSecondary,
                                            textAlign = TextAlign.Start,
                                            style = CommonTheme.typography.textSmRegular
                                        )
                                    }
                                    // Spacing after each row, including the last, which becomes
                                    // the gap above the card's bottom padding.
                                    VerticalSpacer(CommonTheme.spacing.spacingSpacingMd)
                                }
                            }
                        }
                    }
                }
                VerticalSpacer(CommonTheme.spacing.spacingSpacingMd)
                // The whole 48dp box is the click target, and startScan comes from the route,
                // where it launches the camera permission request.
                Box(modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .background(
                        color = CommonTheme.color.backgroundColorBgBrandSolid,
                        shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                    )
                    .clickable {
                        startScan()
                    }, contentAlignment = Alignment.Center) {
                    // Label centred both by the Box's contentAlignment and by TextAlign.Center, so
                    // wrapped lines also stay centred.
                    Text(
                        text = cvStringResource(R.string.wellness_face_scan_start_face_scan),
                        color = CommonTheme.color.textColorTextPrimaryOnBrand,
                        textAlign = TextAlign.Center,
                        style = CommonTheme.typography.textMdSemiBold
                    )
                }
            }
        }
    )
}
