/*
 * Renders the health-tracking card of a landing screen. It shows either a prompt to connect a
 * health data source or, once the view model reports a connection, today's step and exercise
 * totals with history and sync actions. HealthLandingRoute picks UnConnectHealth or ConnectHealth
 * from viewModel.connect and reruns the connection check on every resume in a coroutine tied to
 * the composition. ConnectHealth merges the view model's daily-info state and ui state into one
 * loading flag and one DailyInfo, and passes them with a sync callback to UpdateHealthConnect for
 * drawing. The two top-level variables are shared by every instance in the process: connectHealth
 * limits the connect event to one send until the route is destroyed, and lastDate carries the last
 * totals into the next ConnectHealth.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal
import com.dallefen.cvdesign.designsystem.AghLoadingIndicator
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.borderWidget
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.LifecycleEffect
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.navigation.MindfulnessScreens
import com.dallefen.mindfulnesslibrary.network.entity.DailyInfo
import com.dallefen.mindfulnesslibrary.ui.health.viewmodel.HealthTrackViewModel
import com.dallefen.mindfulnesslibrary.uistate.DailyInfoStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Process-wide flag, not Compose state, so changing it never triggers recomposition. ConnectHealth
 * sets it to true after sending the connect event, and HealthLandingRoute's onDestroy sets it back
 * to false. While it is true, a new ConnectHealth entering composition does not send the event
 * again.
 */
var connectHealth  = false
/**
 * Process-wide copy of the latest totals shown by ConnectHealth. A newly composed ConnectHealth
 * seeds its state from it, so the card shows the previous numbers instead of an empty DailyInfo
 * until a new Success result arrives.
 */
var lastDate = DailyInfo()

/**
 * Entry composable for the card. It draws an optional title above a bordered row, and the row's
 * content is the connected or unconnected variant, chosen on each composition from
 * viewModel.connect. groupCode and journeyViewCode are forwarded to the connected variant and to
 * the connect page's arguments.
 */
@Composable
fun HealthLandingRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    name: String? = null,
    imageUlr:String?=null,
    groupCode: String,
    journeyViewCode:String,
    viewModel: HealthTrackViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // rememberCoroutineScope is cancelled when this composable leaves composition, so a check
    // launched from onResume does not outlive the route.
    val scope = rememberCoroutineScope()
    // Clearing the flag on destroy lets the next instance of this route send the connect event
    // once more when its connected card first appears.
    LifecycleEffect(onDestroy = {
        connectHealth = false
    })
    // The connection check, and once connected the load of today's totals, run on every resume,
    // including when returning from the connect page started below.
    LifecycleEffect(onResume = {
        scope.launch {
            // Runs inside the remembered scope, so each resume starts a fresh check. Returning
            // from the connect page therefore refreshes the connection state without any extra
            // callback.
            syncHealthConnection(viewModel, context)
        }
    })
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CommonTheme.spacing.spacingSpacingXl, vertical = 0.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // With a null name, neither the title nor its 8dp spacer is drawn, and the card starts at
        // the top of the column.
        if (name != null) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                Column(modifier = Modifier) {
                    Text(
                        text = name,
                         style = CommonTheme.typography.widgetTitle.copy(color = CommonTheme.color.textColorTextPrimary)
                    )
                }
            }
            VerticalSpacer(height = 8.dp)
        }

        // The card container: the widget border and background come before the large padding, so
        // the padding sits inside the drawn border.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .borderWidget()
                .background(CommonTheme.color.backgroundColorBgPrimary)
                .padding(CommonTheme.spacing.spacingSpacingLg),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Reads viewModel.connect during composition. The card switches variants only when
            // this composable recomposes after that value changes.
            if (viewModel.connect) {
                ConnectHealth(viewModel,groupCode,journeyViewCode)
            } else {
                // The connect action opens a compose page through MainIndependentActivity. It
                // passes a map of the group code, the journey view code and a target route built
                // by HealthConnectRoute.createRoute from groupCode. When that page closes, this
                // route's onResume runs the connection check again.
                UnConnectHealth(imageUlr = imageUlr,journeyViewCode,viewModel, onConnect = {
                    MainIndependentActivity.startComposePage(context
                    ,"999"
                    ,
                    mapOf(
                        "groupCode" to groupCode,
                        "journeyViewCode" to journeyViewCode,
                        "targetRoute" to MindfulnessScreens.HealthConnectRoute.createRoute(groupCode),
                    ))
                })
            }
        }
    }
}

/**
 * Unconnected state: a 110dp centre-cropped image from imageUlr beside a tip text and a "connect
 * now" pill. Only onConnect is called from here.
 */
@Composable
fun UnConnectHealth(imageUlr:String?,journeyViewCode:String,viewModel: HealthTrackViewModel,onConnect: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // imageModel is a lambda, so Landscapist reads imageUlr when it loads rather than when the
        // call is built.
        GlideImage(
            imageModel = { imageUlr },
            modifier = Modifier.size(110.dp),
            requestOptions = { RequestOptions().centerCrop() }, )
        HorizontalSpacer(width = 12.dp)
        Column(
            modifier = Modifier.fillMaxHeight(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                 text = cvStringResource(R.string.activity_tracking_button_connect_tips),
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textSmBold
            )
            VerticalSpacer(height = 12.dp)
            // The rounded brand background is drawn on the outer Box. The padded inner Row carries
            // the click handler and the label with its arrow icon.
            Box(
                modifier = Modifier.background(
                    color = CommonTheme.color.backgroundColorBgBrandPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                ), contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier
                        .padding(
                            horizontal = CommonTheme.spacing.spacingSpacingMd,
                            vertical = 4.dp
                        )

                        .onClick {
                            onConnect()
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                         text = cvStringResource(R.string.activity_tracking_button_ConnectNow),
                        color = CommonTheme.color.textColorTextWhite,
                        style = CommonTheme.typography.textSmSemiBold
                    )
                    HorizontalSpacer(width = 4.dp)
                    Image(
                        painter = painterResource(com.dallefen.cvdesign.R.drawable.ic_arrow_right),
                        contentDescription = "",
                        modifier = Modifier.size(18.dp)
                    )
                }
            }
        }
    }
}

/**
 * Connected state: holds the totals and the loading flag, updates them from the view model's two
 * state sources, and builds the sync callback that UpdateHealthConnect calls.
 */
@Composable
fun ConnectHealth(viewModel: HealthTrackViewModel,groupCode: String,journeyViewCode:String) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // emitted in the background is only seen after the screen is visible again.
    val dailyInfoState by viewModel.dailyInfoState.collectAsStateWithLifecycle()
    // rememberSaveable keeps the loading flag across configuration changes. data below uses plain
    // remember, and lastDate restores it instead.
    val isLoading = rememberSaveable { mutableStateOf(false) }
    // Seeded from lastDate. On first use this is a default DailyInfo, which the checks in
    // UpdateHealthConnect treat as "nothing synced yet" only if it has no last time and zero steps
    // and minutes.
    val data = remember { mutableStateOf(lastDate) }

    // Keyed on data.value, so every new value, including the seed, is written back to lastDate for
    // the next instance.
    LaunchedEffect(data.value) {
        lastDate = data.value
    }
    // Keyed on Unit, so it runs once per entry into composition. The flag check then limits the
    // connect event to once until the route's onDestroy clears it.
    LaunchedEffect (Unit){
        if (!connectHealth){
            viewModel.sendEvent("act-connect-click", EventTypeEnum.CLICK.eventTypeCode)
            connectHealth = true
        }
    }
    // Only Success replaces the totals. Error, Empty and any other state end the spinner but keep
    // the previous numbers on screen, so a failed refresh still shows the last known data.
    LaunchedEffect(dailyInfoState) {
        when (val state = dailyInfoState) {

            is DailyInfoStateUiState.Success -> {
                data.value = state.data
                isLoading.value = false
            }

            is DailyInfoStateUiState.Error -> {
                isLoading.value = false
            }

            is DailyInfoStateUiState.Loading -> {
                // Loading keeps the current indicator state
            }

            is DailyInfoStateUiState.Empty -> {
                isLoading.value = false
            }

            else -> {
                isLoading.value = false
            }
        }
    }
    // Keyed on the current uiState value. A new Loading value turns the spinner on, and Error or
    // Empty turn it off. Other values leave it unchanged, so a successful load is turned off by
    // the Success branch above.
    LaunchedEffect(viewModel.uiState) {
        when (viewModel.uiState) {
            is UiState.Loading -> {
               isLoading.value = true
            }
            is UiState.Error -> {
                isLoading.value = false
            }
            is UiState.Empty -> {
                isLoading.value = false
            }
            else -> Unit
        }
    }

    // The sync callback sends a click event and shows the spinner at once. It then starts the sync
    // for the active platform, and the spinner stays on until one of the state effects above
    // clears it.
    UpdateHealthConnect(data.value,viewModel,isLoading.value,groupCode
    , syncInvoke = {
        viewModel.sendEvent("act-sync-data-click", EventTypeEnum.CLICK.eventTypeCode)
            isLoading.value = true
        if (viewModel.googleHealthPlatform){
            viewModel.sync()
        }else{
            viewModel.syncSamsung()
            }
        }
    )
}


/**
 * Draws the two metric columns, the history button, the sync button and the last-update line from
 * data. It also owns the state of the no-permission dialog, and it never loads data itself:
 * syncing goes through syncInvoke.
 */
@Composable
fun UpdateHealthConnect(data:DailyInfo,viewModel: HealthTrackViewModel,showLoading:Boolean,groupCode: String,syncInvoke: () -> Unit) {

    val context  = LocalContext.current
    var revoke by remember { mutableStateOf(false) }
    // Set only by the sync button when data is empty, and cleared when the dialog is dismissed.
    var showNoPermission by remember { mutableStateOf(false) }
    Column(
        horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top
    ) {
        // 状态
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.CenterVertically)
                            .background(
                                color = CommonTheme.color.backgroundColorBgBrandSolidHover,
                                 shape = RoundedCornerShape(CommonTheme.spacing.iconRadiusLg)
                            )
                            .onClick {
                                revoke = !revoke
                            }, contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.icon_health_walk),
                            contentDescription = "",
                            modifier = Modifier.size(24.dp),
                             tint = CommonTheme.color.foregroundColorFgWhite
                        )
                    }
                    HorizontalSpacer(width = 12.dp)
                    // While loading, each metric column shows only a 24dp indicator in a 40dp-high
                    // box, which replaces both the value and its label.
                    if (showLoading) {
                        Box(
                            modifier = Modifier
                                .height(40.dp)
                                .background(
                                    Color.Transparent,
                                     RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd)
                                ), contentAlignment = Alignment.Center
                        ) {
                            AghLoadingIndicator(modifier = Modifier.size(24.dp))
                        }
                    } else {
                        Column(
                            horizontalAlignment = Alignment.Start,
                            verticalArrangement = Arrangement.Top
                        ) {
                            // Shows "N/A" only when all three checks hold. For example, no last
                            // time, 0 minutes and 0 steps gives "N/A", while no last time and 1200
                            // steps shows 1200 formatted by TimeUtils. A null steps fails steps==0
                            // and falls through to the formatted 0.
                            Text(
                                text = if (data.getLastTime() == null && data.exerciseMinutes == 0 && data.steps==0) "N/A"else TimeUtils.formatNumberUsingNumberFormat(data.steps?:0),
                                style = CommonTheme.typography.textLgBold,
                                color = CommonTheme.color.textColorTextPrimary
                            )
                            Text(
                                text = cvStringResource(R.string.activity_tracking_metrics_step),
                                style = CommonTheme.typography.text2XsRegular,
                                color = CommonTheme.color.textColorTextPlaceholder
                            )
                        }
                    }

                }

                // The exercise column has the same layout as the steps column, but its icon has no
                // click handler and its value is exerciseMinutes as text.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.CenterVertically)
                            .background(
                                color = CommonTheme.color.backgroundColorBgBrandSolidHover,
                                 shape = RoundedCornerShape(CommonTheme.spacing.iconRadiusLg)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.icon_health_dumbbells),
                            contentDescription = "",
                            modifier = Modifier.size(24.dp),
                             tint = CommonTheme.color.foregroundColorFgWhite
                        )
                    }
                    HorizontalSpacer(width = 12.dp)
                    if (showLoading) {
                        Box(
                            modifier = Modifier
                                .height(40.dp)
                                .background(
                                    Color.Transparent,
                                    RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd)
                                ), contentAlignment = Alignment.Center
                        ) {
                            AghLoadingIndicator(modifier = Modifier.size(24.dp))
                        }
                    } else {
                        Column(
                            horizontalAlignment = Alignment.Start,
                            verticalArrangement = Arrangement.Top
                        ) {
                            // Uses the same three-part empty check as the steps column, so both
                            // columns always show "N/A" together.
                            Text(
                                text = if (data.getLastTime() == null && data.exerciseMinutes == 0 && data.steps==0) "N/A"else data.exerciseMinutes.toString(),
                                style = CommonTheme.typography.textLgBold,
                                color = CommonTheme.color.textColorTextPrimary
                            )
                            Text(
                                text = cvStringResource(R.string.activity_tracking_metrics_ExerciseMins),
                                style = CommonTheme.typography.text2XsRegular,
                                color = CommonTheme.color.textColorTextPlaceholder
                            )
                        }
                    }
                }
            }
        }

        VerticalSpacer(height = 24.dp)
        // Opens the history screen for this groupCode through WellnessTool, whatever the loading
        // state.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgBrandPrimary,
                     shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                )
                .onClick {
                    WellnessTool.launchHealthHistoryActivity(context,groupCode)
                }, contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .padding(CommonTheme.spacing.spacingSpacingLg)
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = cvStringResource(R.string.activity_tracking_button_ViewHistory),
                      style = CommonTheme.typography.textMdSemiBold,
                    color = CommonTheme.color.textColorTextWhite
                )
            }
        }

        VerticalSpacer(height = 8.dp)
        // The whole-width Box takes the tap and the bordered Surface inside only draws the button.
        // The empty check here matches the one in the metric columns.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .onClick {
                    // Nothing has ever been synced: show the no-permission dialog instead of syncing
                    if (data.getLastTime() == null && data.exerciseMinutes == 0 && data.steps == 0) {
                        showNoPermission = true
                    } else {
                        syncInvoke()
                    }
                }
        ) {
            Surface(
                     shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                    border = BorderStroke(
                        width = 1.dp,
                        color = CommonTheme.color.borderColorBorderPrimary
                    )
            ) {
                Row(
                    modifier = Modifier.padding(
                        horizontal = CommonTheme.spacing.spacingSpacingSm,
                        vertical = 4.dp
                    ),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_health),
                        contentDescription = "",
                        modifier = Modifier.size(18.dp),
                        tint = CommonTheme.color.foregroundColorFgPrimary
                    )
                    Text(
                        text = cvStringResource(R.string.activity_tracking_button_SyncNow),
                        modifier = Modifier.padding(horizontal = 6.dp),
                        style = CommonTheme.typography.textXsMedium,
                        color = CommonTheme.color.foregroundColorFgPrimary
                    )
                }

            }
        }

        VerticalSpacer(height = 8.dp)
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // A missing last time shows "--" in the last-update string. Otherwise
            // TimeUtils.getDayilFormat formats the time before it is inserted into the resource.
            val lastTime = data.getLastTime()?.let { TimeUtils.getDayilFormat(it) } ?: "--"
            Text(
                text = cvStringResource(R.string.activity_tracking_sync_LastUpdate,lastTime),
                color = CommonTheme.color.textColorTextTertiary,
                style = CommonTheme.typography.textXsRegular,
               )
        }
    }

    // Drawn outside the Column so the modal is not laid out inside the card. Any dismiss path sets
    // the flag back to false, which hides it.
    if (showNoPermission){
        ActivityTrackNoPermission() {
            showNoPermission = false
        }
    }

}


/**
 * Connect-permission modal: the positive button calls navigateToTracking, while both the negative
 * button and an outside dismiss call onDismiss.
 */
@Composable
fun ActivityTrackPermission(navigateToTracking:()->Unit,onDismiss:()->Unit) {
    CVModal(
        status = CVModal.Status.ERROR,
        title = cvStringResource(R.string.activity_tracking_connect_popup_title),
        message = cvStringResource(R.string.activity_tracking_connect_popup_desc),
        image =  painterResource(R.drawable.icon_health),
        positiveButtonStyle = CVButton.Hierarchy.PrimaryBrand,
        positiveButton = cvStringResource(R.string.asleep_popup_microphone_button_AllowAccess),
        negativeButton = cvStringResource(R.string.asleep_popup_microphone_button_Later),
        onDismiss = { onDismiss() },
        onNegativeClick = { onDismiss() },
        onApply = { navigateToTracking() }
       )
}

/**
 * Unable-to-sync modal. Dismiss, the negative button and the confirm button all call onDismiss, so
 * every way out only closes it.
 */
@Composable
fun ActivityTrackNoPermission(onDismiss:() -> Unit) {
    CVModal(
        status = CVModal.Status.ERROR,
        title = cvStringResource(R.string.activity_tracking_unable_sync_popup_title),
        message = cvStringResource(R.string.activity_tracking_unable_sync_popup_desc),
        positiveButtonStyle = CVButton.Hierarchy.PrimaryBrand,
        positiveButton = cvStringResource(R.string.activity_tracking_unable_sync_popup_confirm),
        negativeButton = "",
        onDismiss = { onDismiss() },
        onNegativeClick = { onDismiss() },
        onApply = { onDismiss() },
    )
}
