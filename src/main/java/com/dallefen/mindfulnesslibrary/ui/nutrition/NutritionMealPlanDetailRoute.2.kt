package com.dallefen.mindfulnesslibrary.ui.nutrition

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
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionMealPlanListActivity
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.DayList
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanData
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanFoodDays
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.MealPlanFoodDaysStateUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanDataStateUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource
import kotlin.jvm.internal.Ref

@Composable
fun NutritionMealPlanDetailScreen(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    groupCode: String,
    journeyViewCode: String,
    viewModel: NutritionViewModel,
) {
    val context = LocalContext.current
    val mealPlanData = viewModel.mealPlanData.collectAsStateWithLifecycle()
    val logResult = viewModel.logState.collectAsStateWithLifecycle()
    val deleteMealPlan = viewModel.deleteMealPlan.collectAsStateWithLifecycle()
    val loggedDays = viewModel.loggedDays.collectAsStateWithLifecycle()
    // A new holder is built on every composition and filled from NutritionUtil.mealPlan, so it
    // always starts from the stored plan. Lambdas and effects captured in one composition share
    // that holder, which lets the reassignment in the firstOut effect reach the later getDay
    // calls.
    val mealPlan = Ref.ObjectRef<NutritionMealPlan?>().apply { element = NutritionUtil.mealPlan }
    val firstOut = remember { mutableStateOf(0) }
    // This is re-created whenever the plan changes, so the selection falls back to the plan's own
    // day, or day 1 when there is no plan.
    val defaultSelect = remember(mealPlan.element) { mutableStateOf(DayList(mealPlan.element?.day ?: 1)) }
    val selectDayList = remember { mutableStateOf(MealPlanData()) }

    val show = remember { mutableStateOf(false) }
    val showSuccess = remember { mutableStateOf(false) }
    val showDelete = remember { mutableStateOf(false) }
    val showSwitch = remember { mutableStateOf(false) }
    val showTerminate = remember { mutableStateOf(false) }

    // These are fixed chips for days 1 to 7. Day numbers are compared against the plan's day and
    // the selected day.
    val dayList = arrayListOf(
        DayList(1, "D1"),
        DayList(2, "D2"),
        DayList(3, "D3"),
        DayList(4, "D4"),
        DayList(5, "D5"),
        DayList(6, "D6"),
        DayList(7, "D7")
    )

    val loggedDaysData = remember{ mutableStateOf(MealPlanFoodDays()) }

    // The counter starts at 0, so nothing runs on first entry; the defaultSelect effect handles
    // the first load. Each RESULT_OK raises it by one, which reruns this block even when the plan
    // object looks the same.
    LaunchedEffect(firstOut.value) {
        if(firstOut.value > 0){
            // Clear the old day's data before reloading so content from the replaced plan is not
            // shown.
            selectDayList.value = MealPlanData()
            mealPlan.element = NutritionUtil.mealPlan
            // This reloads the plan's current day, not the previously selected day. A missing plan
            // sends id 0 and day 0.
            viewModel.getDay(mealPlan.element?.id ?: 0, mealPlan.element?.day ?: 0)
            viewModel.getMealPlanLogDays()
        }
    }

    if(show.value) {
        CommonLoadingDialog()
    }

    if(showSuccess.value) {
        CVToast(CVToast.Type.Info,
            true,
            cvStringResource(id = R.string.nutrition_detailpage_food_logged_success),
            3000L,
            rightIcon = painterResource(id = com.dallefen.lib_common.R.drawable.icon_log_success),
            icon = painterResource(id = R.drawable.icon_log_close),
            onDismiss = {
                showSuccess.value = false
            }
        )
    }

    if(showDelete.value) {
        CVToast(CVToast.Type.Info,
            true,
            cvStringResource(id = R.string.nutrition_detailpage_mealplan_terminated_success),
            3000L,
            rightIcon = painterResource(id = com.dallefen.lib_common.R.drawable.icon_log_success),
            icon = painterResource(id = R.drawable.icon_log_close),
            onDismiss = {
                showDelete.value = false
                findActivity(context)?.finish()
            }
        )
    }

    // Success stores the returned plan and Empty clears the stored plan. Both show the toast, and
    // dismissing that toast finishes the activity.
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

    // This runs on first composition and again whenever a day chip sets a new DayList. It loads
    // that day together with the logged-days markers.
    LaunchedEffect(defaultSelect.value) {
        viewModel.getDay(mealPlan.element?.id ?: 0, defaultSelect.value.day)
        viewModel.getMealPlanLogDays()
    }

    val launcher2 = LocalActivityResultRegistryOwner.current
    val activity = findActivity(context)
    // 路由跳转
    val launcher = remember(activity) {
        launcher2?.activityResultRegistry?.register(
            "myKey",
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if(result.resultCode == Activity.RESULT_OK){
                firstOut.value = firstOut.value + 1
            }else{
                viewModel.getDay(mealPlan.element?.id ?: 0, defaultSelect.value.day)
                viewModel.getMealPlanLogDays()
            }
        }
    }

    // Unregister when leaving composition so the registry no longer holds this callback.
    DisposableEffect(context) {
        onDispose {
            launcher?.unregister()
        }
    }

    LaunchedEffect(logResult.value) {
        val state = logResult.value
        // Empty counts as a successful log as well. Both clear the loading dialog, show the toast
        // and refresh the day and the logged markers.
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

    LaunchedEffect(loggedDays.value) {
        val state = loggedDays.value
        if(state is MealPlanFoodDaysStateUiState.Success){
            loggedDaysData.value = state.data
        }
    }

    // The flag show is shared with the log effect, so whichever state arrives last decides whether
    // the loading dialog is visible.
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

    CommonLayout(
        modifier = Modifier.background(
            CommonTheme.color.backgroundColorBgDisabled
        ),
        topBar = {
            // 顶部导航栏
            CVPageHeader(
                title = cvStringResource(id = R.string.nutrition_mealplan_title_my_meal_plan),
                titleColor = CommonTheme.color.textColorTextPrimary,
                menuIcon = painterResource(id = R.drawable.icon_nutrition_menu),
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                menuClickListener = topBarNavigationClick(context),
                searchClickListener = topBarSearchClick(showSwitch)
            )
        },
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SpacerAppBarAndStatusBar()
                LazyRow(
                    contentPadding = PaddingValues(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    content = dayListContent(dayList, mealPlan, defaultSelect, loggedDaysData, selectDayList)
                )

                // A day index of 0 hides the day content
                if(selectDayList.value.dayIndex != 0){
                    ShowDayRoute(launcher, selectDayList.value, mealPlan.element, defaultSelect.value, groupCode, viewModel)
                }
            }
        }
    )
    // The dialog is opened by the header's search button through topBarSearchClick(showSwitch).
    if(showSwitch.value){
        // 切换确认弹窗
        ShowSwitchDialog(switchClick = {
            // 交换click
            viewModel.sendEvent(
                "nutrition-switch-mealplan",
                EventTypeEnum.CLICK.eventTypeCode,
                AnalyticsLog(
                    journeyViewCode = journeyViewCode
                ))
            val intent = Intent(context, NutritionMealPlanListActivity::class.java).apply {
                // The list screen receives type 3 and the journey code. Its result comes back
                // through launcher.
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

    // Confirming here calls deleteMealPlan, and the outcome is handled by the deleteMealPlan
    // effect above.
    if(showTerminate.value){
        // 终止弹窗
        TerminateDialog(cancelClick = {
            // 调用删除后的状态
            viewModel.deleteMealPlan()
            viewModel.sendEvent(
                "nutrition-mealplan-cancel-click",
                EventTypeEnum.CLICK.eventTypeCode,
                AnalyticsLog(
                    journeyViewCode = journeyViewCode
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
    // The back button or an outside tap counts the same as the cancel button.
    Dialog(onDismissRequest = {
        dismiss.invoke()
    }) {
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
    Dialog(onDismissRequest = { dismiss.invoke() }) {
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
        // While no day data is loaded (dayIndex 0), every chip is drawn as selected. Tapping a
        // chip replaces defaultSelect, and that triggers the day load.
        ShowDateList(data, mealPlan.element?.day ?: 1, defaultSelect.value.day, loggedDaysData.value, selectDayList.value.dayIndex == 0) {
            defaultSelect.value = data
        }
    }
}

/**
 * 路由到log food页面中 或者 meal summary 页面
 */
@Composable
private fun ShowDayRoute(
    launcher: ActivityResultLauncher<Intent>?,
    data: MealPlanData,
    mealPlan: NutritionMealPlan?,
    defaultSelect: DayList,
    groupCode: String,
    viewModel: NutritionViewModel
) {
    Log.d("TAG========date", "${ data}")
    // A status of "skipped" or "logged" shows the summary. Any other status, including a missing
    // mealPlanIndex, shows the log-food route with an empty food list.
    if(data.mealPlanIndex?.status == "skipped" || data.mealPlanIndex?.status == "logged" ){//跳转到summary
        melPlanSummary(launcher, data, mealPlan, groupCode, journeyViewCode = viewModel.journeyViewCode)
    }else{//刷新页面
        // Calling toString on a null Int gives the text "null", and that text is passed here.
        LfaItemMealPlanRoute(data.mealPlanIndex?.foods ?: emptyList(), mealPlan?.day.toString(),
            mealPlan?.currentDay.toString(),
            data.mealPlanIndex?.cardIndex.toString(),
            data.mealPlanIndex?.totalCardNum.toString(),
            data.mealPlanIndex?.id ?: 0,
            data,
            defaultSelect,
            mealPlan?.acceptedPortionSize,
            journeyViewCode = viewModel.journeyViewCode,
                foodScan = {
                    viewModel.journeyViewCode?.let { it1 ->
                        scanFoodItem(launcher, it1)
                    }
                },
            foodSearch = {
                viewModel.journeyViewCode?.let { it1 ->
                    NutritionUtil.searchFood(launcher, it1)
                }
            }
            )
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
    // isClose marks the day just before curDay; for example, with curDay 4 only D3 is close.
    // select is forced true by allSelect, otherwise only the chip equal to nowDay is selected.
    val isClose = curDay - data.day == 1
    val select = if(allSelect) true else data.day == nowDay
    DayListItem(data.content, isClose, select, loggedDays = loggedDaysData, day = data.day,onClick)
}
