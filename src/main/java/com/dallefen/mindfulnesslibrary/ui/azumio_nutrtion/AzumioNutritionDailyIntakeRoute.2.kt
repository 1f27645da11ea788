package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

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
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState
import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.ralravio.cvresource.compose.cvStringResource
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.launch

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
    // This index survives configuration changes through rememberSaveable, while currentDay uses
    // plain remember and starts again from today.
    var checkDateIndex by rememberSaveable {
        mutableIntStateOf(0)
    }
    var currentDay by remember {
        mutableStateOf(LocalDate.now())
    }

    val day by remember {
        mutableStateOf(LocalDate.now())
    }

    val calendarBottomColumState = rememberCalendarBottomColumState()
    val dailyIntakeState = viewModel.dailyIntakeState.collectAsStateWithLifecycle()
    val deleteState = viewModel.deleteState.collectAsStateWithLifecycle()
    val reportDateState =
        viewModel.reportDateState.collectAsStateWithLifecycle()

    val logState = viewModel.logState.collectAsStateWithLifecycle()

    val coroutineScope = rememberCoroutineScope()
    // The pager is used only to trigger date changes, not to show pages. Landing on page 0 fetches
    // the report for currentDay, and any other page shifts currentDay by checkDateIndex.
    val pagerState = rememberPagerState(pageCount = { 10000 })
    var allReportDates by remember { mutableStateOf<List<String>>(emptyList()) }
    var editFood by remember { mutableStateOf<Food?>(null) }
    var dailyIntakeData by remember { mutableStateOf(NutritionDailyDetail()) }
    // Four effects write this one flag, so whichever state changed last decides whether the dialog
    // shows.
    var showLoading by remember { mutableStateOf(false) }
    var toastShow by remember { mutableStateOf(false) }
    var errorShow by remember { mutableStateOf(false) }
    // Each toast flag stays set until its close action clears it.
    if (toastShow) {
        CVToast(
            type = CVToast.Type.Info,
            showClose = true,
            text = cvStringResource(R.string.nutrition_dailyintakepage_edit_success),
            3000L,
            showIcon = painterResource(com.dallefen.lib_common.R.drawable.icon_log_success),
            closeIcon = painterResource(R.drawable.icon_log_close),
            onClose = { toastShow = false }
        )
    }

    if (errorShow) {
        CVToast(
            type = CVToast.Type.Info,
            showClose = true,
            text = cvStringResource(R.string.nutrition_detailpage_popup_tips_delete_success),
            3000L,
            showIcon = painterResource(com.dallefen.lib_common.R.drawable.icon_log_success),
            closeIcon = painterResource(R.drawable.icon_log_close),
            onClose = { errorShow = false }
        )
    }
    val  activityResultRegistryOwner = LocalActivityResultRegistryOwner.current
    val activity = context.findActivity()
    // The launcher is registered directly on the registry under a fixed key, so it must be
    // unregistered by hand. It is null when no registry owner is present.
    val resultLauncher = remember(activity) {
        activityResultRegistryOwner?.activityResultRegistry?.register(
            "myKey", ActivityResultContracts.StartActivityForResult()
        ) {
            // currentDay is a delegated state, so the callback reads the day selected when the
            // result arrives, not the day at registration.
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            val formattedDate = currentDay.format(formatter)
            getReportAction(formattedDate)
        }
    }

    // Unregistering on dispose releases the manual registration made above.
    DisposableEffect(context) {

        onDispose {
            resultLauncher?.unregister()
        }
    }


    // A save counts as done on Success or Empty. It closes the edit sheet and refetches the shown
    // day so the new entry appears.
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
    // These dates feed both the strip picker and the calendar's enabled days.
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

    // A delete counts as done on Success or Empty. The flag below shows the delete-success
    // message, then the shown day is refetched.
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

    // Only a successful load replaces the shown data. Loading and error states keep the previous
    // day's data on screen.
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
    CommonLayout(
        Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
        topBar = {
            val title: String = cvStringResource(id = R.string.nutrition_dailyintakepage_daily_intake)

            CVPageHeader(
                title = title,
                logoImage = painterResource(id = R.drawable.pp_calendar),
                backAction = {

                    (context as? Activity)?.finish()
                },
                calendarAction = {
                    calendarBottomColumState.boxState = BoxState.Expanded
                },
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
            )
        },
        content = {
            Column(modifier = Modifier.fillMaxSize()) {
                SpacerAppBarAndStatusBar()
                // This effect is keyed on the current page, so it runs again only when the page
                // number changes.
                LaunchedEffect(pagerState.currentPage) {
                    if (pagerState.currentPage == 0) {
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                        val formattedDate = currentDay.format(formatter)
                        getReportAction(formattedDate)
                    } else {
                        // checkDateIndex is negative when the picked date is later, so minusDays
                        // moves forward. From the 10th, picking the 13th gives index -3 and
                        // minusDays(-3) gives the 13th; picking the 7th gives index 3 and
                        // minusDays(3) gives the 7th.
                        currentDay = currentDay.minusDays(checkDateIndex.toLong())
                    }
                }
                Column(modifier = Modifier.padding(vertical = 12.dp)) {
                    CVDatePicker(
                        data = allReportDates,
                        modifier = Modifier.fillMaxWidth(),
                        currentDate = currentDay,
                        onDateSelected = { formattedDate, date ->
                          getReportAction(formattedDate)
                            currentDay = date
                        })
                }
                NutritionDailyContent(
                    resultLauncher = resultLauncher,
                    dailyIntake = dailyIntakeData,
                    isShowShare = currentDay == LocalDate.now(),
                    groupCode = groupCode,
                    journeyViewCode = journeyViewCode,
                    foodEdit = {
                        editFood = it
                    }, viewModel = viewModel
                )

            }
            if (calendarBottomColumState.boxState == BoxState.Expanded) {
                CVCalendar(
                    onDismissRequest = {
                        calendarBottomColumState.boxState = BoxState.Collapsed
                    },
                    onDateSelected = { date ->
                        calendarBottomColumState.boxState = BoxState.Collapsed
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                        val formattedDate = date.format(formatter)
                        val plusDays = ChronoUnit.DAYS.between(currentDay, date)
                        //大于0说明 选中日期在之后，否则选中日期在之前
                        if (plusDays > 0) {
                            //  把plusDays转为checkDateIndex
                            checkDateIndex = -plusDays.toInt()
                            // currentDay is moved by the effect keyed on pagerState.currentPage,
                            // not here. This fetch uses the picked date directly.
                            coroutineScope.launch {
                                pagerState.scrollToPage(1)
                                getReportAction(formattedDate)

                            }
                        } else {
                            // This is the same day count as plusDays with the sign flipped, so the
                            // index is zero or positive here.
                            val checkDateIndexDiff = ChronoUnit.DAYS.between(date, currentDay)
                            checkDateIndex = checkDateIndexDiff.toInt()
                            coroutineScope.launch {
                                pagerState.scrollToPage(1)
                                getReportAction(formattedDate)
                            }

                        }

                    },
                    500L,
                    currentDate = currentDay, enabledDates = allReportDates,
                    getReportDate = {
                        getReportDate(it)
                    }
                )
            }
        }
    )

    // A non-null editFood opens the sheet for that entry, and dismissing it clears editFood. Null
    // text fields are passed as empty strings, and the string templates turn any null into the
    // text "null".
    editFood?.let {
        LogFoodBottomSheet(
            foodName = it.name ?: "",
            foodId = it.foodId ?: "",
            quantity = "${it.quantity}",
            weightValue = "${it.weightValue}",
            unitName = it.unitName ?: "",
            onDismiss = {
                editFood = null
            },
            logFood = {
                viewModel.saveFood(it)

            },
            isLogging = logState.value is UiState.Loading,
            uuid = "${it.id}"
        )
    }
    // The dialog is drawn last so it sits above the content and the sheet.
    if (showLoading) {
        CommonLoadingDialog()
    }
}
