/*
 * Builds the daily nutrition intake screen for one chosen day. The route sends enter and quit
 * analytics events and passes the screen two callbacks: one loads a day's detail and that year's
 * report dates, the other reloads report dates for a year. The screen collects four view-model
 * flows (detail, delete, report dates, food log) into local state. That state drives the loading
 * dialog, two toasts and the content. Every path that changes the day ends in getReportAction with
 * a yyyy-MM-dd string: the date picker, the calendar sheet, an activity result, a finished save
 * and a finished delete. The content draws a calorie ring, three macro bars and one card per meal
 * type.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.koin.androidx.compose.koinViewModel
import android.app.Activity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.cvdesign.CVCalendar
import com.dallefen.cvdesign.CVDatePicker
import com.dallefen.cvdesign.CVToast
import com.dallefen.cvdesign.designsystem.BoxState
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.rememberCalendarBottomColumState
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.Food
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compoent.LogFoodBottomSheet
import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState
import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.ralravio.cvresource.compose.cvStringResource
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.healthdemo.utils.roundToCeiling
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.network.entity.FoodTypeResp
import androidx.compose.material.Surface
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionUtil
import android.Manifest
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.MutableState
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.lib_common.util.DialogUtils
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionPassioActivity
import com.dallefen.mindfulnesslibrary.ui.nutrition.OpenCameraPremission
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import androidx.compose.foundation.Canvas
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlin.math.cos
import kotlin.math.sin
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal

// Daily intake route of the nutrition feature: sends the load event and hands the screen
// its date and year callbacks.
@Composable
fun AzumioNutritionDailyIntakeRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    groupCode: String,
    journeyViewCode: String,
    viewModel: AzumioNutritionViewModel = koinViewModel(),
) {
    val scope = rememberCoroutineScope()
    // Stays null until the first date is picked. This lets the FlowBus listener be registered only
    // once, and it holds the date that listener reloads.
    var refreshDate by remember { mutableStateOf<String?>(null) }

    // 记录进入时间 日志
    val enterTime by remember { mutableStateOf(System.currentTimeMillis()) }
    // Keyed on Unit, so it starts once when the route enters composition and is disposed once when
    // it leaves. Each visit therefore sends exactly one ENTER event and one QUIT event.
    DisposableEffect(Unit) {
        viewModel.sendEvent(
            "nutrition-dailyintake-loaded",
            EventTypeEnum.ENTER.eventTypeCode, AnalyticsLog(
                journey_view_code = journeyViewCode
            )
        )
        onDispose {
            val exitTime = System.currentTimeMillis()
            val enterT = enterTime
            // The duration is in milliseconds. For example, an enter time of 1000 and an exit time
            // of 61000 give 60000.
            val duration = exitTime - enterT

            viewModel.sendEvent(
                "nutrition-dailyintake-loaded",
                EventTypeEnum.QUIT.eventTypeCode, AnalyticsLog(
                    time = enterT,
                    duration = duration,
                    journey_view_code = journeyViewCode
                )
            )
        }
    }


    // A string that does not match yyyy-MM-dd makes LocalDate.parse throw DateTimeParseException
    // before anything is loaded. Otherwise the order is: load the detail, record the date,
    // register the listener on the first pick only, then load the report dates for the parsed
    // year.
    val onDateSelected: (String) -> Unit = { date ->
        val year = LocalDate.parse(
            date,
            DateTimeFormatter.ofPattern("yyyy-MM-dd")
        ).year

        viewModel.getDailyIntakeDetail(date)

        val firstPick = refreshDate == null
        refreshDate = date
        if (firstPick) {
            // firstPick is true only while refreshDate was still null, so later picks never add
            // another listener. They only move refreshDate, which the listener reads when it
            // fires.
            FlowBus.withStick<String>("NutritionRefresh")
                .register(scope) {
                    // On a "NutritionRefresh" event this reloads the most recently picked date.
                    // The listener lives as long as the route's coroutine scope.
                    refreshDate?.let { viewModel.getDailyIntakeDetail(it) }
                }
        }
        viewModel.getAllReportDate(year)
    }
    // The calendar's month change reaches this through getReportDate. It only refreshes the list
    // of dates that have reports, not the detail being shown.
    val onYearChanged: (Int) -> Unit = { year ->
        viewModel.getAllReportDate(year)
    }
    // The positional order matters here. onDateSelected becomes getReportAction and onYearChanged
    // becomes getReportDate.
    NutritionDailyScreen(
        scaffoldState,
        groupCode,
        journeyViewCode,
        viewModel,
        onDateSelected,
        onYearChanged,
    )
}

/**
 * Gives the display order of the meal cards as the index of each typeCode. A typeCode that is not
 * in the list, or is null, gets index -1 and so sorts before breakfast.
 */
val typeOrder = listOf("breakfast", "lunch", "dinner", "snacks")

/**
 * Shows one day's intake. It keeps the chosen day in currentDay and turns the view-model states
 * into local flags for loading, toasts and the edit sheet. It reloads the day after an activity
 * result, a saved edit or a delete, and it shows the calendar sheet on demand.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NutritionDailyScreen(
    scaffoldState: ScaffoldState,
    groupCode: String,
    journeyViewCode: String,
    viewModel: AzumioNutritionViewModel,
    getReportAction: (String) -> Unit,
    getReportDate: (type: Int) -> Unit,
) {
    val context = LocalContext.current
    // Saveable, so it survives activity recreation. It starts at 0, and minusDays(0) in the pager
    // effect leaves currentDay as it is.
    var checkDateIndex by rememberSaveable {
        mutableIntStateOf(0)
    }
    // The chosen day, starting at today. It is plain remember, so recreation resets it to today.
    // Every reload formats this value.
    var currentDay by remember {
        mutableStateOf(LocalDate.now())
    }

    val day by remember {
        mutableStateOf(LocalDate.now())
    }

    // Setting boxState to Expanded shows CVCalendar below, and Collapsed hides it.
    val calendarBottomColumState = rememberCalendarBottomColumState()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so states
    // emitted in the background are seen when the screen returns.
    val dailyIntakeState = viewModel.dailyIntakeState.collectAsStateWithLifecycle()
    val deleteState = viewModel.deleteState.collectAsStateWithLifecycle()
    val reportDateState =
        viewModel.reportDateState.collectAsStateWithLifecycle()

    val logState = viewModel.logState.collectAsStateWithLifecycle()

    val pagerState = rememberPagerState(pageCount = { 10000 })
    // Local mirrors of the view-model results. The LaunchedEffects below write them, and the
    // layout reads only these.
    var allReportDates by remember { mutableStateOf<List<String>>(emptyList()) }
    var editFood by remember { mutableStateOf<Food?>(null) }
    var dailyIntakeData by remember { mutableStateOf(NutritionDailyDetail()) }
    // Four effects write this one flag, so the dialog follows whichever state changed last. For
    // example, report dates reaching Success hide it even if the detail is still loading.
    var showLoading by remember { mutableStateOf(false) }
    var toastShow by remember { mutableStateOf(false) }
    var errorShow by remember { mutableStateOf(false) }
    // Shown after the food log reaches Success or Empty. Tapping close clears the flag.
    if (toastShow) {
        CVToast(
            type = CVToast.Type.Info,
            showClose = true,
            text = cvStringResource(R.string.nutrition_dailyintakepage_edit_success),
            3000L,
            icon = painterResource(com.dallefen.lib_common.R.drawable.icon_log_success),
            closeIcon = painterResource(R.drawable.icon_log_close),
            onClose = { toastShow = false }
        )
    }

    // Set after the delete state reaches Success or Empty, and it shows the delete-success text.
    // Tapping close clears it.
    if (errorShow) {
        CVToast(
            type = CVToast.Type.Info,
            showClose = true,
            text = cvStringResource(R.string.nutrition_detailpage_popup_tips_delete_success),
            3000L,
            icon = painterResource(com.dallefen.lib_common.R.drawable.icon_log_success),
            closeIcon = painterResource(R.drawable.icon_log_close),
            onClose = { errorShow = false }
        )
    }
    // Registers directly with the activity's ActivityResultRegistry under the key "myKey" instead
    // of through rememberLauncherForActivityResult. A launcher made this way is not tied to a
    // lifecycle, so it has to be unregistered by hand, which the DisposableEffect below does.
    val  activityResultRegistryOwner = LocalActivityResultRegistryOwner.current
    val activity = context.findActivity()
    // Re-registered only when the activity changes. It is null when there is no registry owner,
    // and callers then launch nothing. The callback ignores the result code and always reloads
    // currentDay, reading the latest value through its state holder.
    val resultLauncher = remember(activity) {
        activityResultRegistryOwner?.activityResultRegistry?.register(
            "myKey", ActivityResultContracts.StartActivityForResult()
        ) {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            val formattedDate = currentDay.format(formatter)
            getReportAction(formattedDate)
        }
    }

    // On dispose it unregisters the "myKey" launcher so the registry no longer holds its callback.
    DisposableEffect(context) {

        onDispose {
            resultLauncher?.unregister()
        }
    }


    // Restarts on every new log state. On Success or Empty it shows the toast, closes the edit
    // sheet by clearing editFood and reloads the day. That branch leaves showLoading untouched, so
    // only later state changes hide a dialog that Loading set.
    LaunchedEffect(logState.value){
        if (logState.value is UiState.Success || logState.value == UiState.Empty) {
            toastShow = true
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            editFood = null
            val formattedDate = currentDay.format(formatter)
            getReportAction(formattedDate)
        } else if (logState.value is UiState.Loading) {
            showLoading = true
        } else {
            showLoading = false
        }
    }
    // On Success it stores the date strings that the date picker and the calendar receive as
    // datas. Loading shows the dialog, and every other state hides it.
    LaunchedEffect(reportDateState.value) {
        if (reportDateState.value is SleepReportDateUiState.Success) {
            showLoading = false
            allReportDates = (reportDateState.value as SleepReportDateUiState.Success).data.data

        } else if (reportDateState.value == SleepReportDateUiState.Loading) {
            showLoading = true
        } else if (reportDateState.value is SleepReportDateUiState.Error) {
            showLoading = false
        } else {
            showLoading = false
        }
    }

    // A finished delete (Success or Empty) hides the dialog, shows the delete toast and reloads
    // currentDay so the removed food disappears.
    LaunchedEffect(deleteState.value){
        if (deleteState.value is UiState.Success || deleteState.value == UiState.Empty){
            showLoading = false
            errorShow = true
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            val formattedDate = currentDay.format(formatter)
            getReportAction(formattedDate)

        }else if (deleteState.value is UiState.Loading){

            showLoading = true
        }else if (deleteState.value is UiState.Error){
            showLoading = false

        }else{
            showLoading = false
        }
    }

    // On Success it replaces the shown data. On Error the data of the previously loaded day stays
    // on screen and only the dialog is hidden.
    LaunchedEffect(dailyIntakeState.value) {
        if (dailyIntakeState.value is NutritionDailyDetailStateUiState.Success) {
            showLoading = false
            val data =
                (dailyIntakeState.value as NutritionDailyDetailStateUiState.Success).data
            dailyIntakeData = data

        } else if (dailyIntakeState.value is NutritionDailyDetailStateUiState.Loading) {
            showLoading = true
        } else if (dailyIntakeState.value is NutritionDailyDetailStateUiState.Error) {
            showLoading = false
        } else {
            showLoading = false
        }
    }
    // Back finishes the host only when the context is an Activity; otherwise the tap does nothing.
    // The right icon expands the calendar sheet.
    CommonLayout(
        Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
        appBar = {
            val title: String = cvStringResource(id = R.string.nutrition_dailyintakepage_daily_intake)

            CVPageHeader(
                titleName = title,
                rightIcon = painterResource(id = R.drawable.pp_calendar),
                leftAction = {

                    (context as? Activity)?.finish()
                },
                rightAction = {
                    calendarBottomColumState.boxState = BoxState.Expanded
                },
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
            )
        },
        content = {
            Column(modifier = Modifier.fillMaxSize()) {
                SpacerAppBarAndStatusBar()
                // Runs on first composition with page 0, which makes this the screen's initial
                // load of today. Any other page moves currentDay back by checkDateIndex days
                // without loading.
                LaunchedEffect(pagerState.currentPage) {
                    if (pagerState.currentPage == 0) {
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                        val formattedDate = currentDay.format(formatter)
                        getReportAction(formattedDate)
                    } else {
                        currentDay = currentDay.minusDays(checkDateIndex.toLong())
                    }
                }
                Column(modifier = Modifier.padding(vertical = 12.dp)) {
                    // The picker supplies both the LocalDate and its formatted string. The load is
                    // started before currentDay changes.
                    CVDatePicker(
                        datas = allReportDates,
                        modifier = Modifier.fillMaxWidth(),
                        selectedDate = currentDay,
                        didSelectedDate = { date, formattedDate ->
                          getReportAction(formattedDate)
                            currentDay = date
                        })
                }
                // isCurrentDay compares against today at each composition. Only today's cards get
                // the trash icons and the add button.
                NutritionDailyContent(
                    launcher = resultLauncher,
                    data = dailyIntakeData,
                    isCurrentDay = currentDay == LocalDate.now(),
                    groupCode = groupCode,
                    journeyViewCode = journeyViewCode,
                    onEditClick = {
                        editFood = it
                    }, viewModel = viewModel
                )

            }
            if (calendarBottomColumState.boxState == BoxState.Expanded) {
                // Picking a date collapses the sheet, moves currentDay and loads that day.
                // changeMonth passes an Int through getReportDate, which reloads that year's
                // report dates.
                CVCalendar(
                    dismissBottomSheet = {
                        calendarBottomColumState.boxState = BoxState.Collapsed
                    },
                    didSelectedDate = { date ->
                        calendarBottomColumState.boxState = BoxState.Collapsed
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                        val formattedDate = date.format(formatter)
                        currentDay = date
                        getReportAction(formattedDate)
                    },
                    500L,
                    currentDay = currentDay, datas = allReportDates,
                    changeMonth = {
                        getReportDate(it)
                    }
                )
            }
        }
    )

    // A non-null editFood shows the edit sheet. Values are built with string templates, so a null
    // quantity, weight or id appears as "null". A Success or Empty log state clears editFood and
    // closes the sheet.
    editFood?.let {
        LogFoodBottomSheet(
            displayName = it.name ?: "",
            refCode = it.foodId ?: "",
            initialQuantity = "${it.quantity}",
            servingWeight = "${it.weightValue}",
            servingUnit = it.unitName ?: "",
            onCloseAction = {
                editFood = null
            },
            confirmAction = {
                viewModel.saveFood(it)

            },
            isLoading = logState.value is UiState.Loading,
            editID = "${it.id}"
        )
    }
    // Declared last, so the loading dialog is drawn after the content and the sheets.
    if (showLoading) {
        CommonLoadingDialog()
    }
}

// Daily nutrition content: the calorie and macro intake summary card with the group header,
// followed by the list of food types.
@Composable
fun NutritionDailyContent(
    launcher: ActivityResultLauncher<Intent>?,
    data: NutritionDailyDetail,
    isCurrentDay: Boolean,
    groupCode: String,
    journeyViewCode: String,
    onEditClick: (Food) -> Unit,
    viewModel: AzumioNutritionViewModel,
) {
    val smallSpacing = 8.dp
    val mediumSpacing = 12.dp
    val largeSpacing = 24.dp

    // Padding is applied before verticalScroll, so the whole column, summary card and meal cards
    // together, scrolls inside the 16dp side margins.
    Column(
        Modifier
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .background(
                    CommonTheme.color.backgroundColorBgPrimary,
                    RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                )
                .padding(CommonTheme.spacing.spacingSpacingXl),
            Alignment.TopStart,
        ) {
            Column(
                Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
            ) {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Box(
                        modifier = Modifier
                            .size(128.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The assessment switches the ring's text. Without one it shows the kcal
                        // number with the unit on the second line. With one it shows number plus
                        // unit, then "/" and the threshold. A null totalKcal becomes 0.0, and a
                        // null kcalThreshold is rendered as "/null".
                        val hasAssess = data.hasAssess()
                        val progress = data.getKcalProgress()
                        // The two branches give different types; only the assessed branch is a
                        // String. That is why toString() is applied when the value is passed to
                        // the ring.
                        val totalKcal =
                            if (!data.hasAssess()) {
                                data.totalKcal?.let { it.roundToCeiling() } ?: 0.0
                            } else {
                                "${data.totalKcal?.let{ it.roundToCeiling() } ?: 0.0}${cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal)}"
                            }
                        val threshold =
                            if (!data.hasAssess()) {
                                cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal)
                            } else {
                                "/${data.kcalThreshold?.let { it.roundDoubleToString() }}"
                            }
                        CircularProgressIndicator(hasAssess, progress, totalKcal.toString(), threshold)
                    }
                    HorizontalSpacer(32.dp)
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Column(verticalArrangement = Arrangement.Top) {
                            // The box is mediumSpacing minus 4dp, 12 - 4 = 8dp, which equals the
                            // 8dp height that HorizontalProgressIndicator draws.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(mediumSpacing - 4.dp),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                HorizontalProgressIndicator(
                                    data.getProteinProgress(),
                                    CommonTheme.color.utilityInfo400,
                                )
                            }
                            VerticalSpacer(smallSpacing)
                            Row(Modifier.fillMaxWidth()) {
                                Text(
                                    cvStringResource(R.string.nutrition_detailpage_daily_intake_protein),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                                // The weighted empty box takes the free width, which pushes the
                                // protein value to the right edge.
                                Box(Modifier.weight(1f))
                                Text(
                                    text = data.getProteinData(),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                            }
                        }

                        VerticalSpacer(mediumSpacing)

                        Column(verticalArrangement = Arrangement.Top) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(mediumSpacing - 4.dp),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                HorizontalProgressIndicator(
                                    data.getCarbsProgress(),
                                    CommonTheme.color.utilitySuccess400,
                                )
                            }
                            VerticalSpacer(smallSpacing)
                            Row(Modifier.fillMaxWidth()) {
                                Text(
                                    cvStringResource(R.string.nutrition_detailpage_daily_intake_carbs),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                                Box(Modifier.weight(1f))
                                Text(
                                    text = data.getCarbsData(),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                            }
                        }

                        VerticalSpacer(mediumSpacing)

                        Column(verticalArrangement = Arrangement.Top) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(mediumSpacing - 4.dp),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                HorizontalProgressIndicator(
                                    data.getFatProgress(),
                                    CommonTheme.color.utilityWarning400,
                                )
                            }
                            VerticalSpacer(smallSpacing)
                            Row(Modifier.fillMaxWidth()) {
                                Text(
                                    cvStringResource(R.string.nutrition_detailpage_daily_intake_fat),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                                Box(Modifier.weight(1f))
                                Text(
                                    text = data.getFatData(),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                            }
                        }
                    }
                }
                VerticalSpacer(largeSpacing)
                // The lambda given here is empty. Navigation happens inside the header's own click
                // handler.
                NutritionTrackerHeader(
                    groupCode,
                ) { }
            }
        }
        VerticalSpacer(largeSpacing)
        Text(
            text = cvStringResource(R.string.nutrition_tracker_intake_track_food),
            color = CommonTheme.color.textColorTextPrimary,
            style = CommonTheme.typography.disPlayXsSemiBold,
        )
        VerticalSpacer(2.dp)
        Text(
            text = cvStringResource(R.string.nutrition_tracker_intake_calculate_intake),
            color = CommonTheme.color.textColorTextTertiary,
            style = CommonTheme.typography.textXsRegular,
        )

        VerticalSpacer(8.dp)
        // A null foodTypeResp draws no meal cards. Null entries draw no card but still add the
        // spacer after them.
        val sortedFoodTypes = sortFoodByTypeCode(data.foodTypeResp)
        sortedFoodTypes?.forEach { foodType ->
            if (foodType != null) {
                DailyTypeItem(
                    launcher,
                    foodType,
                    isCurrentDay,
                    groupCode,
                    journeyViewCode,
                    onEditClick,
                    viewModel,
                )
            }
            VerticalSpacer(smallSpacing)
        }
    }
}

/**
 * sortedBy is stable, so types with equal keys keep their input order. For example, snacks, lunch
 * and an unknown type have keys 3, 1 and -1 and come out as the unknown type, lunch, snacks.
 */
fun sortFoodByTypeCode(foodList: List<FoodTypeResp>?): List<FoodTypeResp>? {
    return foodList?.sortedBy {
        typeOrder.indexOf(it?.typeCode)
    }
}

/**
 * Draws a tappable help row. A tap opens compose page "50212" with START_TYPE "1", an empty
 * journeyViewCode and the given groupCode.
 */
@Composable
fun NutritionTrackerHeader(groupCode:String,onClick: () -> Unit) {
    val lightBackground =  Color(0xFF001A5E)
    val context = LocalContext.current
    Row(verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .background(
                CommonTheme.color.backgroundColorBgTertiary, RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 12.dp, vertical = 12.dp)
            .onClick(){
                MainIndependentActivity.startComposePage(
                    context,
                    "50212",
                    mapOf("START_TYPE" to "1","journeyViewCode" to "","groupCode" to groupCode)
                )
            }
        ,horizontalArrangement = Arrangement.Start) {
        Icon(painter = painterResource(id = com.dallefen.cvdesign.R.drawable.ic_help_icon),contentDescription = "Help Icon",
            modifier = Modifier.size(24.dp),
            tint = CommonTheme.color.foregroundColorFgInfoPrimary)
        Spacer(Modifier.width(16.dp))
        Text(text = cvStringResource(id = R.string.nutrition_dailyintakepage_how_does_tracker_work), color = CommonTheme.color.textColorTextInfo,style = CommonTheme.typography.textSmRegular)
    }

}

@Preview
@Composable
fun PreviewAzumioNutritionDailyIntakeScreen() {
}

/**
 * Draws one meal-type card: a header with icon, name and total kcal, one row per food, and, on
 * today only, trash icons and an add button. showDeleteDialog holds whether the dialog is visible,
 * which food is targeted and its typeCode.
 */
@Composable
fun DailyTypeItem(
    launcher: ActivityResultLauncher<Intent>?,
    data: FoodTypeResp,
    isEnable: Boolean,
    groupCode: String,
    journeyViewCode: String,
    onEditClick: (Food) -> Unit,
    viewModel: AzumioNutritionViewModel
) {
    val context = LocalContext.current
    val showSearchDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(Triple(false, Food(), "")) }

    Box(
        modifier = Modifier.fillMaxWidth()
            .background(
                CommonTheme.color.backgroundColorBgPrimary,
                RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            ),
        contentAlignment = Alignment.TopStart
    )
    {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Any typeCode other than breakfast, lunch or dinner, null included, gets the
                // snacks icon.
                Icon(
                    painter = painterResource(
                        when (data.typeCode) {
                            "breakfast" -> R.drawable.icon_nutrition_breakfast
                            "lunch" -> R.drawable.icon_nutrition_lunch
                            "dinner" -> R.drawable.icon_nutrition_dinner
                            else -> R.drawable.icon_nutrition_snacks
                        }
                    ),
                    contentDescription = "",
                    modifier = Modifier.size(18.dp),
                    tint = CommonTheme.color.foregroundColorFgSecondary
                )
                HorizontalSpacer(6.dp)
                Text(
                    text = NutritionUtil.typeCodeGetNmae(data.typeCode ?: ""),
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textMdBold
                )
                Box(Modifier.weight(1f))
                // Built by concatenation, so a null totalKcal is shown as "null" after the label.
                Text(
                    text = cvStringResource(R.string.nutrition_detailpage_total_kcal) + ": " + data.totalKcal?.roundToCeiling(),
                    color = CommonTheme.color.textColorTextTertiary,
                    style = CommonTheme.typography.textXsBold
                )
            }

            Box(modifier = Modifier
                .fillMaxWidth()
                .background(CommonTheme.color.backgroundColorBgTertiary)
                .height(1.dp))

            // A null foodList draws no rows, leaving only the header and divider.
            data.foodList?.forEach { food ->

                Column(
                    modifier = Modifier.fillMaxWidth()
                        .background(
                            CommonTheme.color.backgroundColorBgPrimary,
                            RoundedCornerShape(0.dp)
                        )
                        // Consumes taps on the food row
                        .onClick {},
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Text(
                                        text = food?.name ?: " ",
                                        color = CommonTheme.color.textColorTextPrimary,
                                        style = CommonTheme.typography.textSmSemiBold
                                    )
                                }
                                VerticalSpacer(6.dp)
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(
                                        painter = painterResource(R.drawable.icon_nutrition_fire),
                                        contentDescription = "",
                                        tint = CommonTheme.color.utilityError400
                                    )
                                    // The text reads kcal, unit, "/", quantity and unit name.
                                    // Concatenation renders a null quantity or unitName as "null".
                                    Text(
                                        text = NumberUtils.kcalRoundToCeiling(food?.kcal) + " " + cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal) + " / " + food?.quantity?.roundDoubleToString() + " " + food?.unitName,
                                        color = CommonTheme.color.textColorTextTertiary,
                                        style = CommonTheme.typography.textXsRegular
                                    )
                                }
                            }

                            // The trash icon exists only when isEnable, so foods on past days
                            // cannot be removed here.
                            if (isEnable) {
                                Icon(
                                    painter = painterResource(R.drawable.icon_nutrition_trash),
                                    contentDescription = "",
                                    modifier = Modifier.size(24.dp)
                                        .onClick {
                                            // A null food is replaced by an empty Food(). The
                                            // Triple is read at the bottom of this function to
                                            // show DeleteDialog.
                                            showDeleteDialog.value =
                                                Triple(
                                                    true, food ?: Food(), data.typeCode ?: ""
                                                )
                                        },
                                    tint = CommonTheme.color.foregroundColorFgSecondary
                                )
                            }
                        }
                    }
                    Box(
                        modifier = Modifier.fillMaxWidth().background(CommonTheme.color.backgroundColorBgTertiary).height(1.dp)
                    )
                }
            }

            // On a past day the else branch adds an empty row with the same 16dp vertical padding
            // instead of the button.
            if (isEnable) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Surface(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                    ) {
                        // The button opens the food search page (507) with the group and journey
                        // codes.
                        Row(
                            modifier = Modifier.fillMaxWidth().height(40.dp).background(
                                if (isEnable) CommonTheme.color.backgroundColorBgBrandPrimary else CommonTheme.color.backgroundColorBgDisabled,
                                RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                            ).onClick(
                                enabled = isEnable,
                                onClick = OpenComposePageAction(context, journeyViewCode, groupCode)
                            ),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.icon_nutrition_add),
                                contentDescription = "",
                                modifier = Modifier.size(24.dp),
                                tint = if (isEnable) CommonTheme.color.foregroundColorFgWhite else CommonTheme.color.foregroundColorFgDisabledSubtle
                            )
                            HorizontalSpacer(8.dp)
                            Text(
                                text = cvStringResource(R.string.nutrition_tracker_history_add_food),
                                color = if (isEnable) CommonTheme.color.textColorTextWhite else CommonTheme.color.textColorTextPlaceholderSubtitle,
                                style = CommonTheme.typography.textMdSemiBold
                            )
                        }
                    }
                }
            } else {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 0.dp, vertical = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                }
            }
        }
    }

    // The close lambda is remembered against the state object, so the same lambda instance is
    // reused across recompositions.
    if (showSearchDialog.value) {
        ShowSearchDialog(
            viewModel,
            launcher,
            data.typeCode ?: "",
            groupCode,
            journeyViewCode,
            onCloseAction = remember(showSearchDialog) { { showSearchDialog.value = false } }
        )
    }
    // Confirming deletes by the food's id and hides the dialog straight away. The screen's
    // deleteState effect then shows the toast and reloads the day.
    showDeleteDialog.value.apply {
        if (this.first) {
            val code = this.second
            val typeCode = this.third
            DeleteDialog(
                code,
                typeCode,
                {
                    // A food without an id is sent as id 0.
                    viewModel.deleteFoodByDaily(code.id ?: 0)
                    showDeleteDialog.value = Triple(false, Food(), "")
                },
                onDismiss = remember(
                    showDeleteDialog
                ) {
                    { showDeleteDialog.value = Triple(false, Food(), "") }
                }
            )
        }
    }
}

// State helpers for the daily type item, and the search dialog, which asks for camera
// permission and then opens NutritionPassioActivity.
private fun dailyTypeItemTimetableSelected(
    selectedTimetableDate: MutableState<Boolean>,
): Boolean = selectedTimetableDate.value

/**
 * Writes into the given state holder, so any composable reading it recomposes.
 */
private fun setDailyTypeItemTimetableSelected(
    selectedTimetableDate: MutableState<Boolean>,
    value: Boolean
) {
    selectedTimetableDate.value = value
}

private fun dailyTypeItemSelection(
    itemSelect: MutableState<Triple<Boolean, Food, String>>,
): Triple<Boolean, Food, String> = itemSelect.value

/**
 * Shows a bottom sheet containing ShowSearchDialogContent and gives it a camera-permission
 * launcher. When every permission is granted, the sheet closes and NutritionPassioActivity starts
 * through the screen's "myKey" launcher, whose callback then reloads the chosen day. A denial sets
 * isError, which shows the permission dialog.
 */
@Composable
fun ShowSearchDialog(viewModel: AzumioNutritionViewModel, launchers: ActivityResultLauncher<Intent>?, typeCode: String, groupCode: String, journeyViewCode: String, onCloseAction: () -> Unit) {
    val context = LocalContext.current
    // Saveable, so the permission dialog is still shown after activity recreation.
    val isError = rememberSaveable { mutableStateOf(false) }
    val searchVerb = remember { mutableStateOf("") }
    val permissions = listOf(
        Manifest.permission.CAMERA
    )
    val permissionsState = rememberMultiplePermissionsState(permissions = permissions)
    // One denied permission in the result, or an empty result (the request was cancelled), is
    // enough to show the error dialog and skip the launch. Only a full grant closes the sheet and
    // starts NutritionPassioActivity.
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        result.ifEmpty { mapOf(Manifest.permission.CAMERA to false) }.forEach { (_, granted) ->
            if (!granted) {
                // The labelled return leaves the whole result lambda, not only this forEach step,
                // so nothing after the loop runs and no activity is launched.
                isError.value = true
                Log.d("Permissions", "Camera permission denied")
                return@rememberLauncherForActivityResult
            }
        }

        isError.value = false
        // Permissions granted, open the camera
        onCloseAction.invoke()
        // NutritionPassioActivity receives the meal type under "KEY_TYPE_CODE" and the journey
        // code under "journeyViewCode".
        val intent = Intent(context, NutritionPassioActivity::class.java)
        intent.putExtra("KEY_TYPE_CODE", typeCode)
        intent.putExtra("journeyViewCode", journeyViewCode)

        // With a null launcher the sheet has already been closed but no activity starts.
        launchers?.launch(intent)

    }
        // The settings action casts the context to AppCompatActivity, and that cast throws
        // ClassCastException for any other context. Both actions clear isError.
        if (isError.value){
            OpenCameraPremission(openSettings = {
                DialogUtils.openAppSettings(context as AppCompatActivity)
                isError.value = false
            }, dismissDialog = {
                isError.value =  false
            })
            }


    // Dismissing the sheet, or tapping the box that wraps its content, calls onCloseAction.
    CVBottomSheet(
        "", dismissBottomSheet = {
                             onCloseAction.invoke()
        },
    ) {
        Box(Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .onClick { onCloseAction() }, contentAlignment = Alignment.TopStart) {

            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                contentColor = Color.White,
                elevation = 0.dp
            ) {
              ShowSearchDialogContent(groupCode  = groupCode, context = context, journeyViewCode = journeyViewCode, onSearchClose = {onCloseAction()}, viewModel = viewModel, permissionsState = permissionsState  , launcher = launchers, cameraLauncher = cameraLauncher, permissions = permissions, searchVerb = searchVerb, typeCode = typeCode)
            }
        }
    }

}

/**
 * Draws a 128dp ring. The track is a full circle, and the brand-colored arc starts at the top and
 * sweeps clockwise 360 × progress degrees, with round dots as caps. With a 12dp stroke the radius
 * is 64dp and adjustedRadius is 58dp, so the outer edge of the stroke touches the canvas edge.
 */
@Composable
fun CircularProgressIndicator(hasAssessment: Boolean, progress: Float, kcal: String, solid: String) {
    val foregroundColorFgBrandPrimary = CommonTheme.color.foregroundColorFgBrandPrimary
    val utilitySuccess50 = if (hasAssessment) CommonTheme.color.utilitySuccess50 else CommonTheme.color.foregroundColorFgSenary
    val foregroundColorFgWhiteAlt = CommonTheme.color.foregroundColorFgWhiteAlt

    Box(
        modifier = Modifier.size(128.dp),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.size(128.dp)) {
            val mStrokeWidth = 12.dp.toPx()
            val radius = size.minDimension / 2
            val adjustedRadius = radius - mStrokeWidth / 2
            drawCircle(
                color = utilitySuccess50,
                radius = adjustedRadius,
                style = Stroke(width = mStrokeWidth)
            )

            // In Compose, arc angles run clockwise from 3 o'clock, so -90° is 12 o'clock. With
            // progress 0.25 the sweep is 90°, and the end cap sits at (64 + 58, 64)dp, the middle
            // of the right side.
            val startAngle = -90f
            val sweepAngle = 360 * progress
            drawArc(
                color = foregroundColorFgBrandPrimary,
                startAngle = startAngle,
                sweepAngle = sweepAngle,
                useCenter = false,
                topLeft = Offset(mStrokeWidth / 2, mStrokeWidth / 2),
                size = Size(adjustedRadius * 2, adjustedRadius * 2),
                style = Stroke(width = mStrokeWidth)
            )

            // Round caps at both ends of the progress arc
            val startX = radius + adjustedRadius * cos(Math.toRadians(startAngle.toDouble())).toFloat()
            // For the start angle, cos is 0 and sin is -1, so the start cap sits at (64, 64 - 58)
            // = (64, 6)dp, on the top of the stroke.
            val startY = radius + adjustedRadius * sin(Math.toRadians(startAngle.toDouble())).toFloat()
            val endX = radius + adjustedRadius * cos(Math.toRadians((startAngle + sweepAngle).toDouble())).toFloat()
            val endY = radius + adjustedRadius * sin(Math.toRadians((startAngle + sweepAngle).toDouble())).toFloat()

            // The caps are drawn only for progress above zero. The white inner dot below is drawn
            // every time.
            if (progress > 0f) {
                drawCircle(
                    color = foregroundColorFgBrandPrimary,
                    radius = mStrokeWidth / 2,
                    center = Offset(startX, startY)
                )
                drawCircle(
                    color = foregroundColorFgBrandPrimary,
                    radius = mStrokeWidth / 2,
                    center = Offset(endX, endY),
                )
            }
            // The white dot has radius 6 - 2 = 4dp and is drawn over the start cap, marking the
            // starting point even at zero progress.
            drawCircle(
                color = foregroundColorFgWhiteAlt,
                radius = mStrokeWidth / 2 - 2.dp.toPx(),
                center = Offset(startX, startY)
            )
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = kcal, color = CommonTheme.color.textColorTextPrimary, style = CommonTheme.typography.textMdBold)
            Text(text = solid, color = CommonTheme.color.textColorTextPrimary, style = CommonTheme.typography.textXsRegular)
        }
    }
}

/**
 * Shows an error-style confirmation modal. onApply and onDismiss come from DailyTypeItem, which
 * deletes the food and hides the dialog.
 */
@Composable
fun DeleteDialog(
   food: Food?,
   typeCode: String,
   onApply: () -> Unit,
   onDismiss: () -> Unit
) {
  // When food is null the name and quantity show as empty, while a null unitName is rendered by
  // the string template as the word "null".
  CVModal(
     status = CVModal.Status.ERROR,
     title = cvStringResource(R.string.nutrition_tracker_intake_remove_title),
     message = buildHighlightedText(
        text = "${food?.name ?: ""} - ${NumberUtils.kcalRoundToCeiling(food?.kcal)} ${cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal)} / ${
           food?.quantity?.roundDoubleToString() ?: ""
        } ${food?.unitName}",
        query1 = "",
        query2 = "",
        bookmarkColor = CommonTheme.color.textColorTextTertiary
     ),
     positiveButtonStyle = CVButton.Hierarchy.ErrorPrimary,
     positiveButton = cvStringResource(R.string.nutrition_tracker_intake_remove_button),
     negativeButton = "",
     onDismiss = { onDismiss() },
     onApply = { onApply() },
  )
}

/**
 * Splits text on query1 and query2, ignoring case. It appends query1 in Inter semibold after the
 * first part and query2 unstyled after the second. For example, "apple pie tart" with query1 "pie"
 * gives "apple ", semibold "pie", " tart". The query is appended as passed, so "Pie" in the text
 * is shown as "pie".
 */
@Composable
fun buildHighlightedText(
   text: String,
   query1: String,
   query2: String,
   bookmarkColor: Color,
): AnnotatedString {
  return buildAnnotatedString {
    val parts = text.split(query1, query2, ignoreCase = true)

    parts.forEachIndexed { index, part ->
      append(part)

      if (index == 0) {
        withStyle(SpanStyle(fontFamily = FontFamily(Font(com.dallefen.cvdesign.R.font.inter_semibold)))) {
          append(query1)
        }
      } else if (index == 1) {
        withStyle(SpanStyle()) {
          append(query2)
        }
      }
    }
  }
}

@Composable
fun HorizontalProgressIndicator(
   progress: Float,
   color: Color,
) {
  // Draws an 8dp grey track and, over it, a colored bar scaled to progress. With a 200px width,
  // progress 0.4 gives 80px, while 1.5 is clamped to 1 and gives the full 200px.
  val borderBackgroundColor = CommonTheme.color.foregroundColorFgSenary
  val height = 8.dp
  val cornerRadius = 15.dp
  Box(modifier = Modifier
     .fillMaxWidth()
     .height(height), contentAlignment = Alignment.Center) {
    Canvas(modifier = Modifier
       .fillMaxWidth()
       .height(height)) {
      val canvasWidth = size.width
      val canvasHeight = size.height

      // 繪製背景條
      drawRoundRect(
         color = borderBackgroundColor,
         size = Size(canvasWidth, canvasHeight),
         cornerRadius = CornerRadius(x = cornerRadius.toPx(), y = cornerRadius.toPx())
      )

      // 繪製進度條
      val progressWidth = canvasWidth * progress.coerceAtMost(1f)
      drawRoundRect(
         color = color,
         size = Size(progressWidth, canvasHeight),
         cornerRadius = CornerRadius(x = cornerRadius.toPx(), y = cornerRadius.toPx())
      )
    }
  }
}

/**
 * Setters like this one only write into the given holder. Composables reading that holder
 * recompose on the next frame.
 */
private fun setDayIndex(selectedDayIndex: MutableIntState, index: Int) {
  selectedDayIndex.intValue = index
}

private fun setSelectedDate(selectedDate: MutableState<LocalDate>, date: LocalDate) {
  selectedDate.value = date
}

private fun setPickedDate(pickedDate: MutableState<LocalDate>, date: LocalDate) {
  pickedDate.value = date
}

/**
 * Readers like this one return the current value of a collected state, and reading it inside a
 * composable subscribes that composable to changes.
 */
private fun readDetailState(state: State<NutritionDailyDetailStateUiState>): NutritionDailyDetailStateUiState {
  return state.value
}

private fun readUiState(state: State<UiState>): UiState {
  return state.value
}

private fun readSleepReportDateState(state: State<SleepReportDateUiState>): SleepReportDateUiState {
  return state.value
}

private fun readSecondUiState(state: State<UiState>): UiState {
  return state.value
}

private fun setTypeList(typeList: MutableState<List<String>>, list: List<String>) {
  typeList.value = list
}

internal fun setSearchQuery(searchQuery: MutableState<String>, query: String) {
  searchQuery.value = query
}

private fun setSelectedFood(selectedFood: MutableState<Food?>, food: Food?) {
  selectedFood.value = food
}

private fun setTargetDailyDetail(targetDailyDetail: MutableState<NutritionDailyDetail>, nutritionDailyDetail: NutritionDailyDetail) {
  targetDailyDetail.value = nutritionDailyDetail
}

/**
 * Replaces the whole Triple at once, so visibility, food and typeCode always change together.
 */
private fun setTypeItemTriple(state: MutableState<Triple<Boolean, Food?, String>>, value: Triple<Boolean, Food?, String>) {
  state.value = value
}
