/*
 * Shows one day's nutrition intake in Compose and lets the user edit, delete and add the foods
 * logged for that day. NutritionDailyIntakeRoute supplies the load callbacks. NutritionDailyScreen
 * turns the view model's state flows into one shared loading flag, toasts, reloads and an edit
 * sheet. NutritionDailyContent and DailyTypeItem draw the calorie ring, the macro bars and one
 * card per meal type. Days pass between these functions as "yyyy-MM-dd" strings, and every
 * activity started through the screen's activity-result launcher reloads the selected day when it
 * returns.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent
import org.koin.androidx.compose.koinViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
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
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState
import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.ralravio.cvresource.compose.cvStringResource
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import com.dallefen.cvandroid.utils.isNotNull
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.network.entity.NutritionCalculate
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import kotlin.random.Random
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.Text
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.healthdemo.utils.roundToCeiling
import com.dallefen.mindfulnesslibrary.network.entity.FoodTypeResp
import com.dallefen.mindfulnesslibrary.network.entity.Food
import android.Manifest
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.navigationBarsPadding
import com.dallefen.cvandroid.global.Global
import com.dallefen.lib_common.util.DialogUtils
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionPassioActivity
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionSearchActivity
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import androidx.compose.foundation.Canvas
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal

// Meal order used to sort food types; unknown type codes sort first.
val typeOrder = listOf("breakfast", "lunch", "dinner", "snacks")

/**
 * Connects the screen to the view model. onLoad fetches one day's intake and the report dates for
 * that day's year, and onYear fetches the report dates for a year the calendar moves to. The route
 * also sends one ENTER analytics event, tagged with journeyViewCode, when it enters composition.
 */
@Composable
fun NutritionDailyIntakeRoute(
    composeNavigator: AppComposeNavigator, scaffoldState: ScaffoldState,
    groupCode: String,
    journeyViewCode: String,
    viewModel: NutritionViewModel = koinViewModel(),
) {
    // The refresh listener from onLoad is registered in this scope, which Compose cancels when the
    // route leaves composition.
    val scope = rememberCoroutineScope()
    // Holds the last day passed to onLoad. It stays null until the first load, and onLoad uses
    // that null to register the refresh listener only once.
    var refreshDate by remember { mutableStateOf<String?>(null) }
    val enterTime = remember { mutableStateOf(System.currentTimeMillis()) }
    // Keyed on Unit, so the ENTER event is sent once each time the route enters composition and
    // not again on recomposition.
    DisposableEffect(Unit) {
        viewModel.sendEvent(
            "nutrition-dailyintake-loaded",
            EventTypeEnum.ENTER.eventTypeCode,
            AnalyticsLog(journey_view_code = journeyViewCode)
        )
        // There is nothing to release here, but DisposableEffect still needs an onDispose result.
        onDispose {
        }
    }
    // Expects a "yyyy-MM-dd" string; any other format makes LocalDate.parse throw. The listener
    // registered below on the first load reloads the most recently loaded day on a
    // "NutritionRefresh" message.
    val onLoad: (String) -> Unit = { it: String ->
        var year = LocalDate.parse(it, DateTimeFormatter.ofPattern("yyyy-MM-dd")).year
        viewModel.getDailyIntakeDetail(it)

        val firstLoad = refreshDate == null
        refreshDate = it
        if (firstLoad) {
            // The listener reads refreshDate when a message arrives, not when it was registered,
            // so a refresh always reloads the day shown at that moment. Later loads skip this
            // block, so changing days never adds more listeners.
            var bus = FlowBus.withStick<String>("NutritionRefresh")
            // 指定接收消息的方法
            bus.register(scope) { _ ->
                // Reload the selected day when a refresh event arrives
                refreshDate?.let { day -> viewModel.getDailyIntakeDetail(day) }
            }
        }
        viewModel.getAllReportDate(year)


    }
    // Only refreshes the report-date list. It does not change the selected day or reload its
    // intake.
    val onYear: (Int) -> Unit = { it: Int ->
        viewModel.getAllReportDate(it)
    }

    // onLoad is passed in as getReportAction and onYear as getReportDate.
    NutritionDailyScreen(
        scaffoldState, groupCode, journeyViewCode, viewModel, onLoad, onYear
    )
}

/**
 * Holds the selected day and reacts to five view-model flows. Each flow has its own
 * LaunchedEffect, and all of them write the same showLoading flag, so the most recent effect to
 * run decides whether the loader shows. For example, a report-date Success that arrives after an
 * intake Loading hides the loader while the intake is still loading. getReportAction is called
 * with currentDay after every finished log, every finished delete and every activity result.
 */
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
    // Follows pagerState.currentPage. It is kept across recreation and is read when a calendar
    // pick scrolls the pager.
    var checkDateIndex by rememberSaveable { mutableIntStateOf(0) }
    var headerMonth by rememberSaveable { mutableStateOf("") }
    // The selected day. It uses plain remember, so a recreated activity starts again at today,
    // while checkDateIndex and headerMonth are restored.
    var currentDay by remember { mutableStateOf(LocalDate.now()) }
    val selectDay by remember { mutableStateOf(LocalDate.now()) }
    val calendarBottomColumState = rememberCalendarBottomColumState()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. The
    // effects below therefore see the latest value on resume, not every value emitted in the
    // background.
    val dailyIntakeState by viewModel.dailyIntakeState.collectAsStateWithLifecycle()
    val searchState by viewModel.dailyIntakeDetail.collectAsStateWithLifecycle()
    val deleteState by viewModel.deleteState.collectAsStateWithLifecycle()
    val reportDateState by viewModel.reportDateState.collectAsStateWithLifecycle()
    val logState by viewModel.logState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // The pager has Int.MAX_VALUE pages and starts at page 0. Its currentPage keys the load effect
    // inside the layout, and that effect triggers the first load of today.
    val pagerState = rememberPagerState { Int.MAX_VALUE }
    // Report dates handed to both date widgets. The whole list is replaced on each report-date
    // Success.
    var allReportDate by remember { mutableStateOf(emptyList<String>()) }
    var dailyIntakeData by remember { mutableStateOf(NutritionDailyDetail()) }
    var showLoading by remember { mutableStateOf(false) }
    // first tells whether the edit sheet is open, and second is the ingredient it edits. Closing
    // or saving resets it to (false, empty Ingredient).
    var searchResult by remember { mutableStateOf(Pair(false, Ingredient())) }
    // Shows the edit-success toast after a log result. The toast's close callback clears the flag,
    // so the next result can show the toast again.
    var toastShow by remember { mutableStateOf(false) }
    // Set after a finished delete. It shows the delete-success toast.
    var errorShow by remember { mutableStateOf(false) }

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

    // This can be null when there is no activity-result registry owner. In that case launcher is
    // null and every launchers?.launch call further down does nothing.
    val registryOwner = LocalActivityResultRegistryOwner.current
    val activity = context.findActivity()
    // Registered directly on the registry, so it is unregistered by hand when the context goes away
    val launcher = remember(activity) {
        // The callback ignores the result code and the returned data, so any return through this
        // launcher reloads currentDay, a cancel included. It reads currentDay when the result
        // arrives, because the lambda captures the state delegate and not its value at
        // registration time.
        registryOwner?.activityResultRegistry?.register(
            "myKey",
            ActivityResultContracts.StartActivityForResult()
        ) {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            getReportAction(currentDay.format(formatter))
        }
    }
    // Unregisters the "myKey" registration when the context changes or the screen leaves
    // composition. Without this, the registry would keep holding the callback and the state it
    // captures.
    DisposableEffect(context) {
        onDispose {
            launcher?.unregister()
        }
    }

    // UiState.Empty is matched by equality, while Success is matched by type. Either one counts as
    // a finished log: the edit toast shows and the selected day reloads. The effect reruns only
    // when logState changes to an unequal value.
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
                // The cast repeats the when check because reportDateState is a delegated property,
                // and Kotlin does not smart-cast delegated properties. The same reason applies to
                // the other casts in these effects.
                allReportDate = (reportDateState as SleepReportDateUiState.Success).data.data
            }

            SleepReportDateUiState.Loading -> showLoading = true
            is SleepReportDateUiState.Error -> showLoading = false
            else -> showLoading = false
        }
    }

    // A finished delete, Success or Empty, hides the loader, shows the delete toast and reloads
    // currentDay so the removed food disappears from the list.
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

    // On Success, the whole NutritionDailyDetail replaces dailyIntakeData. On Error or any other
    // state, the previously shown data stays on screen and only the loader changes.
    LaunchedEffect(dailyIntakeState) {
        when (dailyIntakeState) {
            is NutritionDailyDetailStateUiState.Success -> {
                showLoading = false
                dailyIntakeData = (dailyIntakeState as NutritionDailyDetailStateUiState.Success).data
            }

            is NutritionDailyDetailStateUiState.Loading -> showLoading = true
            is NutritionDailyDetailStateUiState.Error -> showLoading = false
            else -> showLoading = false
        }
    }

    // On Success, the ingredient from dailyIntakeDetail opens the edit sheet through searchResult.
    // Loading and Error only drive the loader.
    LaunchedEffect(searchState) {
        when (searchState) {
            is IngredientStateUiState.Loading -> showLoading = true
            is IngredientStateUiState.Error -> showLoading = false
            is IngredientStateUiState.Success -> {
                showLoading = false
                val data = (searchState as IngredientStateUiState.Success).data
                searchResult = Pair(true, data)
            }

            else -> showLoading = false
        }
    }

    // Back finishes the hosting activity. The calendar icon calls changeBoxState with currentDay,
    // and the calendar is drawn below only while boxState is Expanded.
    CommonLayout(
        modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
        appBar = {
            CVPageHeader(
                titleName = cvStringResource(R.string.nutrition_dailyintakepage_daily_intake),
                rightIcon = painterResource(R.drawable.pp_calendar),
                leftAction = {
                    context.findActivity()?.finish()
                },
                rightAction = {
                    calendarBottomColumState.changeBoxState(currentDay)
                },
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars)
            )
        }
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            SpacerAppBarAndStatusBar()
            // Runs on first composition and on every page change. On entry it calls
            // getReportAction with today, and in the route that loads today's intake, registers
            // the refresh listener and loads the current year's report dates.
            LaunchedEffect(pagerState.currentPage) {
                checkDateIndex = pagerState.currentPage
                headerMonth = currentDay.format(DateTimeFormatter.ofPattern("yyyy-MM"))
                getReportAction(currentDay.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")))
            }
            Column(modifier = Modifier.padding(vertical = 12.dp)) {
                // Picking a date here changes currentDay and loads that day directly. The pager
                // does not move.
                CVDatePicker(
                    allReportDate,
                    Modifier.fillMaxWidth(),
                    currentDay,
                    didSelectedDate = { date, _ ->
                        currentDay = date
                        getReportAction(date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")))
                    }
                )
            }
            // isCurrentDay is true only when currentDay equals LocalDate.now(), so editing,
            // deleting and adding food are offered only for today. The launcher is passed down to
            // the add-food sheet.
            NutritionDailyContent(
                launcher,
                dailyIntakeData,
                currentDay == LocalDate.now(),
                groupCode,
                journeyViewCode,
                viewModel
            )
        }
        // The first lambda closes the calendar. The second applies a picked date. The last
        // forwards a year change to getReportDate so that year's report dates get loaded.
        if (calendarBottomColumState.boxState == BoxState.Expanded) {
            CVCalendar(
                {
                    calendarBottomColumState.closeBoxState()
                },
                { date ->
                    calendarBottomColumState.closeBoxState()
                    currentDay = date
                    getReportAction(date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")))
                    // scrollToPage suspends, so it runs in a coroutine. It scrolls to
                    // checkDateIndex, the page the load effect recorded last.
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

    // type 0 always shows the meal-type chips. Save passes the request to viewModel.saveFood and
    // closes the sheet at once, without waiting for the save result.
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
    // Visible while any of the effects above has left showLoading set.
    if (showLoading) {
        CommonLoadingDialog()
    }
}

/**
 * Bottom sheet that edits one food. Changing servings or unit asks the view model to recalculate,
 * and the result comes back through foodCalculateState into foodItem. Save hands the current
 * values to confirmAction through FoodConfirmAction. type 1 hides the meal chips when the
 * ingredient has no foodTypeCode; any other type shows them.
 */
@Composable
fun showDailyIntakeFoodDialog(
    viewModel: NutritionViewModel,
    foodIngredient: Ingredient,
    type: Int,
    onCloseAction: () -> Unit,
    confirmAction: (SaveFoodRequest) -> Unit,
) {
    val context = LocalContext.current
    // The values offered by the meal-type chips, in the same order as typeOrder.
    val eatTypeList = arrayListOf(
        "breakfast",
        "lunch",
        "dinner",
        "snacks"
    )
    // A shared calculation result. It is reset to Loading when the sheet leaves composition.
    val foodIngredientState by viewModel.foodCalculateState.collectAsState()

    // False only during the first run of the recalculation effect, so opening the sheet does not
    // request values it is already showing.
    var init by remember { mutableStateOf(false) }
    var isExpanded by remember { mutableStateOf(false) }
    // Keyed on foodIngredient, so passing a different ingredient resets foodItem. Until the first
    // calculated result arrives, foodItem is the caller's own Ingredient object, so the first
    // Success also writes kcal, protein, carbs and fat into that object.
    var foodItem by remember(foodIngredient) { mutableStateOf(foodIngredient) }

    // Text of the servings field. A null quantity starts as 0.0 before formatting.
    var foodQuantity by remember {
        mutableStateOf(NumberUtils.formatIntOrOrigin(foodItem.quantity ?: 0.0))
    }

    // The unit chosen from servingSizes. It may be null; it then shows as an empty field and is
    // passed on as an empty string when saving.
    var selectUnit by remember { mutableStateOf(foodItem.unitName) }
    // The meal type taken from the ingredient, or empty when it has none. Tapping a chip
    // overwrites it.
    var selectType by remember { mutableStateOf(foodIngredient.foodTypeCode ?: "") }
    // Recomputed whenever foodQuantity changes. Save is enabled only for a number other than zero:
    // "1.5" enables it, while "", ".", "0" and "0.0" disable it.
    val isEnable by remember(foodQuantity) {
        mutableStateOf(isNotNull(foodQuantity.toDoubleOrNull()) && foodQuantity.toDoubleOrNull() != 0.0)
    }
    var textName by remember { mutableStateOf("0") }

    // Runs when the sheet opens and whenever foodCalculateState changes. Only Success is applied:
    // its four values are copied into foodItem and a random marker is written to textName. Loading
    // and Error leave the shown values as they are.
    LaunchedEffect(key1 = foodIngredientState) {
        when (foodIngredientState) {
            is IngredientStateUiState.Success -> {
                val result = (foodIngredientState as IngredientStateUiState.Success).data
                foodItem.kcal = result.kcal
                foodItem.protein = result.protein
                foodItem.carbs = result.carbs
                foodItem.fat = result.fat

                // After this, foodItem is a separate copy, so later results write into the copy
                // and no longer into the caller's ingredient.
                foodItem = foodItem.copy()
                textName = "1" + Random.nextInt(1, 1000)

            }

            else -> {

            }
        }
    }

    // Update page, get calculated nutrition values
    LaunchedEffect(key1 = foodQuantity, key2 = selectUnit) {
        // The first run is skipped because init is still false. init is then set, so every later
        // change of quantity or unit requests a recalculation.
        if (init) {
            // A quantity that does not parse is sent as 1.0. For example, clearing the field
            // requests the values for one unit, even though Save is disabled.
            val foodRequest = NutritionCalculate(
                quantity = foodQuantity.toDoubleOrNull() ?: 1.0,
                unitName = selectUnit
            )
            // A null ingredient id is sent as an empty string. The answer is applied by the effect
            // above when foodCalculateState becomes Success.
            viewModel.calculateDailyFoodDetail(foodIngredient.id ?: "", foodRequest)
        }
        init = true
    }

    // Caps the scrollable form at two thirds of the screen height. A 780dp screen gives 520dp, and
    // the form never shrinks below 40dp.
    val boxHeight = LocalConfiguration.current.screenHeightDp.dp * 2 / 3
    CVBottomSheet(
        titleText = cvStringResource(R.string.nutrition_detailpage_title_editfood),
        dismissBottomSheet = { onCloseAction() },
    ) {
        // Tapping the area around the form closes the sheet, the same as the sheet's own dismiss.
        Box(modifier = Modifier
            .fillMaxWidth()
            .onClick {
                onCloseAction()
            }) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                contentColor = Color.White
            ) {
                Column {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(40.dp, boxHeight)
                            .padding(
                                start = CommonTheme.spacing.spacing4Xl,
                                end = CommonTheme.spacing.spacing4Xl,
                            )
                            .verticalScroll(rememberScrollState()),
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                        ) {

                            // Servings and unit
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Servings
                                CVTextField(
                                    value = foodQuantity,
                                    modifier = Modifier
                                        .weight(1f)
                                        .height(56.dp),
                                    maxLines = 1,
                                    singleLine = true,
                                    hintTxt = stringResource(id = R.string.mindfuless_detailpage_item_serving_txt),
                                    onValueChange = {
                                        if (it.trim().length < 5 && it.isValidDecimalInput()) {
                                            // The edit is kept only if its trimmed form is shorter
                                            // than 5 characters and it passes isValidDecimalInput.
                                            // "12.5" is kept; "100.5" has 5 characters, so the
                                            // field keeps its old text.
                                            foodQuantity = it.trim()
                                        }
                                    },
                                    keyboardOptions = KeyboardOptions(
                                        capitalization = KeyboardCapitalization.None,
                                        autoCorrect = false,
                                        keyboardType = KeyboardType.Number,
                                        imeAction = ImeAction.Done
                                    )
                                )
                                Spacer(modifier = Modifier.width(CommonTheme.spacing.spacingLg))

                                // unit
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .height(56.dp), contentAlignment = Alignment.BottomCenter
                                ) {
                                    // A read-only display of selectUnit. The arrow row on top of
                                    // it is the only way to change the unit.
                                    CVTextField(
                                        value = selectUnit ?: "",
                                        modifier = Modifier.fillMaxWidth(),
                                        enabled = false,
                                        maxLines = 1,
                                        keyboardOptions = KeyboardOptions(
                                            capitalization = KeyboardCapitalization.None,
                                            autoCorrect = false,
                                            keyboardType = KeyboardType.Text,
                                            imeAction = ImeAction.Done
                                        ),
                                        singleLine = true,
                                        hintTxt = stringResource(id = R.string.mindfuless_detailpage_item_unit_txt),
                                    )

                                    Row(
                                        modifier = Modifier
                                            .wrapContentWidth()
                                            .align(alignment = Alignment.CenterEnd)
                                            .wrapContentHeight()
                                            .padding(CommonTheme.spacing.spacingSpacingMd)
                                            .onClick {
                                                // Opens the unit picker, which showFoodSelectDialog
                                                // draws at the end of this function.
                                                isExpanded = true
                                            },
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Icon(
                                            painter = painterResource(R.drawable.icon_nutrition_arrow_down),
                                            contentDescription = null,
                                            tint = CommonTheme.color.textColorTextSecondary,
                                            modifier = Modifier.size(12.dp)
                                        )
                                    }
                                }
                            }
                            Spacer(modifier = Modifier.height(CommonTheme.spacing.spacingLg))

                            // Meal type
                            if (!(type == 1 && foodIngredient.foodTypeCode.isNullOrEmpty())) {
                                // Hidden only when type is 1 and the ingredient has no
                                // foodTypeCode. Tapping a chip sets selectType, which is sent when
                                // saving.
                                CVOutlinedChipSelector(
                                    title = stringResource(id = R.string.mindfuless_detailpage_item_common_type_txt),
                                    modifier = Modifier.fillMaxWidth(),
                                    items = eatTypeList,
                                    currentSelectedItem = selectType,
                                    highlightColor = CommonTheme.color.backgroundColorBgBrandPrimary,
                                    onClick = {
                                        selectType = it
                                    }
                                )
                                Spacer(modifier = Modifier.height(CommonTheme.spacing.spacingLg))
                            }

                            // Calories, carbs, protein, fat
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Maps each label to its formatted value, or to null when the
                                // ingredient lacks that nutrient. mapOf keeps insertion order, so
                                // the columns after calories read carbs, protein, fat.
                                val foodTypeMap = mapOf(
                                    Pair(
                                        stringResource(id = R.string.mindfuless_detailpage_carbs_txt),
                                        foodItem.carbs?.let { NumberUtils.formatIntOrOrigin(it) }),
                                    Pair(
                                        stringResource(id = R.string.mindfuless_detailpage_protein_txt),
                                        foodItem.protein?.let { NumberUtils.formatIntOrOrigin(it) }),
                                    Pair(
                                        stringResource(id = R.string.mindfuless_detailpage_fat_txt),
                                        foodItem.fat?.let { NumberUtils.formatIntOrOrigin(it) })
                                )
                                // The calories column shows the label in a top half rounded at the
                                // top corners and the value in a bottom half rounded at the bottom
                                // corners.
                                Column(
                                    modifier = Modifier
                                        .weight(1f)
                                        .wrapContentHeight()
                                ) {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .background(
                                                color = Color(0xFFEDEDED),
                                                shape = RoundedCornerShape(
                                                    topStart = CommonTheme.spacing.radiusRadiusSm,
                                                    topEnd = CommonTheme.spacing.radiusRadiusSm
                                                )
                                            ),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        CVText(
                                            modifier = Modifier.fillMaxWidth(),
                                            stringResource(id = R.string.mindfuless_detailpage_calories_txt),
                                            fontSize = CommonTheme.typography.textXsRegular.fontSize,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Center,
                                            color = CommonTheme.color.textColorTextPrimary
                                        )
                                    }
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .background(
                                                color = Color(0xFFD0DBFF),
                                                shape = RoundedCornerShape(
                                                    bottomStart = CommonTheme.spacing.radiusRadiusSm,
                                                    bottomEnd = CommonTheme.spacing.radiusRadiusSm
                                                )
                                            ),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // kcal is shown with toString and without the unit suffix
                                        // the other columns get. A null kcal leaves the cell
                                        // blank.
                                        CVText(
                                            modifier = Modifier.fillMaxWidth(),
                                            foodItem.kcal?.toString() ?: "",
                                            fontSize = CommonTheme.typography.textXlBold.fontSize,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Center,
                                            color = CommonTheme.color.textColorTextBrandPrimary
                                        )
                                    }
                                }

                                // Each nutrient adds a spacer and a column of weight 1, so
                                // together with calories there are four columns of equal width.
                                foodTypeMap.forEach { (key, value) ->
                                    Spacer(modifier = Modifier.width(CommonTheme.spacing.spacingLg))
                                    Column(
                                        modifier = Modifier
                                            .weight(1f)
                                            .wrapContentHeight()
                                    ) {
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .background(
                                                    color = Color(0xFFEDEDED),
                                                    shape = RoundedCornerShape(
                                                        topStart = CommonTheme.spacing.radiusRadiusSm,
                                                        topEnd = CommonTheme.spacing.radiusRadiusSm
                                                    )
                                                ),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            CVText(
                                                modifier = Modifier.fillMaxWidth(),
                                                key,
                                                fontSize = CommonTheme.typography.textXsRegular.fontSize,
                                                fontWeight = FontWeight.Bold,
                                                textAlign = TextAlign.Center,
                                                color = CommonTheme.color.textColorTextPrimary
                                            )
                                        }
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .background(
                                                    color = Color(0xFFD0DBFF),
                                                    shape = RoundedCornerShape(
                                                        bottomStart = CommonTheme.spacing.radiusRadiusSm,
                                                        bottomEnd = CommonTheme.spacing.radiusRadiusSm
                                                    )
                                                ),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // Adds the energy-unit string after the value. A
                                            // missing value leaves the cell blank rather than
                                            // showing the unit alone.
                                            val gramText = if (value != null) {
                                                "$value${stringResource(id = R.string.mindfuless_detailpage_item_energy_unit_txt)}"
                                            } else {
                                                ""
                                            }
                                            CVText(
                                                modifier = Modifier.fillMaxWidth(),
                                                gramText,
                                                fontSize = CommonTheme.typography.textXlBold.fontSize,
                                                fontWeight = FontWeight.Bold,
                                                textAlign = TextAlign.Center,
                                                color = CommonTheme.color.textColorTextBrandPrimary
                                            )
                                        }
                                    }
                                }

                            }
                            Spacer(modifier = Modifier.height(CommonTheme.spacing.spacingLg))

                            Row(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Enabled only while isEnable holds. The three states passed to
                                // FoodConfirmAction are created anew on each click and hold the
                                // current quantity, the unit (empty when null) and the meal type.
                                CVButton(
                                    hierarchy = CVButton.Hierarchy.PrimaryBrand,
                                    size = CVButton.Size.lg,
                                    modifier = Modifier
                                        .weight(1f)
                                        .height(52.dp),
                                    status = if (isEnable) CVButton.Status.DEFAULT else CVButton.Status.DISABLE,
                                    text = stringResource(id = R.string.mindfuless_detailpage_info_label_save_txt),
                                ) {
                                    // The calculated values of foodItem are sent, with the meal
                                    // type picked in the chips (FoodConfirmAction builds the request).
                                    FoodConfirmAction(
                                        foodItem,
                                        confirmAction,
                                        mutableStateOf(foodQuantity),
                                        mutableStateOf(selectUnit ?: ""),
                                        mutableStateOf(selectType)
                                    ).invoke()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // The picker offers foodItem.servingSizes, or an empty list when there are none. Picking a
    // unit changes selectUnit, which reruns the recalculation effect. Both callbacks close the
    // picker.
    if (isExpanded) {
        val foodUnit = foodItem.servingSizes ?: arrayListOf()
        val currentUnit = selectUnit ?: ""
        showFoodSelectDialog(foodUnit, currentUnit, {
            isExpanded = false
        }, {
            selectUnit = it
            isExpanded = false
        })
    }

    // Runs only when the sheet leaves composition.
    DisposableEffect(key1 = Unit) {
        onDispose {
            // Without this reset, the next sheet's LaunchedEffect would see the earlier Success on
            // its first run and copy the previous food's values into the new food.
            viewModel._foodCalculateState.value = IngredientStateUiState.Loading
        }
    }
}

/**
 * The scrollable body. It shows a summary card with the calorie ring and the protein, carbs and
 * fat bars, then one DailyTypeItem per meal type in typeOrder. All values come from data, and its
 * progress and text helpers do the arithmetic.
 */
@Composable
fun NutritionDailyContent(
    launcher: ActivityResultLauncher<Intent>?,
    data: NutritionDailyDetail,
    isCurrentDay: Boolean,
    groupCode: String,
    journeyViewCode: String,
    viewModel: NutritionViewModel,
) {
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .then(Modifier.padding(horizontal = 16.dp))
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                )
                .padding(CommonTheme.spacing.spacingSpacingXl),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Box(
                        modifier = Modifier.size(128.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Without an assessment, the centre shows the rounded total and solid
                        // holds the kcal unit. With one, it shows the total plus the unit, and
                        // solid holds "/" followed by the rounded threshold. A null totalKcal is
                        // shown as 0.0.
                        CircularProgressIndicator(
                            hasAssessment = data.hasAssess(),
                            progress = data.getKcalProgress(),
                            kcal = if (!data.hasAssess()) {
                                "${(data.totalKcal?.roundToCeiling() ?: 0.0)}"
                            } else {
                                "${(data.totalKcal?.roundToCeiling() ?: 0.0)}" + cvStringResource(id = R.string.nutrition_assessment_formpage_unit_kcal)
                            },
                            solid = if (!data.hasAssess()){
                                cvStringResource(id = R.string.nutrition_assessment_formpage_unit_kcal)
                            }else{
                                "/" + data.kcalThreshold?.roundDoubleToString()
                            }
                        )
                    }
                    HorizontalSpacer(32.dp)
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Column {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(8.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The fraction comes from getProteinProgress.
                                // HorizontalProgressIndicator draws values above 1 as a full bar,
                                // and the carbs and fat bars below work the same way.
                                HorizontalProgressIndicator(
                                    progress = data.getProteinProgress(),
                                    color = CommonTheme.color.utilityInfo400
                                )
                            }
                            VerticalSpacer(8.dp)
                            Row (
                                modifier = Modifier.fillMaxWidth(),
                            ){
                                Text(
                                    text = cvStringResource(id = R.string.nutrition_detailpage_daily_intake_protein),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold
                                )
                                Box(Modifier.weight(1f))
                                Text(
                                    text = data.getProteinData(),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold
                                )
                            }
                        }
                        VerticalSpacer(12.dp)
                        Column {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(8.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                HorizontalProgressIndicator(
                                    progress = data.getCarbsProgress(),
                                    color = CommonTheme.color.utilitySuccess400
                                )
                            }
                            VerticalSpacer(8.dp)
                            Row (
                                modifier = Modifier.fillMaxWidth(),
                            ){
                                Text(
                                    text = cvStringResource(id = R.string.nutrition_detailpage_daily_intake_carbs),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold
                                )
                                Box(Modifier.weight(1f))
                                Text(
                                    text = data.getCarbsData(),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold
                                )
                            }
                        }
                        VerticalSpacer(12.dp)
                        Column {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(8.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                HorizontalProgressIndicator(
                                    progress = data.getFatProgress(),
                                    color = CommonTheme.color.utilityWarning400
                                )
                            }
                            VerticalSpacer(8.dp)
                            Row (
                                modifier = Modifier.fillMaxWidth(),
                            ){
                                Text(
                                    text = cvStringResource(id = R.string.nutrition_detailpage_daily_intake_fat),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold
                                )
                                Box(Modifier.weight(1f))
                                Text(
                                    text = data.getFatData(),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold
                                )
                            }
                        }
                    }
                }
            }
        }
        VerticalSpacer(24.dp)
        // Null entries are skipped but are still followed by an 8dp spacer. A null foodTypeResp
        // draws no cards.
        sortFoodByTypeCode(data.foodTypeResp)?.forEach {
            it?.let {
                DailyTypeItem(launcher = launcher, data = it, isEnable = isCurrentDay, groupCode = groupCode, journeyViewCode = journeyViewCode, viewModel = viewModel)
            }
            VerticalSpacer(8.dp)
        }
    }
}

/**
 * Sorts by position in typeOrder. indexOf gives -1 for a null entry, a null typeCode or an unknown
 * code, so those come first. sortedWith is stable, so ties keep their order: snacks, other,
 * breakfast becomes other, breakfast, snacks. A null list returns null.
 */
fun sortFoodByTypeCode(foodList: List<FoodTypeResp?>?): List<FoodTypeResp?>? {
    return foodList?.sortedWith(compareBy { typeOrder.indexOf(it?.typeCode) })
}

/**
 * The card for one meal type. It has a header with icon, name and total kcal, and one row per
 * food. When isEnable is true it adds edit and delete icons on each row and an add button at the
 * bottom. The card owns the add and delete dialogs. Editing only asks the view model for the
 * food's detail.
 */
@Composable
fun DailyTypeItem(
    launcher: ActivityResultLauncher<Intent>?, data: FoodTypeResp, isEnable: Boolean,
    groupCode: String, journeyViewCode: String,
    viewModel: NutritionViewModel
) {
    // Whether the search dialog is shown
    var showSearchDialog by remember { mutableStateOf(false) }

    // Triple<Boolean, Food, String>: delete dialog visibility, the food to delete and its type code
    var showDeleteDialog by remember { mutableStateOf(Triple(false, Food(), "")) }

    Box(
        modifier = Modifier.fillMaxWidth().background(
            CommonTheme.color.backgroundColorBgPrimary,
            RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Any code other than breakfast, lunch or dinner gets the snacks icon, null
                // included.
                val icon = when (data.typeCode) {
                    "breakfast" -> R.drawable.icon_nutrition_breakfast
                    "lunch" -> R.drawable.icon_nutrition_lunch
                    "dinner" -> R.drawable.icon_nutrition_dinner
                    else -> R.drawable.icon_nutrition_snacks
                }
                Icon(
                    painter = painterResource(
                        icon
                    ), "", modifier = Modifier.size(18.dp),
                    tint = CommonTheme.color.foregroundColorFgSecondary
                )
                HorizontalSpacer(6.dp)
                Text(
                    NutritionUtil.typeCodeGetNmae(data.typeCode ?: ""),
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textMdBold
                )
                Box(
                    modifier = Modifier.weight(1f)
                )
                // The rounded total for this meal, joined to its label as plain text.
                Text(
                    cvStringResource(R.string.nutrition_detailpage_total_kcal) + ": " + data.totalKcal?.roundToCeiling(),
                    color = CommonTheme.color.textColorTextTertiary,
                    style = CommonTheme.typography.textXsBold
                )
            }
            Box(
                modifier = Modifier.fillMaxWidth().background(CommonTheme.color.backgroundColorBgTertiary)
                    .height(1.dp)
            )
            // A null food list draws no rows. A null food still gets a row with a blank name.
            data.foodList?.forEach {
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .background(CommonTheme.color.backgroundColorBgPrimary, RoundedCornerShape(0.dp))
                        .onClick { },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp), contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top)
                                {
                                    Text(
                                        it?.name ?: " ",
                                        color = CommonTheme.color.textColorTextPrimary,
                                        style = CommonTheme.typography.textSmSemiBold
                                    )
                                }
                                // The line under the name: the rounded kcal and the kcal unit,
                                // then a slash, the quantity and the unit.
                                val string = NumberUtils.kcalRoundToCeiling(it?.kcal) +
                                        " " + cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal) + " / " +
                                        (it?.quantity?.roundDoubleToString()) + " " + (it?.unitName)
                                VerticalSpacer(6.dp)
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(
                                        painter = painterResource(R.drawable.icon_nutrition_fire),
                                        "",
                                        tint = CommonTheme.color.utilityError400
                                    )
                                    Text(
                                        string,
                                        color = CommonTheme.color.textColorTextTertiary,
                                        style = CommonTheme.typography.textXsRegular
                                    )
                                }
                            }
                            // isEnable comes from isCurrentDay, so rows for past days have no edit
                            // or delete icons.
                            if (isEnable) {
                                Icon(
                                    painter = painterResource(R.drawable.icon_nutrition_pen),
                                    "",
                                    modifier = Modifier.size(24.dp).onClick {
                                            // A null entry has no id to edit, so the tap does
                                            // nothing and no event is sent.
                                            if (it == null) return@onClick
                                            // Only requests the food's detail.
                                            // NutritionDailyScreen opens its edit sheet on a
                                            // Success of dailyIntakeDetail. A null id is sent as
                                            // an empty string.
                                            viewModel.getDailyFoodDetail(it.id?.toString() ?: "")
                                            viewModel.sendEvent(
                                                eventKey = "nutrition-food-edit-click",
                                                eventType = EventTypeEnum.CLICK.eventTypeCode,
                                                analyticsLog =  AnalyticsLog(journey_view_code = journeyViewCode)
                                                )
                                    },
                                    tint = CommonTheme.color.foregroundColorFgSecondary
                                )
                                HorizontalSpacer(12.dp)
                                // Opens the delete confirmation with this food, or an empty Food
                                // for a null entry, and this card's type code.
                                Icon(
                                    painter = painterResource(R.drawable.icon_nutrition_trash),
                                    "",
                                    modifier = Modifier.size(24.dp)
                                        .onClick { showDeleteDialog = Triple(true, it ?: Food(), data.typeCode ?: "") },
                                    tint = CommonTheme.color.foregroundColorFgSecondary
                                )
                            }
                        }
                    }
                    Box(
                        modifier = Modifier.fillMaxWidth()
                            .background(CommonTheme.color.backgroundColorBgTertiary)
                            .height(1.dp)
                    )
                }
            }
            // For past days, the else branch draws an empty row with the same 16dp vertical
            // padding, so the card keeps a gap at its bottom.
            if (isEnable) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Surface(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                    ) {
                        val background = if (isEnable) CommonTheme.color.backgroundColorBgBrandPrimary
                        else CommonTheme.color.backgroundColorBgDisabled
                        // Tapping anywhere on the bar opens ShowSearchDialog for this meal type.
                        Row(
                            modifier = Modifier.fillMaxWidth().height(40.dp)
                                .background(background, RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                                )
                                .onClick(enabled = isEnable) { showSearchDialog = true },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            val tint = if (isEnable) CommonTheme.color.foregroundColorFgWhiteAlt
                            else CommonTheme.color.foregroundColorFgDisabledSubtle

                            Icon(
                                painter = painterResource(R.drawable.icon_nutrition_add),
                                "",
                                modifier = Modifier.size(24.dp),
                                tint = tint
                            )
                            HorizontalSpacer(8.dp)
                            val text = cvStringResource(R.string.nutrition_detailpage_button_log_more_food)
                            val color = if (isEnable) CommonTheme.color.textColorTextPrimaryOnBrand
                            else CommonTheme.color.textColorTextPlaceholderSubtitle
                            Text(
                                text,
                                color = color,
                                style = CommonTheme.typography.textMdSemiBold
                            )
                        }
                    }
                }
            } else {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                }
            }
        }
    }
    // The search sheet passes this card's type code as KEY_TYPE_CODE to the pages it starts.
    // Closing the sheet clears the flag.
    if (showSearchDialog) {
        ShowSearchDialog(viewModel, launcher, typeCode = data.typeCode ?: "",
            groupCode = groupCode,
            journeyViewCode = journeyViewCode,
            onCloseAction = { showSearchDialog = false })
    }

    // Confirming calls deleteFoodByDaily with the food id, or 0 when it is null, and closes the
    // dialog at once without waiting for the result. Dismissing closes it without deleting.
    if (showDeleteDialog.first) {
        DeleteDialog(
            food = showDeleteDialog.second,
            typeCode = showDeleteDialog.third,
            onApply = {
                viewModel.deleteFoodByDaily(showDeleteDialog.second.id ?: 0)
                showDeleteDialog = Triple(false, Food(), "")
            },
            onDismiss = { showDeleteDialog = Triple(false, Food(), "") }
        )
    }
}

// Bottom sheet for adding food: search, camera permission handling, the passio dialog
// and the photo search sheet.
@Composable
fun ShowSearchDialog(
    viewModel: NutritionViewModel,
    launchers: ActivityResultLauncher<Intent>?,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String,
    onCloseAction: () -> Unit,
) {
    // Used for building intents and for opening app settings.
    val context = LocalContext.current
    // Controls the photo-search sheet. The take-picture button sets it, and so does the
    // RESHOW_BOTTOM_SEARCH_BY_PHOTO message.
    val showSearchByPhoto = remember { mutableStateOf(false) }

    val showPassioDialog = remember { mutableStateOf(false) }
    // rememberSaveable keeps the denied dialog open across recreation, for example after a
    // rotation while the dialog is showing.
    val permissionDenied = rememberSaveable { mutableStateOf(false) } // 权限被拒绝标志
    val permissions = listOf(
        Manifest.permission.CAMERA
    )
    // Passed to checkPermission together with the Accompanist state. It holds only the camera
    // permission.
    val permissionList = remember {
        mutableStateOf(permissions)
    }

    // After checkPermission runs, its allPermissionsGranted decides whether the main sheet closes
    // at once.
    val multiplePermissionsState =
        rememberMultiplePermissionsState(permissions)

    // An empty result map (a cancelled request) counts as not granted. Any single false entry
    // shows the denied dialog.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { permissions ->
            var allPermissionsGranted = permissions.isNotEmpty()
            permissions.entries.forEach { entry ->
                val permissionName = entry.key
                val isGranted = entry.value
                if (isGranted) {
                    // Permission is granted.
                    Log.d("Permissions", "$permissionName is granted")
                } else {
                    // Permission denied.
                    Log.d("Permissions", "$permissionName is denied")
                    allPermissionsGranted = false
                }
            }

            // 所有权限都被授予时，打开拍照识别页面
            if (allPermissionsGranted) {

                // Closes the main sheet, clears any denied flag and opens the camera page with the
                // meal type and journey code. The page is started through the screen's launcher,
                // so returning from it reloads the selected day. Unlike the scan path, no
                // KEY_ENTRY_TYPE is set here.
                onCloseAction()
                permissionDenied.value = false
                val intent = Intent(context, NutritionPassioActivity::class.java)
                intent.putExtra("KEY_TYPE_CODE", typeCode)
                intent.putExtra("journeyViewCode", journeyViewCode)
                // Nothing is launched when no activity-result registry was available.
                launchers?.launch(intent)
            } else {
                // 在此处处理权限拒绝
                permissionDenied.value = true
            }
        }
    )


    if (showPassioDialog.value) {
        Global.store?.store("POC_FOODS_RECOGNIZE_SHOW", true)
        showPassioDialog(
            true,
            onCloseAction = {
                showPassioDialog.value = false
            },
            confirmAction = {
                //进入bottomSearch by Photo 弹窗
                showSearchByPhoto.value = true
                showPassioDialog.value = false
            })
    }


    // Set to "camera" just before checkPermission reads it.
    val currentEntryType = remember { mutableStateOf("") }
    // Shown after a denial, whether the system request or checkPermission's callback reported it.
    // Opening settings casts context to AppCompatActivity, so this composable must run directly in
    // one. Both buttons clear the flag.
    if (permissionDenied.value) {
        OpenCameraPremission(openSettings = {
            DialogUtils.openAppSettings(context as AppCompatActivity)
            permissionDenied.value = false
        }, dismissDialog = {
            permissionDenied.value = false
        })
    }


    // The main add-food sheet. Dismissing it, or tapping outside the form, calls onCloseAction,
    // which clears showSearchDialog in DailyTypeItem.
    CVBottomSheet(
        titleText = "",
        dismissBottomSheet = {
            onCloseAction()
        },
        showCloseIcon = true,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .onClick(onClick = {
                    onCloseAction()
                }),
            contentAlignment = Alignment.TopStart
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                contentColor = Color.White
            ) {

                // Search and scan close the sheet before launching their page through the screen's
                // launcher. Take-picture keeps the sheet open and also shows the photo sheet.
                Column(
                    modifier = Modifier
                        .padding(
                            vertical = CommonTheme.spacing.spacingSpacing5Xl,
                            horizontal = CommonTheme.spacing.spacingSpacing5Xl
                        )
                        .navigationBarsPadding()
                ) {
                    //搜索功能
                    NutritionSearchFoods(modifier = Modifier, onSearch = {
                        onCloseAction()
                        val intent = Intent(context, NutritionSearchActivity::class.java)
                        intent.putExtra("KEY_TYPE_CODE", typeCode)
                        intent.putExtra("journeyViewCode", journeyViewCode)
                        launchers?.launch(intent)
                    }, onScan = {
                        onCloseAction()
                        // Barcodes are scanned by the Passio camera page.
                        val intent = Intent(context, NutritionPassioActivity::class.java)
                        intent.putExtra("KEY_ENTRY_TYPE", "camera")
                        intent.putExtra("KEY_TYPE_CODE", typeCode)
                        intent.putExtra("journeyViewCode", journeyViewCode)
                        launchers?.launch(intent)
                    }, onTakePic = {
                        //直接进入搜索录入弹框
                        showSearchByPhoto.value = true
                    })
                }

            }
        }
    }
    // The bus listener is registered in this scope, which Compose cancels when ShowSearchDialog
    // leaves composition.
    val scope = rememberCoroutineScope()
    // Registers once each time this dialog opens. Each message shows the photo sheet again.
    LaunchedEffect(Unit) {
        FlowBus.withStick<String>("RESHOW_BOTTOM_SEARCH_BY_PHOTO").register(scope, action = {
            //处理回调后，停留在主页，此时显示录入拍照弹框
            showSearchByPhoto.value = true
        })
    }

    // In each action below, the photo sheet is hidden and onCloseAction runs only after its own
    // work. For the camera without permission, the sheet stays open until the launcher callback,
    // which needs it composed, closes it.
    if (showSearchByPhoto.value) {
        // The photo path starts its page through WellnessTool, not through launchers, so returning
        // from it does not run the screen's reload callback.
        BottomSearchByPhoto(
            onCameraClick = {
                //调用bottomsheet底部弹窗:弹出camera权限管理和拍照逻辑。
                currentEntryType.value = "camera"
                checkPermission(
                    multiplePermissionsState,
                    {
                        // Handed to checkPermission as the callback that shows the
                        // permission-denied dialog.
                        permissionDenied.value = true
                    },
                    requestPermissionLauncher,
                    permissionList,
                    context,
                    currentEntryType.value,
                    groupCode = groupCode,
                    journeyViewCode = journeyViewCode
                )
                if (multiplePermissionsState.allPermissionsGranted) onCloseAction()
                showSearchByPhoto.value = false
            },
            onPhotoCLick = {
                WellnessTool.startNutritionPassoioActivity(
                    context,
                    "photo",
                    typeCode,
                    groupCode,
                    journeyViewCode
                )
                onCloseAction()
                showSearchByPhoto.value = false
            },
            onDismiss = {
                showSearchByPhoto.value = false
            }

        )

    }
}

/**
 * An error-style confirmation that names the food and its meal type. The message comes from a
 * string resource filled with the name and the type code, and buildHighlightedText then restyles
 * those two pieces. Both buttons only call back; the caller performs the delete and hides the
 * modal.
 */
@Composable
fun DeleteDialog(food: Food?, typeCode: String, onApply: () -> Unit, onDismiss: () -> Unit) {
    CVModal(
        status = CVModal.Status.ERROR,
        title = "",
        message = buildHighlightedText(
            text = cvStringResource(
                id = R.string.nutrition_detailpage_popup_tips_delete_item,
                food?.name ?: "", typeCode
            ),
            query1 = food?.name ?: "",
            query2 = typeCode,
            color = CommonTheme.color.textColorTextTertiary
        ),
        positiveButtonStyle = CVButton.Hierarchy.ErrorPrimary,
        positiveButton = "Delete Item",
        negativeButton = cvStringResource(id = R.string.common_widget_button_cancel),
        onDismiss = { onDismiss() },
        onApply = { onApply() }
    )
}

/**
 * Splits text on either query, ignoring case, and rebuilds it. query1 is appended after the first
 * piece and query2 after the second, and any later pieces follow with nothing between them.
 * "Delete Rice from lunch?" with Rice and lunch splits into "Delete ", " from " and "?", which
 * rebuilds the same sentence with Rice styled.
 */
@Composable
fun buildHighlightedText(
    text: String,
    query1: String,
    query2: String,
    color: Color
): AnnotatedString {
    return buildAnnotatedString {
        // The queries are put back in their given casing and always in the order query1 then
        // query2, so the text must name query1 first for each piece to keep its place.
        val parts = text.split(query1, query2, ignoreCase = true)
        parts.forEachIndexed { index, part ->
            append(part)
            when (index) {
                // Only query1 gets a different font, inter_semibold. query2 is wrapped in an empty
                // SpanStyle and keeps the surrounding style.
                0 -> withStyle(SpanStyle(fontFamily = FontFamily(Font(com.dallefen.cvdesign.R.font.inter_semibold)))) {
                    append(query1)
                }

                1 -> withStyle(SpanStyle()) {
                    append(query2)
                }

                else -> {}
            }
        }
    }
}

/**
 * Draws a rounded bar 8dp high: a full-width track in foregroundColorFgSenary, then the progress
 * part in color, starting from the start edge.
 */
@Composable
fun HorizontalProgressIndicator(progress: Float, color: Color) {
    val backColor = CommonTheme.color.foregroundColorFgSenary // 背景颜色
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(8.dp),
        contentAlignment = Alignment.Center
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
        ) {
            // Widths are in canvas pixels. On a 200px canvas, progress 0.4 draws 80px, and
            // progress 1.7 is capped at 1 and fills all 200px.
            val canvasWidth = size.width
            val canvasHeight = size.height
            val cornerY = 15.dp.toPx() // 圆角半径

            // 绘制背景圆角矩形
            drawRoundRect(
                color = backColor,
                size = Size(canvasWidth, canvasHeight),
                cornerRadius = CornerRadius(cornerY, cornerY)
            )

            // 计算进度条宽度
            val progressWidth = canvasWidth * progress.coerceAtMost(1f) // 确保进度不超过 1

            // 绘制进度圆角矩形
            drawRoundRect(
                color = color, // 进度颜色
                size = Size(progressWidth, canvasHeight),
                cornerRadius = CornerRadius(cornerY, cornerY)
            )
        }
    }
}
