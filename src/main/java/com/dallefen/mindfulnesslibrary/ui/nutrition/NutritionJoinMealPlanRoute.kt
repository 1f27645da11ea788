/*
 * Shows a screen for joining or switching to a nutrition meal plan and reacts to the result of
 * that request. The route collects several NutritionViewModel flows into local Compose state. On
 * first composition it asks the view model for personalization, the current plan and the plan
 * detail. It then hands the plain values to the stateless screen. The screen shows a header image,
 * four meal sections and one bottom button; its dialogs end in viewModel.joinMealPlan, called with
 * or without a second argument of true. When the join succeeds, the route either shows a success
 * toast (type 3) or opens the meal plan detail activity and finishes the current one.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal
import com.dallefen.cvdesign.CVToast
import com.dallefen.cvdesign.designsystem.BackPageLoadingDialog
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.Food
import com.dallefen.mindfulnesslibrary.network.entity.FoodData
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanDetail
import com.dallefen.mindfulnesslibrary.network.entity.NutritionMealPlan
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import com.dallefen.mindfulnesslibrary.uistate.MealPlanDetailUiState
import com.dallefen.mindfulnesslibrary.uistate.NutritionMealPlanStateUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource
import com.ralravio.cvresource.compose.cvStringResourceByName
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel

/**
 * Stateful entry point: turns view-model flows into local state, starts the loads once and handles
 * what happens after a join. The `type`, `id`, `groupCode` and `journeyViewCode` arguments are
 * passed through to navigation, the NutritionUtil lookup, analytics and the screen.
 */
@Composable
fun NutritionJoinMealPlanRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    type: Int,
    id: Int,
    groupCode: String,
    journeyViewCode: String,
    viewModel: NutritionViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // Starts as true, so the loading dialog appears on the very first frame. The joinMealPlanData
    // effect below runs once with the flow's initial value and clears this flag unless that value
    // is Loading.
    var isShowLoading by remember { mutableStateOf(true) }
    // Despite its name, this holds the personalization result; it only feeds currentMealPlanData,
    // the boolean that picks the bottom button.
    val currentMealPlan by viewModel.personalizationState.collectAsStateWithLifecycle()
    val joinMealDetailDataState by viewModel.joinMealPlanData.collectAsStateWithLifecycle()
    val currentState by viewModel.currentMealPlan.collectAsStateWithLifecycle()
    // Passed to the screen as `data`: true shows the switch-plan button, and false shows the
    // personalized-plan button with its extra dialog.
    var currentMealPlanData by remember { mutableStateOf(false) }
    var isFinish by remember { mutableStateOf(false) }
    // Latest plan from viewModel.currentMealPlan; it is reset to null when that flow reports
    // Empty.
    var currentData by remember { mutableStateOf<NutritionMealPlan?>(null) }

    LaunchedEffect(currentState) {
        if (currentState is NutritionMealPlanStateUiState.Success) {
            currentData = (currentState as NutritionMealPlanStateUiState.Success).data
            // Keeps NutritionUtil's stored plan in step with the server's current plan, so later
            // NutritionUtil.getMealPlan lookups see it.
            NutritionUtil.updateMealPlan(currentData)
        } else if (currentState is NutritionMealPlanStateUiState.Empty) {
            currentData = null
        }
    }
    LaunchedEffect(currentMealPlan) {
        // Success and Empty are the only states that change the flag, and Empty maps to false. For
        // example, Success(true) sets true, then Empty sets false, while a Loading or error state
        // in between keeps the last value.
        if (currentMealPlan is CogCommonBooleanUiState.Success || currentMealPlan == CogCommonBooleanUiState.Empty) {
            currentMealPlanData = (currentMealPlan as? CogCommonBooleanUiState.Success)?.data ?: false
        }
    }

    // Reacts to the result of viewModel.joinMealPlan. Only Success leaves this screen; every other
    // non-Loading state just hides the loading dialog.
    LaunchedEffect(joinMealDetailDataState) {
        when (joinMealDetailDataState) {
            is NutritionMealPlanStateUiState.Success -> {
                isShowLoading = false
                val nutritionMealPlan = (joinMealDetailDataState as NutritionMealPlanStateUiState.Success).data
                // Records the newly joined plan in NutritionUtil before any navigation, so the
                // next screen can read it from there.
                NutritionUtil.updateMealPlan(nutritionMealPlan)
                // With type 3 the screen stays open and sets isFinish, and the success toast then
                // handles leaving. Any other type navigates at once.
                if (type == 3) {
                    isFinish = true
                } else {
                    WellnessTool.startNutritionMealPlanDetailActivity(context,
                        groupCode, journeyViewCode)
                    // Finishing after starting the detail activity takes this screen off the back
                    // stack. Pressing back from the detail screen therefore does not return here.
                    context.findActivity()?.finish()
                }
            }
            is NutritionMealPlanStateUiState.Loading -> {
                isShowLoading = true
            }
            else -> {
                isShowLoading = false
            }
        }
    }

    // Runs once when the route enters composition. The plan label comes from NutritionUtil's
    // stored plan for `id`, and an empty string is sent when no plan is stored for that id.
    LaunchedEffect(Unit) {
        val label = NutritionUtil.getMealPlan(id)
        viewModel.getPersonalization(label?.mealPlanLabel?:"")
        viewModel.getMealPlan()
    }

    // Success toast for type 3. Its close handler first sets RESULT_OK on the hosting activity, so
    // the caller can tell the switch succeeded, then finishes it and opens the detail activity.
    if(isFinish){
        CVToast(
            CVToast.Type.Info,
            showClose = true,
            text = cvStringResource(R.string.nutrition_mealplan_popup_tips_switched_success),
            duration = 3000,
            icon = painterResource(com.dallefen.lib_common.R.drawable.icon_log_success),
            closeIcon = painterResource(id = R.drawable.icon_log_close),
            onClose = {
                isFinish = false
                val intent = Intent()
                context.findActivity()?.setResult(Activity.RESULT_OK, intent)
                context.findActivity()?.finish()

                WellnessTool.startNutritionMealPlanDetailActivity(context,
                    groupCode, journeyViewCode)
            }
        )
    }

    // Plan detail used to draw the header, description and meal lists.
    val mealPlanDetailState by viewModel.mealPlanItem2.collectAsStateWithLifecycle()
    var dataList by remember {
        mutableStateOf(MealPlanDetail())
    }
    // Only a Success state replaces dataList. Loading or error states keep the previous value,
    // which at first is an empty MealPlanDetail(), so the UI falls back to its default strings.
    LaunchedEffect(mealPlanDetailState) {
        if (mealPlanDetailState is MealPlanDetailUiState.Success) {
            dataList = (mealPlanDetailState as MealPlanDetailUiState.Success).data
        }
    }
    // Separate one-time load of the displayed plan's detail, keyed on Unit so recomposition does
    // not request it again.
    LaunchedEffect(Unit) {
        viewModel.getMealPlanDetail3(id)
    }
    if(isShowLoading){
        // The dialog's callback clears the flag, so dismissing it hides the loading overlay even
        // while a request is still running.
        BackPageLoadingDialog {isShowLoading = false}
    }
    // Looked up again on every recomposition. This is the same label sent to getPersonalization,
    // and the screen later passes it to joinMealPlan.
    val label = NutritionUtil.getMealPlan(id)?.mealPlanLabel?: ""
    NutritionJoinMealPlanScreen(composeNavigator,
        scaffoldState, type, label, id , dataList, currentMealPlanData, journeyViewCode, viewModel
        )
}

/**
 * Stateless rendering of the plan, plus the dialog flow that decides how joinMealPlan is called.
 * `data` chooses the button and `type` 3 always routes through the switch confirmation.
 */
@Composable
fun NutritionJoinMealPlanScreen(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    type: Int,
    label: String,
    id: Int,
    dataList: MealPlanDetail,
    data: Boolean,
    journeyViewCode: String,
    viewModel: NutritionViewModel
) {
    val context = LocalContext.current
    // Controls UserPreviousDialog, which is reached only from the personalized-plan button.
    val showDialog = remember { mutableStateOf(false) }
    // Controls UserSwitchDialog, which is reached only when type is 3.
    val showSwitchDialog = remember { mutableStateOf(false) }

    CommonLayout(modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
        appBar = {
            CVPageHeader(titleName = "",
                titleColor = CommonTheme.color.textColorTextPrimaryOnBrand,
                leftAction = { context.findActivity()?.finish() },
                leftIcon = painterResource(id = com.dallefen.lib_common.R.drawable.icon_rollback),
                modifier = Modifier.containWindowInseTop(true)
            )
        }, content = {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .background(CommonTheme.color.backgroundColorBgTertiary), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,) {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                        // An empty string is passed when iconUrl is null, so Glide receives a
                        // model instead of null.
                        GlideImage(imageModel = {
                            dataList.iconUrl ?: ""
                        }, modifier = Modifier
                            .fillMaxWidth()
                            .height(250.dp), imageOptions =  ImageOptions(contentScale = ContentScale.Crop))

                        // Declared after the image inside the same Box, so it is drawn on top as a
                        // tinted layer of the same 250dp height.
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .height(250.dp)
                            .background(colorResource(id = com.dallefen.cvdesign.R.color.tans)))
                    }
                    // Also a child of the outer Box, so the title and description lie over the
                    // image. The spacer first pushes them below the status bar and app bar.
                    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,) {
                        SpacerAppBarAndStatusBar()
                        val mealPlan = NutritionUtil.getMealPlan(id)
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,) {
                            VerticalSpacer(8.dp)
                            // Falls back to a generic title string when the detail has no
                            // mealPlanTitle, for example before the detail request succeeds.
                            Text(text = dataList.mealPlanTitle?: cvStringResource(id = R.string.nutrition_join_meal_plan_title), color = CommonTheme.color.textColorTextPrimaryOnBrand, style = CommonTheme.typography.disPlayXsSemiBold)
                            VerticalSpacer(16.dp)
                            Box(modifier = Modifier
                                .background(
                                    CommonTheme.color.backgroundColorBgPrimary,
                                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                                )
                                .padding(16.dp), contentAlignment = Alignment.Center) {
                                // Description fallback: the stored plan's title is formatted into
                                // a template. If no stored plan exists, the literal "Heart Healthy
                                // Diet" is used instead.
                                Text(text = dataList.description?: cvStringResource(id = R.string.nutrition_mealplan_introduction_desc, mealPlan?.mealPlanTitle?:"Heart Healthy Diet"), color = CommonTheme.color.textColorTextPlaceholder, style = CommonTheme.typography.textXsRegular)
                            }
                        }
                    }
                }
                // The scrolling meal list and the bottom button bar share this Box. The bar is a
                // fillMaxSize column aligned to the bottom, so it overlays the end of the list.
                Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,) {
                        Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,) {
                            VerticalSpacer(16.dp)
                            Text(text = cvStringResource(id = R.string.nutrition_join_meal_plan_list_title), color = CommonTheme.color.textColorTextSecondary, style = CommonTheme.typography.textXsRegular)
                            VerticalSpacer(8.dp)
                            // These type codes must match the `when` in MealPlanItem and
                            // NutritionUtil.typeCodeGetNmae. A null list becomes empty, which
                            // still draws the section header with a total of 0.
                            MealPlanItem("breakfast", dataList.breakfastData?: arrayListOf(), viewModel)
                            VerticalSpacer(8.dp)
                            MealPlanItem("lunch", dataList.lunchData?: arrayListOf(), viewModel)
                            VerticalSpacer(8.dp)
                            MealPlanItem("dinner", dataList.dinnerData?: arrayListOf(), viewModel)
                            VerticalSpacer(8.dp)
                            MealPlanItem("snacks", dataList.snackData?: arrayListOf(), viewModel)
                            VerticalSpacer(8.dp)
                        }
                        // Extra space at the end lets the last meal section scroll up past the
                        // overlaid button bar.
                        VerticalSpacer(80.dp)
                    }
                    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.Start,) {
                        Row(modifier = Modifier
                            .fillMaxWidth()
                            .background(color = CommonTheme.color.backgroundColorBgPrimary),  horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically,) {
                            Surface(modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp), shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)) {
                                // When true, type 3 asks for confirmation first and other types
                                // join at once with only the label. When false, the user first
                                // sees the personalized-plan dialog.
                                if(data){
                                    CVButton(text = cvStringResource(id = R.string.nutrition_mealplan_popup_button_switch_meal_plan), size = CVButton.Size.lg, modifier = Modifier.fillMaxWidth(), onClick = {
                                        if(type == 3){
                                            showSwitchDialog.value = true
                                        }else{
                                            viewModel.joinMealPlan(label)
                                        }
                                    }, hierarchy = CVButton.Hierarchy.SecondaryBrand)
                                }else{
                                    CVButton(text = cvStringResourceByName("nutrition_eat_plate_personalized_button"), size = CVButton.Size.lg, modifier = Modifier.fillMaxWidth(), onClick = {
                                        showDialog.value = true
                                    }, hierarchy = CVButton.Hierarchy.PrimaryBrand)
                                }
                            }

                        }
                    }
                }
            }
        }

    })
    if(showDialog.value){
        // Apply joins with the second argument true, while dismiss joins without it. With type 3,
        // both paths instead open the switch dialog, which itself always joins with true.
        UserPreviousDialog(onApply = {
            if (type == 3){
                showSwitchDialog.value = true
            }else{
                viewModel.joinMealPlan(label,true)

            }
            showDialog.value = false
        }, onDismiss = {
            showDialog.value = false
            if (type == 3){
                showSwitchDialog.value = true
            }else{
                viewModel.joinMealPlan(label)
            }
        })
    }
    if(showSwitchDialog.value){
        // Confirming sends the switch request, closes the dialog and logs a click event tagged
        // with journeyViewCode; cancelling only closes the dialog.
        UserSwitchDialog(onApply = {
            viewModel.joinMealPlan(label,true)
            showSwitchDialog.value = false
            viewModel.sendEvent("nutrition-switch-mealplan", EventTypeEnum.CLICK.eventTypeCode, AnalyticsLog(journey_view_code = journeyViewCode))
        }, onDismiss = {
            showSwitchDialog.value = false

        })
    }
}

/**
 * One meal section: a header with an icon, the section name and the summed calories, then one row
 * per food, with 1dp dividers after the header and after each row.
 */
@Composable
fun MealPlanItem(typeCode: String, data: List<FoodData>, viewModel: NutritionViewModel) {
    val showDialog = remember { mutableStateOf(false) }
    val showDialog2 = remember { mutableStateOf(Triple(false, Food(),"")) }
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(
            CommonTheme.color.backgroundColorBgPrimary,
            shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
        ), contentAlignment = Alignment.TopStart) {

        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,) {
            Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically,) {
                // Only the first three codes are matched exactly; any other string, "snacks"
                // included, gets the snacks icon.
                Icon(painter = painterResource(id =when(typeCode){
                    "breakfast" -> R.drawable.icon_nutrition_breakfast
                    "lunch" -> R.drawable.icon_nutrition_lunch
                    "dinner" -> R.drawable.icon_nutrition_dinner
                    else -> R.drawable.icon_nutrition_snacks
                }), contentDescription = "", modifier = Modifier.size(18.dp), tint = CommonTheme.color.foregroundColorFgSecondary)
                HorizontalSpacer(6.dp)
                Text(text = NutritionUtil.typeCodeGetNmae(typeCode), color = CommonTheme.color.textColorTextPrimary, style = CommonTheme.typography.textMdBold)
                Box(modifier = Modifier.weight(1f))
                // Foods with null kcal count as 0. For example, kcal values 120.0, null and 80.5
                // give a total of 200.5 before roundDoubleToString formats it.
                var totalKn = 0.0
                data.forEach {
                    totalKn += it.kcal?: 0.0
                }
                Text(text = cvStringResource(id = R.string.nutrition_detailpage_total_kcal) + ": " + totalKn.roundDoubleToString(), color = CommonTheme.color.textColorTextTertiary, style = CommonTheme.typography.textXsBold)
            }
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(CommonTheme.color.backgroundColorBgTertiary)
                .height(1.dp))

            data.forEach {
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .onClick {
                    }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,) {
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp), contentAlignment = Alignment.TopStart) {
                        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically,) {
                            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start,) {
                                Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top,) {
                                    // A single space stands in for a missing name, so the row
                                    // keeps its text height.
                                    Text(text = it.foodName?: " ", color = CommonTheme.color.textColorTextPrimary, style = CommonTheme.typography.textSmBold)
                                }
                                VerticalSpacer(6.dp)
                                Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically,) {
                                    Icon(painter = painterResource(id = R.drawable.icon_nutrition_fire), contentDescription = "", tint = CommonTheme.color.utilityError400)
                                    // kcal is shown unformatted, while quantity goes through
                                    // roundDoubleToString only when it is non-null. In a Kotlin
                                    // string template, a null kcal, quantity or unitName is
                                    // written out as the text "null".
                                    Text(text = "${it.kcal} ${cvStringResource(id = R.string.nutrition_assessment_formpage_unit_kcal)} / ${it.quantity?.let { it1 ->
                                        it1.roundDoubleToString()
                                    }} ${it.unitName}", color = CommonTheme.color.textColorTextTertiary, style = CommonTheme.typography.textXsRegular)
                                }
                            }

                        }
                    }
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .background(CommonTheme.color.backgroundColorBgTertiary)
                        .height(1.dp))
                }
            }
        }
    }
}

/**
 * Prompt shown from the personalized-plan button; it passes both callbacks unchanged to CVModal.
 */
@Composable
fun UserPreviousDialog(onApply: () -> Unit, onDismiss: () -> Unit) {
    CVModal(status = CVModal.Status.DEFAULT, title = cvStringResource(id = R.string.nutrition_dialog_user_previous_title), message = cvStringResource(id = R.string.nutrition_dialog_user_previous_message), onDismiss = onDismiss, positiveButton = cvStringResource(id = R.string.nutrition_dialog_user_previous_button_confirm), negativeButton = cvStringResource(id = R.string.nutrition_dialog_user_previous_button_cancel), onApply = onApply, positiveButtonStyle = CVButton.Hierarchy.PrimaryBrand)
}
/**
 * Confirmation shown before switching plans when type is 3; it has no title and passes both
 * callbacks unchanged to CVModal.
 */
@Composable
fun UserSwitchDialog(onApply: () -> Unit, onDismiss: () -> Unit) {
    CVModal(status = CVModal.Status.DEFAULT, title = "", message = cvStringResource(
        id = R.string.nutrition_dialog_user_switch_message), onDismiss = onDismiss, positiveButton = cvStringResource(
        id = R.string.nutrition_dialog_user_switch_button_confirm), negativeButton = cvStringResource(
        id = R.string.nutrition_dialog_user_switch_button_cancel), onApply = onApply, positiveButtonStyle = CVButton.Hierarchy.PrimaryBrand)
}
