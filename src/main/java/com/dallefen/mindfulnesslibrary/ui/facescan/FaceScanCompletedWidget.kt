/*
 * Renders a card that sums up the latest face scan. It shows a header with the widget's visible
 * name and a link to the scan history, a row saying how long ago the scan was, and one row per
 * detail with an optional icon, name and value. At the bottom is a button to start another scan.
 * Pressing the button either asks the view model for the consent status, when the widget has terms
 * status 1, a non-empty privacy image and a journey id, or goes straight to the camera permission
 * request. A Success value on consentState then either opens the welcome page or launches the
 * permission request, and the permission callback picks the next screen or raises a settings
 * dialog.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dallefen.cvandroid.global.Global
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.DialogUtils
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.navigation.MindfulnessScreens
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanStatusDetailBean
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.facescan.vm.FaceScanWelcomeViewMode
import com.dallefen.mindfulnesslibrary.ui.facescan.widget.FaceScanAlertDialog
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.google.accompanist.permissions.rememberPermissionState
import com.ralravio.cvresource.CVResources
import com.ralravio.cvresource.compose.cvStringResource
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import org.koin.androidx.compose.koinViewModel

/**
 * 面部扫描Widget
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun FaceScanCompletedWidget(
    composeNavigator: AppComposeNavigator,
    widget: Widget?,
    createdAt: String,
    details: List<FaceScanStatusDetailBean>,
    mode: FaceScanWelcomeViewMode = koinViewModel()
) {
    // rememberSaveable keeps the denial dialog open across configuration changes such as rotation;
    // only the permission callback sets this true, and both dialog actions set it back to false.
    var cameraPermissionDialog by rememberSaveable { mutableStateOf(false) }
    // The callback runs once the system permission prompt returns, so it is the single place that
    // decides where a granted or denied camera request leads.
    val cameraPermission = rememberPermissionState(android.Manifest.permission.CAMERA) { granted ->
        if (granted) {
            // A null store or an absent flag yields null, which is not equal to true, so the user
            // sees the introduction before the scan screen.
            if (Global.store?.retrieveBoolean("FACE_SCAN_DES_SHOW") == true) {
                composeNavigator.navigate(MindfulnessScreens.FaceScan.route)
                // The "facescan-loaded" enter event is recorded only on the direct path to the
                // scan screen, not when the introduction is shown first.
                mode.sendEvent(
                    "facescan-loaded",
                    EventTypeEnum.ENTER.eventTypeCode
                )
            } else {
                composeNavigator.navigate(MindfulnessScreens.FaceScanIntroduction.route)
            }
        } else {

            // Denial only raises the flag; the dialog itself is composed at the end of this
            // function.
            cameraPermissionDialog = true
        }
    }
    val context = LocalContext.current
    // Collecting the flow as Compose state makes each new value produced after getConsent
    // recompose this function, where the when below reacts to it.
    val consentState by mode.consentState.collectAsState()
    // Only Success is acted on; every other state falls into the empty branch and draws nothing
    // extra.
    when (val state = consentState) {
        is ConsentCodeStateUiState.Success -> {
            // A null agreeStatus is treated the same as false, so the user is sent to the welcome
            // page to agree before scanning.
            if (state.data.agreeStatus == null || !state.data.agreeStatus!!) {
                // The welcome route is built from the widget's privacy image and journey id; in
                // this function getConsent is reached only after the button check confirmed a
                // non-empty privacy image and a non-null journey id.
                MainIndependentActivity.startComposePage(
                    context,
                    "999",
                    mapOf(
                        "targetRoute" to MindfulnessScreens.FaceScanWelcome.createRoute(
                            widget?.privacyImage!!,
                            widget.config?.journeyId!!
                        )
                    )
                )
            } else {
                cameraPermission.launchPermissionRequest()
            }
            // These side effects run during composition, so resetting right after acting stops the
            // next recomposition from opening the page or launching the request a second time.
            mode.resetState()
        }

        else -> {}
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CommonTheme.spacing.spacingXl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title is left out entirely when the widget or its visible name is null.
            widget?.getVisibleName()?.let {
                Text(
                    text = it,
                    style = CommonTheme.typography.widgetTitle.copy(color = CommonTheme.color.textColorTextPrimary)
                )
            }
            // The history link opens its screen through startComposePage with a targetRoute entry,
            // the same way as the welcome page, rather than through composeNavigator.
            Text(
                text = cvStringResource(R.string.wellness_face_scan_history),
                modifier = Modifier.clickable(onClick = {
                    MainIndependentActivity.startComposePage(
                        context,
                        "999",
                        mapOf(
                            "targetRoute" to MindfulnessScreens.FaceScanHistory.route
                        )
                    )
                }),
                color = CommonTheme.color.textColorTextBrandPrimary,
                style = CommonTheme.typography.textXsBold
            )

        }
        Spacer(
            modifier = Modifier
                .height(CommonTheme.spacing.spacingMd)
        )
        // Inner rounded card holding the last-scan row, the detail rows and the start button, each
        // row separated by a 1 dp divider.
        Column(
            modifier = Modifier
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)

                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .padding(horizontal = CommonTheme.spacing.spacingXl),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.face_scan_circle),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(CommonTheme.color.foregroundColorFgSecondary)
                )
                Spacer(
                    modifier = Modifier.width(CommonTheme.spacing.spacingMd)
                )
                // The two strings are resolved here because cvStringResource needs the composable
                // scope and formatLastScanTime is a plain function; the second string must hold a
                // placeholder for the day count.
                val time = formatLastScanTime(
                    createdAt,
                    cvStringResource(R.string.wellness_face_scan_report_today),
                    cvStringResource(R.string.wellness_face_scan_report_last_days)
                )
                Text(
                    text = time,
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textSmBold
                )

            }
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = CommonTheme.color.borderColorBorderDisabled,
                thickness = 1.dp
            )

            // Each detail adds a 52 dp row followed by a divider, so an empty list leaves only the
            // last-scan row and the button.
            details.forEach {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .padding(horizontal = CommonTheme.spacing.spacingXl),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is found by name at runtime: a code "Abc" becomes the drawable name
                    // face_scan_abc in the app's package, and Locale.ROOT keeps the lowercasing
                    // independent of the device language.
                    val id = CVResources.cvIdentifier(
                        "face_scan_" +
                                it.code.lowercase(Locale.ROOT), "drawable",
                        LocalContext.current.packageName
                    )
                    // An id of 0 means no drawable has that name, so the image is skipped while
                    // the spacer still indents the name.
                    if (id != 0) {
                        Image(
                            painter = painterResource(id),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            contentScale = ContentScale.Crop,
                            colorFilter = ColorFilter.tint(CommonTheme.color.foregroundColorFgBrandPrimary)
                        )
                    }
                    Spacer(
                        modifier = Modifier.width(CommonTheme.spacing.spacingMd)
                    )
                    Text(
                        text = it.name,
                        color = CommonTheme.color.textColorTextPrimary,
                        style = CommonTheme.typography.textSmMedium
                    )
                    // The weighted spacer takes up the remaining width, which pushes the value to
                    // the row's end.
                    Spacer(
                        modifier = Modifier.weight(1f)
                    )
                    Text(
                        text = it.value,
                        color = CommonTheme.color.textColorTextPrimary,
                        style = CommonTheme.typography.textSmMedium
                    )
                }
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = CommonTheme.color.borderColorBorderDisabled,
                    thickness = 1.dp
                )
            }
            Box(
                modifier = Modifier
                    .padding(CommonTheme.spacing.spacingXl)
                    .height(48.dp)
                    .fillMaxWidth()
                    .background(
                        color = CommonTheme.color.backgroundColorBgBrandSolid,
                        shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                    )
                    .clickable {
                        // Copying into a local lets the null check below smart-cast it for the
                        // getConsent call.
                        val journeyId = widget?.config?.journeyId
                        // Consent is fetched only when the widget requires terms (termsStatus 1)
                        // and has both a privacy image and a journey id; every other case,
                        // including a null widget, skips consent and asks for the camera directly.
                        if (widget != null && widget.termsStatus == 1 && widget.privacyImage.isNullOrEmpty()
                                .not() && journeyId != null
                        ) {
                            mode.getConsent(journeyId)
                        } else {
                            cameraPermission.launchPermissionRequest()
                        }

                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = cvStringResource(R.string.wellness_face_scan_start_another),
                    color = CommonTheme.color.textColorTextPrimaryOnBrand,
                    style = CommonTheme.typography.textMdSemiBold,
                    textAlign = TextAlign.Center
                )
            }

        }
    }



    // Composed only after a denied camera request has set the flag.
    if(cameraPermissionDialog) {
        val cancelTitle = cvStringResource(R.string.wellness_face_scan_camera_permission_title)
        val cancelContent = cvStringResource(R.string.wellness_face_scan_camera_permission_content)
        val cancelContinue = cvStringResource(R.string.wellness_face_scan_camera_permission_confirm)
        val cancelBack = cvStringResource(R.string.wellness_face_scan_camera_permission_cancel)
        // Confirm only closes the dialog, while the close action opens the app's system settings
        // page so the camera can be granted there; the cast requires the hosting context to be an
        // AppCompatActivity.
        FaceScanAlertDialog(
            title = cancelTitle.toString(),
            content = cancelContent.toString(),
            confirmStr = cancelContinue.toString(),
            cancelStr = cancelBack.toString(),
            confirmAction = {
                cameraPermissionDialog = false
            },
            onCloseAction = {
                DialogUtils.openAppSettings(context as AppCompatActivity)
                cameraPermissionDialog = false
            }
        )
    }

}

/**
 * Returns todayString when the scan's calendar date equals the device's current date; otherwise it
 * fills daysAgoString with the whole number of days between the two dates. Only dates are
 * compared, so a scan late yesterday evening, checked just after midnight, gives 1 even though
 * barely an hour has passed.
 */
fun formatLastScanTime(dateTimeString: String, todayString: String, daysAgoString: String): String {
    val formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME

    // The input must be an ISO local date-time with no offset, a date and time joined by 'T'; any
    // other text makes parse throw DateTimeParseException, which propagates to the caller.
    val scanDateTime = LocalDateTime.parse(dateTimeString, formatter)
    // Uses the device clock and default time zone, so the stored timestamp is read as if it were
    // already in that zone.
    val now = LocalDateTime.now()
    val today = now.toLocalDate()
    val scanDate = scanDateTime.toLocalDate()

    return if (scanDate == today) {
        todayString
    } else {
        // The count runs from scanDate to today, so a scan dated in the future yields a negative
        // number.
        val daysBetween = ChronoUnit.DAYS.between(scanDate, today)
        // String.format uses the default locale and passes daysBetween as a Long, so the pattern
        // needs a %d-style placeholder.
        return String.format(daysAgoString, daysBetween) // 使用传入的格式字符串
    }
}
