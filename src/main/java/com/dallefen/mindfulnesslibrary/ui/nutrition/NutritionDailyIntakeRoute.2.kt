package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContracts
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
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState
import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.ralravio.cvresource.compose.cvStringResource
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

@Composable
fun NutritionDailyScreen(
    scaffoldState: ScaffoldState,
    groupCode: String,
    journeyViewCode: String,
    viewModel: NutritionViewModel,
    getReportAction: (String) -> Unit,
    getReportDate: (Int) -> Unit
) {
    val context = LocalContext.current
    // This is saved across recreation, like headerMonth. currentDay and selectDay use plain
    // remember, so they start again at today.
    var checkDateIndex by rememberSaveable { mutableIntStateOf(0) }
    var headerMonth by rememberSaveable { mutableStateOf("") }
    var currentDay by remember { mutableStateOf(LocalDate.now()) }
    val selectDay by remember { mutableStateOf(LocalDate.now()) }
    val calendarBottomColumState = rememberCalendarBottomColumState()
    val dailyIntakeState by viewModel.dailyIntakeState.collectAsStateWithLifecycle()
    val searchState by viewModel.dailyIntakeDetail.collectAsStateWithLifecycle()
    val deleteState by viewModel.deleteState.collectAsStateWithLifecycle()
    val reportDateState by viewModel.reportDateState.collectAsStateWithLifecycle()
    val logState by viewModel.logState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // Int.MAX_VALUE pages makes the pager practically unbounded. Only the page index is used,
    // through checkDateIndex.
    val pagerState = rememberPagerState { Int.MAX_VALUE }
    var allReportDate by remember { mutableStateOf(emptyList<String>()) }
    var dailyIntakeData by remember { mutableStateOf(NutritionDailyDetail()) }
    // One loading flag is shared by all five state effects below, so the last state to change
    // decides it. A Loading from one request can be hidden by another request that finishes.
    var showLoading by remember { mutableStateOf(false) }
    // first says whether the food dialog is shown. second is the ingredient it edits, and an empty
    // Ingredient while hidden.
    var searchResult by remember { mutableStateOf(Pair(false, Ingredient())) }
    var toastShow by remember { mutableStateOf(false) }
    var errorShow by remember { mutableStateOf(false) }

    // The trailing lambda clears the flag, so the next successful log can show the toast again.
    if (toastShow) {
        CVToast(
            CVToast.Type.Info,
            true,
            cvStringResource(R.string.nutrition_dailyintakepage_edit_success),
            3000L,
            painterResource(com.dallefen.lib_common.R.drawable.icon_log_success),
            painterResource(R.drawable.icon_log_close)
        ) {
            toastShow = false
        }
    }
    // This is raised only by a finished delete and shows the delete-success text.
    if (errorShow) {
        CVToast(
            CVToast.Type.Info,
            true,
            cvStringResource(R.string.nutrition_detailpage_popup_tips_delete_success),
            3000L,
            painterResource(com.dallefen.lib_common.R.drawable.icon_log_success),
            painterResource(R.drawable.icon_log_close)
        ) {
            errorShow = false
        }
    }

    val registryOwner = LocalActivityResultRegistryOwner.current
    val activity = context.findActivity()
    // Registered directly on the registry, so it is unregistered by hand when the context goes away
    val launcher = remember(activity) {
        registryOwner?.activityResultRegistry?.register(
            "myKey",
            ActivityResultContracts.StartActivityForResult()
        ) {
            // currentDay is read through its state when the result arrives, so the day shown at
            // that moment is reloaded.
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            getReportAction(currentDay.format(formatter))
        }
    }
    DisposableEffect(context) {
        onDispose {
            launcher?.unregister()
        }
    }

    // This restarts only when logState changes to an unequal value. Empty is handled like Success:
    // show the toast and reload the current day.
    LaunchedEffect(logState) {
        when (logState) {
            is UiState.Success, UiState.Empty -> {
                toastShow = true
                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                getReportAction(currentDay.format(formatter))
            }

            is UiState.Loading -> showLoading = true
            else -> showLoading = false
        }
    }

    LaunchedEffect(reportDateState) {
        when (reportDateState) {
            is SleepReportDateUiState.Success -> {
                showLoading = false
                // The explicit cast is needed because a delegated property cannot be smart-cast.
                // The list replaces the dates marked in the picker and calendar.
                allReportDate = (reportDateState as SleepReportDateUiState.Success).data.data
            }

            SleepReportDateUiState.Loading -> showLoading = true
            is SleepReportDateUiState.Error -> showLoading = false
            else -> showLoading = false
        }
    }

    // A finished delete, Success or Empty, reloads the current day so the removed entry
    // disappears.
    LaunchedEffect(deleteState) {
        when (deleteState) {
            is UiState.Success, UiState.Empty -> {
                showLoading = false
                errorShow = true
                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                getReportAction(currentDay.format(formatter))
            }

            is UiState.Loading -> showLoading = true
            is UiState.Error -> showLoading = false
            else -> showLoading = false
        }
    }

    LaunchedEffect(dailyIntakeState) {
        when (dailyIntakeState) {
            is NutritionDailyDetailStateUiState.Success -> {
                showLoading = false
                // dailyIntakeData changes only on Success. On Error the previously loaded day
                // stays on screen.
                dailyIntakeData = (dailyIntakeState as NutritionDailyDetailStateUiState.Success).data
            }

            is NutritionDailyDetailStateUiState.Loading -> showLoading = true
            is NutritionDailyDetailStateUiState.Error -> showLoading = false
            else -> showLoading = false
        }
    }

    LaunchedEffect(searchState) {
        when (searchState) {
            is IngredientStateUiState.Loading -> showLoading = true
            is IngredientStateUiState.Error -> showLoading = false
            is IngredientStateUiState.Success -> {
                showLoading = false
                val data = (searchState as IngredientStateUiState.Success).data
                // Setting first to true is what opens the food dialog below.
                searchResult = Pair(true, data)
            }

            else -> showLoading = false
        }
    }

    CommonLayout(
        modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
        topBar = {
            CVPageHeader(
                title = cvStringResource(R.string.nutrition_dailyintakepage_daily_intake),
                leftPainter = null,
                rightPainter = painterResource(R.drawable.pp_calendar),
                onBackClick = {
                    context.findActivity()?.finish()
                },
                onRightClick = {
                    calendarBottomColumState.expand(currentDay)
                },
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars)
            )
        }
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            SpacerAppBarAndStatusBar()
            // This runs on first composition and on every page change, so it also performs the
            // initial load for today.
            LaunchedEffect(pagerState.currentPage) {
                checkDateIndex = pagerState.currentPage
                headerMonth = currentDay.format(DateTimeFormatter.ofPattern("yyyy-MM"))
                getReportAction(currentDay.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")))
            }
            Column(modifier = Modifier.padding(vertical = 12.dp)) {
                CVDatePicker(
                    allReportDate,
                    Modifier.fillMaxWidth(),
                    currentDay,
                    onDateSelected = { date, _ ->
                        currentDay = date
                        getReportAction(date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")))
                    }
                )
            }
            NutritionDailyContent(
                launcher,
                dailyIntakeData,
                currentDay == LocalDate.now(),
                groupCode,
                journeyViewCode,
                viewModel
            )
        }
        if (calendarBottomColumState.boxState == BoxState.Expanded) {
            CVCalendar(
                {
                    calendarBottomColumState.collapse()
                },
                { date ->
                    calendarBottomColumState.collapse()
                    currentDay = date
                    // The day is reloaded here directly. Scrolling to checkDateIndex targets the
                    // page already shown, so the page effect's key does not change and it does not
                    // run.
                    getReportAction(date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")))
                    scope.launch {
                        pagerState.scrollToPage(checkDateIndex)
                    }
                },
                500L,
                currentDay,
                allReportDate,
                { getReportDate(it) }
            )
        }
    }

    // Both dismiss and save reset searchResult, so the dialog closes either way. Saving does not
    // wait for the result.
    if (searchResult.first) {
        showDailyIntakeFoodDialog(
            viewModel,
            searchResult.second,
            0,
            { searchResult = Pair(false, Ingredient()) }
        ) {
            viewModel.saveFood(it)
            searchResult = Pair(false, Ingredient())
        }
    }
    // This is placed last so the loading dialog draws above the layout and the dialogs.
    if (showLoading) {
        CommonLoadingDialog()
    }
}
