/*
 * Shows a seven-day meal plan screen: a row of day chips, the selected day's breakfast, lunch,
 * dinner and snack foods with checkboxes, and dialogs to switch or terminate the plan. The screen
 * composable collects four view-model flows (day data, log result, delete result and logged days)
 * and turns each into local state through LaunchedEffect blocks, while user actions call back into
 * the view model. The stored plan comes from NutritionUtil and is read again on each composition
 * and after a successful return from another activity. A single activity-result launcher is shared
 * by the switch dialog and every food's edit icon, so coming back from either screen refetches the
 * selected day. MealPlanTypeItem keeps the set of foods picked for logging and hands it to
 * ShowDayRoute's callback, which builds the log request.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import org.koin.androidx.compose.koinViewModel
import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.cvdesign.CVToast
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionMealPlanListActivity
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.DayList
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanData
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanFoodDays
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.uistate.MealPlanFoodDaysStateUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.network.entity.LogMealPlanData
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionMealPlanFoodDetailActivity
import com.dallefen.mindfulnesslibrary.network.entity.FoodData
import androidx.compose.foundation.BorderStroke
import com.dallefen.healthdemo.utils.roundToCeiling
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal

/**
 * Entry point that resolves NutritionViewModel from Koin unless one is passed in, then forwards
 * every argument unchanged to the screen.
 */
@Composable
fun NutritionMealPlanDetailRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    groupCode: String,
    journeyViewCode: String,
    viewModel: NutritionViewModel = koinViewModel()
) {
    NutritionMealPlanDetailScreen(composeNavigator, scaffoldState, groupCode, journeyViewCode, viewModel)
}

/**
 * Owns all local UI state of the screen. In this file each viewModel.getDay call is followed by
 * getMealPlanLogDays, so the day's foods and the logged-day markers on the chips are refreshed
 * together.
 */
@Composable
fun NutritionMealPlanDetailScreen(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    groupCode: String,
    journeyViewCode: String,
    viewModel: NutritionViewModel,
) {
    // Used to build intents, to finish the hosting activity and to key the launcher's disposal.
    val context = LocalContext.current
    // Flow of the selected day's foods; its states drive the loading dialog and selectDayList in
    // the effect further down.
    val mealPlanData = viewModel.mealPlanData.collectAsStateWithLifecycle()
    // Result of logging foods; a finished log drives the success toast and a refetch.
    val logResult = viewModel.logState.collectAsStateWithLifecycle()
    // Result of terminating the plan; Success and Empty both end in the termination toast.
    val deleteMealPlan = viewModel.deleteMealPlan.collectAsStateWithLifecycle()
    // Which days already have logged foods; passed on to every day chip.
    val loggedDays = viewModel.loggedDays.collectAsStateWithLifecycle()
    // A new holder is built on every composition and filled from NutritionUtil.getMealPlan(), so it
    // always starts from the stored plan. Lambdas and effects captured in one composition share
    // that holder, which lets the reassignment in the firstOut effect reach the later getDay
    // calls.
    val mealPlan = Ref.ObjectRef<NutritionMealPlan?>().apply { element = NutritionUtil.getMealPlan() }
    // Counter raised only by a RESULT_OK activity result; each increment restarts the reload
    // effect keyed on it. Starting at 0 keeps that effect idle on first composition, where the
    // defaultSelect effect already fetches.
    val firstOut = remember { mutableStateOf(0) }
    // Selected day. Keyed on the stored plan object, so when NutritionUtil returns a plan that is
    // not equal to the previous one, the selection jumps back to that plan's current day; with no
    // plan it starts at day 1.
    val defaultSelect = remember(mealPlan.element) { mutableStateOf(DayList(mealPlan.element?.day ?: 1)) }
    // Data of the selected day; its dayIndex decides whether the meal sections are shown and
    // whether every chip is drawn as selected.
    val selectDayList = remember { mutableStateOf(MealPlanData()) }

    // Loading-dialog flag. It is written by both the log effect and the day-data effect, so
    // whichever of them ran last decides.
    val show = remember { mutableStateOf(false) }
    // Shows the food-logged toast; only the toast's close callback clears it.
    val showSuccess = remember { mutableStateOf(false) }
    // Shows the termination toast; closing it also finishes the hosting activity.
    val showDelete = remember { mutableStateOf(false) }
    // Opens the switch/terminate chooser from the header's right icon.
    val showSwitch = remember { mutableStateOf(false) }
    // Opens the terminate confirmation, which is reached only from the chooser's second button.
    val showTerminate = remember { mutableStateOf(false) }

    // Fixed seven day chips rebuilt on each composition; index i holds day i + 1 with its label.
    val dayList = arrayListOf(
        DayList(1, "D1"),
        DayList(2, "D2"),
        DayList(3, "D3"),
        DayList(4, "D4"),
        DayList(5, "D5"),
        DayList(6, "D6"),
        DayList(7, "D7")
    )

    // Last successful logged-days payload; it keeps its value while later loads are running or
    // fail.
    val loggedDaysData = remember{ mutableStateOf(MealPlanFoodDays()) }

    // Reload after a successful return from another screen launched through the shared launcher.
    LaunchedEffect(firstOut.value) {
        // The guard keeps the first composition, where the counter is 0, from fetching a second
        // time.
        if(firstOut.value > 0){
            // Replaces the previous day's data with a fresh MealPlanData before the new fetch
            // answers.
            selectDayList.value = MealPlanData()
            // Re-reads the stored plan into the shared holder so the getDay call below uses its
            // current id.
            mealPlan.element = NutritionUtil.getMealPlan()
            // This reloads the selected day. A missing plan sends id 0.
            viewModel.getDay(mealPlan.element?.id ?: 0, defaultSelect.value.day)
            viewModel.getMealPlanLogDays()
        }
    }

    // Modal loading indicator shown while the show flag is true.
    if(show.value) {
        CommonLoadingDialog()
    }

    if(showSuccess.value) {
        CVToast(CVToast.Type.Info,
            true,
            cvStringResource(id = R.string.nutrition_detailpage_food_logged_success),
            3000L,
            icon = painterResource(id = com.dallefen.lib_common.R.drawable.icon_log_success),
            closeIcon = painterResource(id = R.drawable.icon_log_close),
            onClose = {
                showSuccess.value = false
            }
        )
    }

    if(showDelete.value) {
        CVToast(CVToast.Type.Info,
            true,
            cvStringResource(id = R.string.nutrition_detailpage_mealplan_terminated_success),
            3000L,
            icon = painterResource(id = com.dallefen.lib_common.R.drawable.icon_log_success),
            closeIcon = painterResource(id = R.drawable.icon_log_close),
            onClose = {
                showDelete.value = false
                context.findActivity()?.finish()
            }
        )
    }

    // Reacts to the terminate result. Success saves the returned plan and Empty clears the stored
    // plan; either way the termination toast appears, and closing it finishes the activity.
    // Loading and error states do nothing here, so no loader is shown for this call.
    LaunchedEffect(deleteMealPlan.value) {
        val state = deleteMealPlan.value
        if (state is NutritionMealPlanStateUiState.Success) {
            NutritionUtil.updateMealPlan(state.data)
            showDelete.value = true
        } else if(state is NutritionMealPlanStateUiState.Empty){
            NutritionUtil.updateMealPlan(null)
            showDelete.value = true
        }
    }

    // Fetches whenever the selected DayList changes, and once on first composition. Example:
    // tapping D3 sets defaultSelect to DayList(3, "D3"), this effect restarts and calls
    // getDay(planId, 3) and then getMealPlanLogDays.
    LaunchedEffect(defaultSelect.value) {
        viewModel.getDay(mealPlan.element?.id ?: 0, defaultSelect.value.day)
        viewModel.getMealPlanLogDays()
    }

    // Registry owner of the hosting activity; when none is provided the launcher stays null and
    // every launcher?.launch call does nothing.
    val registryOwner = LocalActivityResultRegistryOwner.current
    val activity = context.findActivity()
    // The result callback is created once per activity, so it reads the plan holder and the
    // selection through these updated states to see the latest composition's values instead of
    // those captured at registration.
    val latestMealPlan = rememberUpdatedState(mealPlan)
    val latestSelect = rememberUpdatedState(defaultSelect)
    // 路由跳转
    val launcher = remember(activity) {
        // Registers directly with the registry under a fixed key, so unregistering is done by hand
        // in the DisposableEffect below. An OK result raises firstOut, which re-reads the stored
        // plan before fetching; any other result code only refetches the current selection with
        // the plan id already held.
        registryOwner?.activityResultRegistry?.register(
            "myKey",
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if(result.resultCode == Activity.RESULT_OK){
                // Only whether the counter changed matters; its value is never read beyond being
                // above 0.
                firstOut.value = firstOut.value + 1
            }else{
                viewModel.getDay(latestMealPlan.value.element?.id ?: 0, latestSelect.value.value.day)
                viewModel.getMealPlanLogDays()
            }
        }
    }

    // Unregisters the launcher when this composable leaves composition or the context changes; a
    // registry registration made without a lifecycle owner stays until unregister is called.
    DisposableEffect(context) {
        onDispose {
            launcher?.unregister()
        }
    }

    // Success and Empty both count as logged: they hide the loader, show the success toast and
    // refetch so the foods come back marked as logged. Loading shows the loader, and every other
    // state hides it without a toast.
    LaunchedEffect(logResult.value) {
        val state = logResult.value
        if(state is UiState.Success || state is UiState.Empty){
            show.value = false
            showSuccess.value = true
            viewModel.getDay(mealPlan.element?.id ?: 0, defaultSelect.value.day)
            viewModel.getMealPlanLogDays()
        } else if(state is UiState.Loading) {
            show.value = true
        } else {
            show.value = false
        }
    }

    // Only Success updates the chips' logged-day data; Loading and error states leave the last
    // value in place.
    LaunchedEffect(loggedDays.value) {
        val state = loggedDays.value
        if(state is MealPlanFoodDaysStateUiState.Success){
            loggedDaysData.value = state.data
        }
    }

    // Success stores the day's foods; Empty only hides the loader and leaves whatever
    // selectDayList already held; Loading shows the loader and any other state hides it.
    LaunchedEffect(mealPlanData.value) {
        val state = mealPlanData.value
        if(state is NutritionMealPlanDataStateUiState.Success){
            show.value = false
            selectDayList.value = state.data
        } else if(state is NutritionMealPlanDataStateUiState.Empty){
            show.value = false
        } else if(state is NutritionMealPlanDataStateUiState.Loading) {
            show.value = true
        } else {
            show.value = false
        }
    }

    // Page layout whose header back icon finishes the activity and whose menu icon opens the
    // switch chooser.
    CommonLayout(
        modifier = Modifier.background(
            CommonTheme.color.backgroundColorBgDisabled
        ),
        appBar = {
            // 顶部导航栏
            CVPageHeader(
                titleName = cvStringResource(id = R.string.nutrition_mealplan_title_my_meal_plan),
                titleColor = CommonTheme.color.textColorTextPrimary,
                rightIcon = painterResource(id = R.drawable.icon_nutrition_menu),
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                leftAction = { context.findActivity()?.finish() },
                rightAction = { showSwitch.value = true }
            )
        },
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SpacerAppBarAndStatusBar()
                // Day chips. The content lambda reads the state holders inside each item, so chips
                // redraw when the selection, the logged days or the day data change.
                LazyRow(
                    contentPadding = PaddingValues(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    content = dayListContent(dayList, mealPlan, defaultSelect, loggedDaysData, selectDayList)
                )

                // A day index of 0 hides the day content
                if(selectDayList.value.dayIndex != 0){
                    // The meal sections get the shared launcher, so returning from a food edit
                    // goes through the same result callback as a plan switch.
                    ShowDayRoute(launcher, selectDayList.value, mealPlan.element, defaultSelect.value, groupCode, viewModel)
                }
            }
        }
    )
    // Switch launches the plan list through the shared launcher with the journey code, so its
    // result drives the reload; terminate hands over to the confirmation dialog. Every choice
    // closes the chooser.
    if(showSwitch.value){
        // 切换确认弹窗
        ShowSwitchDialog(switchClick = {
            // 交换click
            viewModel.sendEvent(
                "nutrition-switch-mealplan",
                EventTypeEnum.CLICK.eventTypeCode,
                AnalyticsLog(
                    journey_view_code = journeyViewCode
                ))
            val intent = Intent(context, NutritionMealPlanListActivity::class.java).apply {
                putExtra("show_meal_plan_type", 3)
                putExtra("journeyViewCode", journeyViewCode)
            }
            launcher?.launch(intent)
            showSwitch.value = false
        }, cancelClick = {
            // 取消mealPlan
            showTerminate.value = true
            showSwitch.value = false
        }, dismiss = {
            // 关闭弹窗
            showSwitch.value = false
        })

    }

    // Confirming calls deleteMealPlan, whose result arrives through the deleteMealPlan effect
    // above, and sends an analytics click; dismissing only closes the dialog.
    if(showTerminate.value){
        // 终止弹窗
        TerminateDialog(cancelClick = {
            // 调用删除后的状态
            viewModel.deleteMealPlan()
            viewModel.sendEvent(
                "nutrition-mealplan-cancel-click",
                EventTypeEnum.CLICK.eventTypeCode,
                AnalyticsLog(
                    journey_view_code = journeyViewCode
                ))
            showTerminate.value = false
        }, dismiss = {
            // 关闭取消弹窗
            showTerminate.value = false
        })
    }
}

// 选择器
@Composable
fun ShowSwitchDialog(
    switchClick: () -> Unit,
    cancelClick: () -> Unit,
    dismiss: () -> Unit){
    // Tapping outside the dialog is handled like the third button and only dismisses.
    Dialog(onDismissRequest = {
        dismiss.invoke()
    }) {
        // Buttons map in order to switch, terminate and cancel.
        AlertDialogComponents(
            icon = painterResource(id = R.drawable.icon_nutrition_switch_meal_plan),
            title = cvStringResource(id = R.string.nutrition_detailpage_mealplan_switch_one_day_one_meal_plan),
            firstBtnText = cvStringResource(id = R.string.nutrition_detailpage_switch_meal_plan),
            secondBtnText = cvStringResource(id = R.string.nutrition_detailpage_mealplan_terminate),
            thirdBtnText = cvStringResource(id = R.string.action_cancel),
            firstBtnClick = {
                switchClick.invoke()
            },
            secondBtnClick = {
                cancelClick.invoke()
            },
            thirdBtnClick = {
                dismiss.invoke()
            }
        )
    }
}

// 终止mealPlan
@Composable
fun TerminateDialog(
    cancelClick: () -> Unit,
    dismiss: () -> Unit
) {
    // Tapping outside is handled like the second button and only dismisses.
    Dialog(onDismissRequest = { dismiss.invoke() }) {
        // The first button confirms termination; the second cancels.
        AlertDialogComponents(
            icon = painterResource(id = R.drawable.icon_nutrition_termianted_meal_plan),
            title = cvStringResource(id = R.string.nutrition_detailpage_mealplan_termination_meal_plan),
            content = cvStringResource(id = R.string.nutrition_detailpage_mealplan_termination_context),
            firstBtnText = cvStringResource(id = R.string.nutrition_detailpage_mealplan_terminate),
            secondBtnText = cvStringResource(id = R.string.action_cancel),
            firstBtnClick = {
               cancelClick.invoke()
            },
            secondBtnClick = {
                dismiss.invoke()
            }
        )
    }
}

/**
 * UI: 选择天数
 */
private fun dayListContent(
    dayList: ArrayList<DayList>,
    mealPlan: Ref.ObjectRef<NutritionMealPlan?>,
    defaultSelect: MutableState<DayList>,
    loggedDaysData: MutableState<MealPlanFoodDays>,
    selectDayList: MutableState<MealPlanData>
): LazyListScope.() -> Unit = {
    items(dayList.size) { index ->
        val data = dayList[index]
        // curDay is the plan's current day, or 1 with no plan. When the selected day's data has
        // dayIndex 0, every chip is drawn as selected.
        ShowDateList(data, mealPlan.element?.day ?: 1, defaultSelect.value.day, loggedDaysData.value, selectDayList.value.dayIndex == 0) {
            // Tapping a chip only sets the selection; the defaultSelect effect does the fetch.
            defaultSelect.value = data
        }
    }
}

// Shows the meals of one selected day of a meal plan.
@Composable
fun ShowDayRoute(
    launcher: ActivityResultLauncher<Intent>?,
    data: MealPlanData,
    mealPlan: NutritionMealPlan?,
    currentSelect: DayList,
    groupCode: String,
    viewModel: NutritionViewModel
) {
    // 显示当前天的早餐、午餐、晚餐、加餐
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // The four sections take typeOrder entries 0 to 3 with breakfast, lunch, dinner and snack
        // data in that order. Each builds the same LogMealPlanData from the chip's selected day,
        // not the plan's current day, so logging while viewing D5 sends dayIndex 5. The meal type
        // comes back from the section, and mealPlanId is null when no plan is stored.
        MealPlanTypeItem(
            typeCode = typeOrder[0],
            enable = true,
            data = data.breakfastData,
            dayIndex = currentSelect.day,
            groupCode = groupCode,
            viewModel = viewModel,
            onLogged = { foods, type ->
                viewModel.logFoodMealPlan(
                    data = LogMealPlanData(
                        dayIndex = currentSelect.day,
                        foodTypeCode = type,
                        foods = foods,
                        mealPlanId = mealPlan?.id,
                        saveTime = TimeUtils.getCurrentSaveTime()
                    )
                )
            },
            launcher = launcher
        )
        VerticalSpacer(8.dp)
        // Lunch section; its logging request is built the same way as breakfast's.
        MealPlanTypeItem(typeCode = typeOrder[1],
            enable = true,
            data = data.lunchData,
            dayIndex = currentSelect.day,
            groupCode = groupCode,
            viewModel = viewModel,
            launcher = launcher,
            onLogged = { foods, type ->
                viewModel.logFoodMealPlan(
                    data = LogMealPlanData(
                        dayIndex = currentSelect.day,
                        foodTypeCode = type,
                        foods = foods,
                        mealPlanId = mealPlan?.id,
                        saveTime = TimeUtils.getCurrentSaveTime()
                    )
                )
            })
        VerticalSpacer(8.dp)
        // Dinner section, same request shape.
        MealPlanTypeItem(typeCode = typeOrder[2],
            enable = true,
            data = data.dinnerData,
            dayIndex = currentSelect.day,
            groupCode = groupCode,
            viewModel = viewModel,
            launcher = launcher,
            onLogged = { foods, type ->
                viewModel.logFoodMealPlan(
                    data = LogMealPlanData(
                        dayIndex = currentSelect.day,
                        foodTypeCode = type,
                        foods = foods,
                        mealPlanId = mealPlan?.id,
                        saveTime = TimeUtils.getCurrentSaveTime()
                    )
                )
            })
        VerticalSpacer(8.dp)
        // Snack section, same request shape.
        MealPlanTypeItem(typeCode = typeOrder[3],
            enable = true,
            data = data.snackData,
            dayIndex = currentSelect.day,
            groupCode = groupCode,
            viewModel = viewModel,
            launcher = launcher,
            onLogged = { foods, type ->
                viewModel.logFoodMealPlan(
                    data = LogMealPlanData(
                        dayIndex = currentSelect.day,
                        foodTypeCode = type,
                        foods = foods,
                        mealPlanId = mealPlan?.id,
                        saveTime = TimeUtils.getCurrentSaveTime()
                    )
                )
            })
        VerticalSpacer(8.dp)
    }
}

/**
 * 显示选中的天数
 */
@Composable
private fun ShowDateList(
    data: DayList,
    curDay: Int,
    nowDay: Int,
    loggedDaysData: MealPlanFoodDays,
    allSelect: Boolean,
    onClick: () -> Unit
) {
    // True only for the chip one day before the plan's current day. Example: plan on day 4 marks
    // only D3; with no plan curDay is 1, and no chip matches because that would need day 0.
    val isClose = curDay - data.day == 1
    // Example: with D2 selected, only the D2 chip is selected unless allSelect forces all seven.
    val select = if(allSelect) true else data.day == nowDay
    DayListItem(data.text, isClose, select, loggedDays = loggedDaysData, day = data.day,onClick)
}

// One meal type section: header with total kcal, the food list and the "log selected" button.
@Composable
fun MealPlanTypeItem(
    launcher: ActivityResultLauncher<Intent>?,
    typeCode: String,
    enable: Boolean,
    data: List<FoodData?>?,
    dayIndex: Int,
    groupCode: String = "",
    viewModel: NutritionViewModel,
    onLogged: (List<FoodData>, String) -> Unit,
) {
    // Used to build the food detail intent.
    val context = LocalContext.current
    // Stored plan read on each composition; its day decides which day's foods start out selected.
    val mealPlan = NutritionUtil.getMealPlan()
    var logCount by remember { mutableStateOf(0) }
    // The log button shows only while some food of this type is still unlogged
    val showLogButton = enable && (data == null || getFoodLogCount(data) != data.size)
    // Foods selected for logging; on the plan's current day all unlogged foods start selected
    val currentLogCount = remember(mealPlan?.day == dayIndex, data?.map { it?.mealPlanFoodId }) {
        // The seed reruns when the current-day match or the set of foods changes. Refreshes of the
        // same foods do not re-seed the selection; only the LaunchedEffect below prunes it.
        mutableStateListOf<FoodData>().apply {
            // With no stored plan nothing starts out selected.
            if (mealPlan != null) {
                // Example: plan on day 2, viewing D2 with foods A (unlogged), B (logged) and a
                // null entry gives a selection of [A]; viewing D3 gives an empty one.
                if (mealPlan.day == dayIndex && data != null) {
                    data.forEach { food ->
                        if (food != null && food.logged == false) {
                            add(food)
                        }
                    }
                }
            }
        }
    }
    // When the data changes, keep only selected foods that are still unlogged
    LaunchedEffect(data) {
        // Pruning runs on each new data list; an empty selection has nothing to prune.
        if (currentLogCount.isNotEmpty()) {
            val list = mutableStateListOf<FoodData>()
            // Each selected food is matched by mealPlanFoodId against the new data.
            currentLogCount.map { food ->
                val item = data?.firstOrNull { it?.mealPlanFoodId == food.mealPlanFoodId }
                // Keeps the new object only while it is still unlogged; foods now logged or no
                // longer present are dropped. Example: selection [A, C] and new data with A logged
                // and C unlogged leaves just the new C.
                if (item != null && item.logged == false) {
                    list.add(item)
                }
            }
            // Clearing and refilling the same list instance keeps the remembered callbacks below
            // pointing at it.
            currentLogCount.clear()
            currentLogCount.addAll(list)
        }
    }
    // The log button is clickable only while at least one food is selected.
    val canLog = currentLogCount.isNotEmpty()
    // Kcal total of this meal type, truncated to a whole number by getTotalKcal.
    val totalKcal = getTotalKcal(data)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                CommonTheme.color.backgroundColorBgPrimary,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            )
    ) {
        Column(modifier = Modifier) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Any type code other than the three named ones gets the snack icon.
                val icon = when (typeCode) {
                    "breakfast" -> R.drawable.icon_nutrition_breakfast
                    "lunch" -> R.drawable.icon_nutrition_lunch
                    "dinner" -> R.drawable.icon_nutrition_dinner
                    else -> R.drawable.icon_nutrition_snacks
                }
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier.size(18.dp)
                )
                HorizontalSpacer(6.dp)
                Text(
                    text = NutritionUtil.typeCodeGetNmae(typeCode),
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textMdBold
                )
                // Weighted spacer pushes the kcal total to the end of the header row.
                Box(modifier = Modifier.weight(1f))
                Text(
                    text = cvStringResource(R.string.nutrition_detailpage_total_kcal) + ": " +
                            totalKcal.roundDoubleToString(),
                    color = CommonTheme.color.textColorTextTertiary,
                    style = CommonTheme.typography.textXsBold
                )
            }
            // 1dp divider under the header.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(CommonTheme.color.backgroundColorBgTertiary)
                    .height(1.dp)
            )
            // Null entries get no row. getFoodLogCount never counts them as logged, so a list
            // containing one keeps showLogButton true.
            data?.forEachIndexed { _, food ->
                if (food != null) {
                    // onChange is remembered against the list instance, so a re-seeded list gets a
                    // fresh callback; needSelect sets the initial check mark to match the seeding
                    // on the plan's current day.
                    FoodLogItem(
                        food,
                        showLogButton,
                        remember(currentLogCount) {
                            { isChecked: Boolean, item: FoodData ->
                                if (isChecked) {
                                    currentLogCount.add(item)
                                } else {
                                    currentLogCount.remove(item)
                                }
                            }
                        },
                        typeCode,
                        mealPlan?.day == dayIndex
                    ) {
                        // Opens the food detail screen with the meal type, the food, the viewed
                        // day and groupCode; it goes through the shared launcher, so its result
                        // refreshes the screen.
                        val intent = Intent(context, NutritionMealPlanFoodDetailActivity::class.java)
                        intent.putExtra("show_meal_plan_type", typeCode)
                        intent.putExtra("show_meal_plan_label", food)
                        intent.putExtra("show_meal_plan_day", dayIndex)
                        intent.putExtra("groupCode", groupCode)
                        launcher?.launch(intent)
                    }
                }
            }
            // Hidden once every food of this type is logged, which also hides each row's edit
            // icon.
            if (showLogButton) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                    ) {
                        // Brand or disabled colours follow canLog. The click passes canLog as its
                        // enabled flag and hands onLogged the live selection list itself, together
                        // with the type code.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp)
                                .background(
                                    if (canLog) {
                                        CommonTheme.color.backgroundColorBgBrandSolid
                                    } else {
                                        CommonTheme.color.backgroundColorBgDisabled
                                    },
                                    shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                                )
                                .onClick(
                                    canLog,
                                    onClick = remember(onLogged, currentLogCount, typeCode) {
                                        { onLogged(currentLogCount, typeCode) }
                                    },
                                ),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.icon_nutrition_add),
                                contentDescription = "",
                                modifier = Modifier.size(24.dp),
                                tint = if (canLog) {
                                    CommonTheme.color.foregroundColorFgWhiteAlt
                                } else {
                                    CommonTheme.color.foregroundColorFgDisabledSubtle
                                }
                            )
                            HorizontalSpacer(8.dp)
                            // Label shows the meal type name and how many foods are currently
                            // selected.
                            Text(
                                text = cvStringResource(
                                    R.string.nutrition_dailyintakepage_log_selected,
                                    NutritionUtil.typeCodeGetNmae(typeCode),
                                    currentLogCount.size
                                ),
                                color = if (canLog) {
                                    CommonTheme.color.textColorTextPrimaryOnBrand
                                } else {
                                    CommonTheme.color.textColorTextPlaceholderSubtitle
                                },
                                style = CommonTheme.typography.textMdSemiBold
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * One food row: a checkbox and edit icon for unlogged foods, a badge for logged ones. The check
 * mark is local state seeded from needSelect and reset whenever needSelect changes; toggles are
 * reported through onChange, but the mark is never read back from the parent's list.
 */
@Composable
private fun FoodLogItem(
    food: FoodData,
    isEnable: Boolean,
    onChange: (Boolean, FoodData) -> Unit,
    typeCode: String,
    needSelect: Boolean,
    search: () -> Unit,
) {
    var select by remember(needSelect) { mutableStateOf(needSelect) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onClick {
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart,) {
            Row(modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,) {
                val checkIcon = if(select) com.dallefen.cvdesign.R.drawable.cv_date_checked else com.dallefen.cvdesign.R.drawable.cv_date_today_unselected
                // Only logged == false gets a checkbox; a null logged flag gets no checkbox, no
                // edit icon and no badge.
                if (food.logged == false) {
                    Image(
                        painter = painterResource(checkIcon),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .onClick {
                                // Flips the local mark first, then reports the new value together
                                // with this food.
                                select = !select
                                onChange(select,food)
                            },
                    )
                    HorizontalSpacer(12.dp)
                }

                Column(modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start) {
                    Row(modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,) {

                        Text(
                            text = food.foodName ?: " ",
                            color = CommonTheme.color.textColorTextPrimary,
                            style = CommonTheme.typography.textSmBold
                        )
                    }
                    // Kcal goes through roundToCeiling and quantity through roundDoubleToString
                    // before they are joined into "kcal / quantity unit".
                    val calCal = food.kcal?.roundToCeiling()
                    val calCalQuantity = food.quantity?.roundDoubleToString()
                    val foodInfo = "${calCal} kcal / ${calCalQuantity} ${food.unitName}"

                    VerticalSpacer(2.dp)
                    Row(modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(R.drawable.icon_nutrition_fire),
                            contentDescription = "",
                            tint = CommonTheme.color.utilityError400,
                        )
                        Text(
                            text = foodInfo,
                            color = CommonTheme.color.textColorTextTertiary,
                            style = CommonTheme.typography.textXsRegular
                        )
                    }


                }

                // The edit icon needs both the section's log button to be visible and this food to
                // be unlogged.
                if (isEnable && food.logged == false) {
                    val editIcon = painterResource(R.drawable.icon_nutrition_pen)
                    Image(
                        painter = editIcon,
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .onClick {
                                search()
                            },
                    )

                }

                // Logged foods show a fixed badge instead of the checkbox and edit icon.
                if(food.logged==true){
                    Row(modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically) {
                        Surface(
                            shape = RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault),
                            border =  BorderStroke(1.dp, CommonTheme.color.borderColorBorderDisabled),
                            color = CommonTheme.color.backgroundColorBgDisabled,
                        ) {
                            Text(
                                text =  "Added to your daily log",
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                                style = CommonTheme.typography.textXsSemiBold,
                                color = CommonTheme.color.foregroundColorFgBrandPrimary,
                            )
                        }

                    }

                }
            }
        }

        // 1dp divider below each food row.
        Box(modifier = Modifier.fillMaxWidth().background(CommonTheme.color.backgroundColorBgTertiary) .height(1.dp))

    }

}

/**
 * Adds kcal over all foods, counting null foods and null kcal as 0, then truncates with toInt.
 * Example: 120.6 and 80.7 sum to 201.3 and return 201; a null or empty list returns 0.
 */
fun getTotalKcal(data: List<FoodData?>?): Int {
    var total = 0.0
    data?.forEach {
        total += (it?.kcal ?: 0.0)
    }
    return total.toInt()
}

/**
 * Counts foods whose logged flag is exactly true; null entries and null flags are not counted.
 * Example: [logged, unlogged, null] gives 1 against a size of 3, so the log button stays visible.
 */
fun getFoodLogCount(data: List<FoodData?>?): Int {
    var total = 0
    data?.forEach {
        if (it?.logged == true) {
            total ++
        }
    }
    return total
}
