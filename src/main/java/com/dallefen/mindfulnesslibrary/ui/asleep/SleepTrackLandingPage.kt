/*
 * Shows a sleep-tracking landing card and picks one of three layouts from the Asleep user bean
 * that the caller passes in. SleepTrackLandingPage gets the view model through Koin, asks it to
 * reload the user on every resume, and builds the tracking-navigation lambda.
 * MindfulnessLandingScreen owns the saveable dialog flag and passes a setter down to
 * UpdateSleepScreen. Every "enter sleep mode" button reads the stored CHANGE_WIFI_ALERT_SHOW
 * boolean: if it is true the button navigates straight away, otherwise it raises
 * ChargeWifiAlertDialog, whose confirm action runs the same navigation. ChargeWifiAlertDialog
 * seeds its checked state from that same stored boolean.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.material.ScaffoldState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import org.koin.androidx.compose.koinViewModel

import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvandroid.global.Global
import com.dallefen.cvandroid.utils.isNull
import com.dallefen.cvdesign.CVSleepTrackDaily
import com.dallefen.cvdesign.CVSleepTrackWeekly
import com.dallefen.cvdesign.CvSleepTrackerCard
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.LifecycleEffect
import com.dallefen.lib_common.util.NumberUtils
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.network.entity.AsleepUserBean
import com.dallefen.mindfulnesslibrary.ui.MindfulnessLandingViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage

/**
 * Entry composable that wires the view model, a resume-time reload and the tracking navigation
 * into MindfulnessLandingScreen. The card itself is drawn from the data parameter, not from
 * anything read back from the model here.
 */
@Composable
fun SleepTrackLandingPage(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    name: String?,
    imagUlr: String,
    data: AsleepUserBean?,
    groupCode: String,
    journeyViewCode: String,
) {
    // Captured here because the goSleepTracking lambda runs later, from a click, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    val model = koinViewModel<MindfulnessLandingViewModel>()
    // onResume runs on first display and again each time the page comes back to the foreground, so
    // the user is reloaded on every return. When the store is null or has no ASLEEP_USER_ID entry,
    // an empty id is passed.
    LifecycleEffect(
        onResume = {
            val userId = Global.store?.retrieveString("ASLEEP_USER_ID") ?: ""
            model.loadAsleepUser(userId)
        },
    )
    // Built once here and passed down, so the direct button path and the dialog's confirm path
    // both open page "554" with the same groupCode and journeyViewCode.
    val goSleepTracking = {
        MainIndependentActivity.startComposePage(
            context,
            "554",
            mapOf(
                "groupCode" to groupCode,
                "journeyViewCode" to journeyViewCode,
            ),
        )
    }
    // Arguments are positional, so their order must match the MindfulnessLandingScreen parameter
    // list exactly.
    MindfulnessLandingScreen(
        composeNavigator, scaffoldState, model, name, imagUlr, data, groupCode, journeyViewCode, goSleepTracking,
    )
}

/**
 * Holds the dialog visibility flag and lays the dialog over the card when that flag is set.
 */
@Composable
fun MindfulnessLandingScreen(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: MindfulnessLandingViewModel,
    name: String?,
    imagUlr: String,
    data: AsleepUserBean?,
    groupCode: String,
    journeyViewCode: String,
    navigateToTracking: () -> Unit,
) {
    // Passed down because the daily and weekly cards start pages "555" and "553" from click
    // handlers.
    val context = LocalContext.current
    val chargeDialogShowInit = {
        mutableStateOf(false)
    }
    // rememberSaveable keeps the flag across configuration changes, so an open dialog stays open
    // after a rotation.
    val chargeDialogShow = rememberSaveable {chargeDialogShowInit() }
    // The card gets only a Boolean setter, not the state object, so it can open the dialog but
    // never reads the flag.
    UpdateSleepScreen(
        name,
        imagUlr,
        data,
        navigateToTracking,
        { isShow -> chargeDialogShow.value = isShow },
        composeNavigator,
        viewModel,
        groupCode,
        journeyViewCode,
        context
    )
    // The dialog is composed only while the flag is true. Setting it to false in either callback
    // removes the dialog on the next recomposition.
    if (chargeDialogShow.value) {
        ChargeWifiAlertDialog(
            { /** 跳转 */
                // The flag is cleared before navigating, so the dialog is already gone when the
                // new page is started.
                chargeDialogShow.value = false
                navigateToTracking()
            },
            { chargeDialogShow.value = false })
    }
}

/**
 * Lays out the optional title and then exactly one of three cards, chosen from which parts of the
 * bean are non-null.
 */
@Composable
private fun UpdateSleepScreen(
    name: String?,
    imagUlr: String,
    bean: AsleepUserBean?,
    goSleepTracking: () -> Unit,
    chargeDialogShow: (Boolean) -> Unit,
    composeNavigator: AppComposeNavigator,
    viewModel: MindfulnessLandingViewModel,
    groupCode: String,
    journeyViewCode: String,
    context: Context,
) {
    // The horizontal padding is applied after the background, so the tinted area spans the full
    // width while the content is inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = CommonTheme.color.backgroundColorBgTertiary)
            .padding(
                vertical = 0.dp,
                horizontal = CommonTheme.spacing.spacingSpacingXl,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
        ) {
            // The spacer sits inside the let block, so a null name leaves no title and no 8dp gap.
            name?.let {
                Text(
                    text = it,
                    style = CommonTheme.typography.widgetTitle.copy(color = CommonTheme.color.textColorTextPrimary),
                )
                VerticalSpacer(8.dp)
            }
            // The layout is chosen in order: new-user when the bean is null or both parts are
            // null; daily when only latestReport exists; weekly otherwise. For example,
            // weeklySummary set with latestReport null falls to the weekly card, where the title
            // becomes "" and the description becomes " - ".
            if (bean == null || (isNull(bean.weeklySummary) && isNull(bean.latestReport))) {
                //              新用户
                CVSleepTrackNetImage(
                    imagUlr = imagUlr,
                    title = cvStringResource(R.string.asleep_landing_newuser_description),
                    buttonText = cvStringResource(R.string.asleep_landing_button_EnterSleepMode),
                    enterClick = {
                        if (Global.store?.retrieveBoolean("CHANGE_WIFI_ALERT_SHOW") == true) {
                            // Navigation is direct only when the stored flag is exactly true.
                            // False, a missing key or a null store all fall through to the dialog.
                            goSleepTracking()
                        } else {
                            // This only sets the flag held by MindfulnessLandingScreen. The
                            // navigation itself happens later, from the dialog's confirm callback.
                            chargeDialogShow(true)
                        }
                    }
                )
            } else if (!isNull(bean.latestReport) && isNull(bean.weeklySummary)) {
                // Daily card: the title is the latest sleepDuration formatted as hours and
                // minutes, and the description is "bed - wake" built from the converted
                // timestamps, each side empty when missing. unlockWeeklyCount fills the
                // weekly-unlock button text. The right click logs "asl-daily-report-click" with
                // journeyViewCode before it opens page "555".
                CVSleepTrackDaily(
                    topHeaderText = cvStringResource(R.string.asleep_landing_MyLatestSleep),
                    icon = painterResource(id = com.dallefen.cvdesign.R.drawable.ic_sleep_new_user),
                    title =  bean.latestReport?.let { with(NumberUtils) { it.sleepDuration.formatStrHourMins() } } ?: "",
                    descriptionText = "${bean.latestReport?.bedTime?.let { TimeUtils.convertTimeStagFormatwitha(it) } ?: ""} - ${bean.latestReport?.wakeUpTime?.let { TimeUtils.convertTimeStagFormatwitha(it) } ?: ""} ",
                    buttonText = cvStringResource(R.string.asleep_landing_button_EnterSleepMode),
                    bottomHeaderText = cvStringResource(R.string.asleep_landing_WeeklySummary),
                    bottomButtonText = cvStringResource(R.string.asleep_tracking_weekly_unlock, bean.unlockWeeklyCount),
                    rightClick = {
                        viewModel.sendEvent("asl-daily-report-click",
                            EventTypeEnum.CLICK.eventTypeCode,
                            AnalyticsLog(custom1 = journeyViewCode),
                        )
                        MainIndependentActivity.startComposePage(
                            context,
                            "555",
                            mapOf(
                                "groupCode" to groupCode,
                                "journeyViewCode" to journeyViewCode,
                            ),
                        )
                    },
                    enterClick = {
                        if (Global.store?.retrieveBoolean("CHANGE_WIFI_ALERT_SHOW") == true) {
                            // Same gate as the new-user card. All three cards must keep this check
                            // identical so that they behave the same way.
                            goSleepTracking()
                        } else {
                            // Opens the charge/Wi-Fi dialog, whose confirm later calls
                            // goSleepTracking.
                            chargeDialogShow(true)
                        }
                    }
                )
            } else {
                // Weekly card: the header and title still come from latestReport, and the three
                // tiles come from weeklySummary (average duration, bedtime and wake time), each
                // showing "" when its source is null. summaryClick opens page "553" without
                // logging. rightClick opens page "555" first and then logs
                // "asl-weekly-report-click".
                CVSleepTrackWeekly(
                    topHeaderText = cvStringResource(R.string.asleep_landing_WeeklySummary),
                    icon = painterResource(id = com.dallefen.cvdesign.R.drawable.ic_sleep_new_user),
                    title = bean.latestReport?.let { with(NumberUtils) { it.sleepDuration.formatStrHourMins() } } ?: "",
                    descriptionText = "${bean.latestReport?.bedTime?.let { TimeUtils.convertTimeStagFormatwitha(it) } ?: ""} - ${bean.latestReport?.wakeUpTime?.let { TimeUtils.convertTimeStagFormatwitha(it) } ?: ""}",
                    buttonText = cvStringResource(R.string.asleep_landing_button_EnterSleepMode),
                    bottomHeaderText = cvStringResource(R.string.asleep_landing_MyLatestSleep),
                    cards = listOf(
                        CvSleepTrackerCard(
                            R.drawable.sleep_report_last,
                            bean.weeklySummary?.let { with(NumberUtils) { it.avgSleepDuration.formatStrHourMin() } } ?: "",
                            cvStringResource(R.string.asleep_summary_AvgSleepDuration),
                        ),
                        CvSleepTrackerCard(
                            R.drawable.icon_moon_sleep,
                            bean.weeklySummary?.avgBedTime?.let { TimeUtils.formatSleepTime(it) } ?: "",
                            cvStringResource(R.string.asleep_summary_AvgWentToBed),
                        ),
                        CvSleepTrackerCard(
                            R.drawable.sleep_report_want_to_wekeup,
                            bean.weeklySummary?.avgWakeUpTime?.let { TimeUtils.formatSleepTime(it) } ?: "",
                            cvStringResource(R.string.asleep_summary_AvgWakeUpTime),
                        ),
                    ),
                    summaryClick = {
                        MainIndependentActivity.startComposePage(
                            context,
                            "553",
                            mapOf(
                                "groupCode" to groupCode,
                                "journeyViewCode" to journeyViewCode,
                            ),
                        )
                    },
                    rightClick = {
                        MainIndependentActivity.startComposePage(
                            context,
                            "555",
                            mapOf(
                                "groupCode" to groupCode,
                                "journeyViewCode" to journeyViewCode,
                            ),
                        )
                        viewModel.sendEvent("asl-weekly-report-click",
                            EventTypeEnum.CLICK.eventTypeCode,
                            AnalyticsLog(custom1 = journeyViewCode),
                        )
                    },
                    enterClick = {
                        if (Global.store?.retrieveBoolean("CHANGE_WIFI_ALERT_SHOW") == true) {
                            // Stored flag true: skip the dialog and start tracking.
                            goSleepTracking()
                        } else {
                            // Otherwise show the dialog, as in the other two branches.
                            chargeDialogShow(true)
                        }
                    }
                )
            }
        }
    }
}

/**
 * New-user card: a network image on the left and, on the right, a description with a pill-shaped
 * enter button below it.
 */
@Composable
fun CVSleepTrackNetImage(
    imagUlr: String,
    title: String,
    buttonText: String,
    enterClick: () -> Unit,
) {
    // IntrinsicSize.Min gives the Row a definite height, taken from the taller child, usually the
    // 110dp image. The inner Column's fillMaxHeight and the text's weight then have a height to
    // divide.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .background(
                color = CommonTheme.color.backgroundColorBgPrimary,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
            )
            .padding(CommonTheme.spacing.spacingSpacingXl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Glide loads imagUlr and center-crops it into a fixed 110dp square, so the image area
        // stays the same size whatever the source aspect ratio.
        GlideImage(
            imageModel = { imagUlr },
            modifier = Modifier.size(110.dp),
            requestOptions = { RequestOptions().centerCrop() },
        )
        HorizontalSpacer(16.dp)
        // fillMaxHeight, together with the weighted text below, pins the button to the bottom of
        // the Row's height.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(vertical = 10.dp)
        ) {
            // weight(1f) gives the description all the height the button does not use, so the
            // button sits at the bottom.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = CommonTheme.color.textColorTextPlaceholder,
                style = CommonTheme.typography.textXsRegular
            )
            // The rounded brand background is drawn on this Box, while the click handler is
            // attached to the padded Row inside it.
            Box(
                modifier = Modifier
                    .background(
                        color = CommonTheme.color.backgroundColorBgBrandSolid,
                        shape = RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault),
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // clickable comes after padding in the chain, so it is attached inside the
                // 12dp/4dp padding.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                        .clickable { enterClick() },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = buttonText,
                        color = CommonTheme.color.textColorTextWhite,
                        style = CommonTheme.typography.textSmSemiBold
                    )
                    HorizontalSpacer(4.dp)
                    Image(
                        painter = painterResource(id = com.dallefen.cvdesign.R.drawable.ic_arrow_right),
                        contentDescription = "",
                        modifier = Modifier.size(18.dp)
                    )
                }
            }
        }
    }
}

/**
 * Full-width modal that cannot be dismissed by back press or an outside tap. In
 * MindfulnessLandingScreen, onCloseAction hides the dialog and navigates, while onDismiss only
 * hides it.
 */
@Composable
fun ChargeWifiAlertDialog(
    onCloseAction: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The checked state starts from the same stored boolean that gates navigation, and is false
    // when the store is null or the key is missing.
    val checkedInit = {
        mutableStateOf(Global.store?.retrieveBoolean("CHANGE_WIFI_ALERT_SHOW") ?: false)
    }
    val checkedState = rememberSaveable { checkedInit() }
    val context = LocalContext.current
    // onCloseAction is also the dismiss-request handler, but with both dismiss options off, back
    // press and outside taps do not call it.
    Dialog(
        onDismissRequest = onCloseAction,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // usePlatformDefaultWidth is false, so the width comes from this fillMaxWidth minus the
        // 12dp horizontal padding.
        Surface(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg),
            color = CommonTheme.color.backgroundColorBgPrimary,
        ) {
            // Both callbacks have the same type, so their positional order (onDismiss, then
            // onCloseAction) must match the content function's parameters, or the close and
            // confirm actions would be swapped.
            ChargeWifiAlertDialogContent(
                onDismiss,
                onCloseAction,
                checkedState,
            )
        }
    }
}
