/*
 * Shows a connect screen where the user links a health data source (Google Health Connect, or
 * Samsung on Samsung devices) and then leaves the screen. Tapping a source row asks the view model
 * to request permissions. The matching result callback records the chosen platform in the view
 * model and runs handleHealthConnectSuccess. Every resume also re-checks the connection state, so
 * returning from the settings screen can complete the flow too. The saveable hasHandledSuccess
 * flag makes sure these two paths navigate away only once.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.health.connect.client.HealthConnectClient
import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.cvdesign.clickable
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.LifecycleEffect
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.ui.health.viewmodel.HealthTrackViewModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.ralravio.cvresource.compose.cvStringResource
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * 连接healthConnect
 */
fun openHealthConnectSettings(context: Context) {
    // Passes this app's package name in the standard package extra so the Health Connect settings
    // screen is opened for this app.
    val healthConnectIntent = Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS)
    healthConnectIntent.putExtra(Intent.EXTRA_PACKAGE_NAME, context.packageName)

    // Any exception from the first launch leads to one more launch of the same intent. Only an
    // ActivityNotFoundException from that second attempt falls through to the store page, and any
    // other exception propagates to the caller.
    try {
        context.startActivity(healthConnectIntent)
    } catch (e: Exception) {
        try {
            context.startActivity(healthConnectIntent)
        } catch (e: ActivityNotFoundException) {
            // setPackage pins this view intent to the Play Store app, so the details URI opens
            // there and not in a chooser or browser. If that app is absent as well, startActivity
            // throws to the caller.
            val marketIntent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://details?id=com.google.android.apps.healthdata")
                setPackage("com.android.vending")
            }
            context.startActivity(marketIntent)
        }
    }
}

/**
 * Decides where to go after a successful connection, using extras from the intent that started the
 * hosting activity. If there is no activity or an extra is missing, orEmpty turns the value into
 * an empty string, so the else branch is taken.
 */
private fun handleHealthConnectSuccess(
    context: Context,
    composeNavigator: AppComposeNavigator
) {
    val activity = context.findActivity()
    val pageType = activity?.intent?.getStringExtra("healthConnectSuccessPageType").orEmpty()
    val groupCode = activity?.intent?.getStringExtra("groupCode").orEmpty()
    // 505 类型直接进入健康历史页面
    if (pageType == "505") {
        WellnessTool.launchHealthHistoryActivity(context, groupCode.ifEmpty { "default" })
        activity?.finish()
    } else {
        composeNavigator.popBackStack()
    }
}

@Composable
fun HealthConnectRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: HealthTrackViewModel = koinViewModel()
) {
    val context = LocalContext.current// 当前Activity的上下文
    val scope = rememberCoroutineScope()// 当前协程作用域，用于启动异步任务
    // rememberSaveable keeps this flag across configuration changes and process recreation, so a
    // resume after rotation does not run the success navigation again.
    var hasHandledSuccess by rememberSaveable { mutableStateOf(false) }
    // onResume fires on every return to the screen, including coming back from the settings opened
    // by openHealthConnectSettings. The coroutine runs in the composition scope, so it is
    // cancelled if the screen leaves composition.
    LifecycleEffect(onResume = {
        scope.launch {
            if (hasHandledSuccess) {
                return@launch
            }
            // 谷歌刷新当前权限状态
            val success = refreshHealthConnectionState(
                viewModel = viewModel,
                context = context
            )
            // Only a true refresh result marks success and navigates. A false result leaves the
            // screen as it is, waiting for the user to tap a row.
            if (success) {
                hasHandledSuccess = true
                handleHealthConnectSuccess(context, composeNavigator)
            }
        }
    })
    var loading by rememberSaveable { mutableStateOf(true) }

    // connect is reset to false before the result is inspected, so a denial leaves it false. A
    // grant sets the Google platform, connect and choice index 0. A denial sends the user to
    // Health Connect settings, whose result is then picked up by the onResume check.
    val onPermissionsGoogleResult: (Boolean) -> Unit = { allGranted ->
        viewModel.connect = false
        loading = false
        if (allGranted) {
            viewModel.googleHealthPlatform = true
            viewModel.connect = true
            viewModel.setChooseHealth(0)
            // The resume path may already have navigated, so the flag is checked to avoid a second
            // popBackStack or a second history launch.
            if (!hasHandledSuccess) {
                hasHandledSuccess = true
                handleHealthConnectSuccess(context, composeNavigator)
            }
        } else {
            openHealthConnectSettings(context)
        }
    }
    // Same as the Google callback but with choice index 1 and googleHealthPlatform false. A denial
    // only resets connect and loading and opens no settings screen.
    val onPermissionsSamsungResult: (Boolean) -> Unit = { allGranted ->
        viewModel.connect = false
        loading = false
        if (allGranted) {
            viewModel.googleHealthPlatform = false
            viewModel.connect = true
            viewModel.setChooseHealth(1)
            if (!hasHandledSuccess) {
                hasHandledSuccess = true
                handleHealthConnectSuccess(context, composeNavigator)
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgTertiary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VerticalSpacer(CommonTheme.spacing.spacingSpacing7Xl)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = CommonTheme.spacing.spacingSpacing3Xl
                )
            , horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // The close icon pops back without touching hasHandledSuccess or the view model's
            // connection fields.
            Icon(
                painter = painterResource(R.drawable.icon_log_close),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        composeNavigator.popBackStack()
                    },
                tint = CommonTheme.color.foregroundColorFgTertiary
            )
        }
        VerticalSpacer(CommonTheme.spacing.spacingSpacingMd)
        Icon(
            painter = painterResource(R.drawable.icon_health),
            contentDescription = "",
            modifier = Modifier.size(160.dp),
            tint = CommonTheme.color.foregroundColorFgBrandPrimary
        )
        VerticalSpacer(CommonTheme.spacing.spacingSpacing4Xl)
        Text(
            text = cvStringResource(R.string.activity_tracking_connectpage_title),
            color = CommonTheme.color.textColorTextPrimary,
            style = CommonTheme.typography.textMdBold
        )
        VerticalSpacer(CommonTheme.spacing.spacingSpacingMd)
        Text(
            text = cvStringResource(R.string.activity_tracking_connectpage_desc),
            modifier = Modifier.padding(
                horizontal = CommonTheme.spacing.spacingSpacing3Xl
            ),
            color = CommonTheme.color.textColorTextTertiary,
            textAlign = TextAlign.Center,
            style = CommonTheme.typography.textSmRegular
        )
        VerticalSpacer(CommonTheme.spacing.spacingSpacing4Xl)
        Row(
            modifier = Modifier
                .padding(
                    horizontal = CommonTheme.spacing.spacingSpacing3Xl
                )
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                )
                .border(
                    width = 1.dp,
                    color = CommonTheme.color.borderColorBorderTertiary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                )
                .clickable {
                    // googleHealthPlatform is set before the availability check, so it stays true
                    // even when the check fails and no permission request follows.
                    viewModel.googleHealthPlatform = true
                    val availabilityCode = GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(context)
                    // When Play services is unavailable, the library's error dialog for that code
                    // is shown on the hosting activity with request code 0. getErrorDialog may
                    // return null, and then nothing is shown. The click returns early, so no
                    // permission request starts.
                    if (availabilityCode != ConnectionResult.SUCCESS) {
                        val activity = context.findActivity()
                        activity?.let {
                            GoogleApiAvailability.getInstance()
                                .getErrorDialog(it, availabilityCode, 0)
                                ?.show()
                        }
                        return@clickable
                    }
                    // The callback is handed over so the view model can report the combined grant
                    // result back into this composable's state.
                    viewModel.requirePermisson(context, onPermissionsGoogleResult)
                }
                .padding(CommonTheme.spacing.spacingSpacingXl),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top

        ) {
            Text(
                text = cvStringResource(R.string.activity_tracking_connectpage_gogle_health),
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textSmSemiBold
            )
            Text(
                text = cvStringResource(R.string.activity_tracking_connectpage_connect),
                color = CommonTheme.color.textColorTextBrandPrimary,
                style = CommonTheme.typography.textSmSemiBold
            )

        }
        VerticalSpacer(CommonTheme.spacing.spacingSpacingMd)
        // The Samsung row is composed only when the view model reports a Samsung device. Elsewhere
        // the Google row is the only way to connect.
        if (viewModel.isSamsungDevice()) {
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = CommonTheme.spacing.spacingSpacing3Xl
                    )
                    .fillMaxWidth()
                    .background(
                        color = CommonTheme.color.backgroundColorBgPrimary,
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                    )
                    .border(
                        width = 1.dp,
                        color = CommonTheme.color.borderColorBorderTertiary,
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                    )
                    .clickable {
                        // Unlike the Google row, this path runs no Play services check before
                        // asking the view model for Samsung permissions.
                        viewModel.googleHealthPlatform = false
                        viewModel.requireSamsungPermisson(context, onPermissionsSamsungResult)
                    }
                    .padding(CommonTheme.spacing.spacingSpacingXl),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top

            ) {
                Text(
                    text = cvStringResource(R.string.activity_tracking_connectpage_samsung_health),
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textSmSemiBold
                )
                Text(
                    text = cvStringResource(R.string.activity_tracking_connectpage_connect),
                    color = CommonTheme.color.textColorTextBrandPrimary,
                    style = CommonTheme.typography.textSmSemiBold
                )

            }
        }
    }
}
