/*
 * Shows a food's nutrition detail and lets the user log it. The route keeps the typed quantity and
 * the chosen serving size as remembered state, and any change to either asks the view model for a
 * new calculation. The view model's calculation state picks what is drawn: the content screen when
 * it is Success, a skeleton while it is Loading, and otherwise a page with only a back header. The
 * content screen reports quantity edits, unit-picker taps and log requests back up to the route
 * through callbacks, so all shared state stays in the route. A Success in the view model's log
 * state shows a toast whose close leaves this screen and opens the daily intake page.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.foundation.background
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.cvdesign.CVToast
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.toCvDouble
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.FoodHistoryBean
import com.dallefen.mindfulnesslibrary.network.entity.ServingSize
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compoent.AzumioNutritionDetailSkeleton
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compoent.LogFoodBottomSheet
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.AzumioNutritionDetailUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel
import java.util.Locale
import android.app.Activity
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import com.dallefen.cvdesign.CVButton
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.utils.truncateAndAppendDots
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.network.entity.AzumioNutritionResponse
import com.dallefen.mindfulnesslibrary.network.entity.SaveFoodRequest
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compoent.LogFoodSubmitBar
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compoent.NutritionSummaryCard
import com.dallefen.mindfulnesslibrary.util.keepOneDecimalIfHasFraction
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionUtil
import com.ralravio.cvresource.compose.cvStringResourceByName
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.dallefen.cvdesign.CVBottomSheet

// Detail route: recalculates the food when quantity or unit change, saves the food to the history,
// and shows the nutrition content, the unit dialog, the log-food sheet and a toast after logging.
@Composable
fun AzumioNutritionDetailRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    displayName: String,
    refCode:String,
    quantity: String,//份数
    servingWeight: String,//每份多少
    servingUnit:String ,//单位
    kcal: String,
    fat: String,
    protein: String,
    type: String,
    groupCode: String,
    journeyViewCode: String,
    viewModel: AzumioNutritionViewModel = koinViewModel()
) {
    // Log state is collected with lifecycle awareness, so collection pauses while the lifecycle is
    // below its active level; the calculation state is collected for as long as this composable
    // stays composed.
    val logState = viewModel.logState.collectAsStateWithLifecycle()
    val foodCalculateDetailState = viewModel.foodCalculateDetailState.collectAsState()

    // Seeded from the route argument only on first composition; remember has no key, so a
    // different quantity argument passed later to the same composition is ignored and user edits
    // win.
    val quantityState = remember { mutableStateOf(quantity) }

    // Controls whether the log-food bottom sheet is composed; it is set true by the content
    // screen's log callback and false by the sheet's close action.
    val showLogFood = remember { mutableStateOf(false) }
    // Drives the CommonLoadingDialog further down: the dialog is composed only while this holds
    // true.
    var loadingState = remember { mutableStateOf(false) }
    // Toggled by the serving selector row, and cleared by the unit dialog on close or confirm; the
    // dialog is drawn only while this is true.
    val expandState = remember { mutableStateOf(false) }
    val calculatedValue = remember { mutableStateOf(0.0) }
    // Starts from the serving unit and weight passed into the route. The only later write is the
    // unit dialog's confirm, which always passes a non-null ServingSize, so the safe calls that
    // read this state below always find a value here.
    val reqCurrentSelect = remember {
        mutableStateOf<ServingSize?>(
            ServingSize(
                servingUnit, servingWeight.toCvDouble(Locale.ROOT)
            )
        )
    }


    val unitText = remember { mutableStateOf("") }
    // Both the quantity text and the selected serving are keys, so typing in the quantity field or
    // confirming a new unit cancels any running block and starts a new calculation request.
    LaunchedEffect(quantityState.value, reqCurrentSelect.value) {
        // An empty quantity, for example after the user deletes every digit, sends no request, so
        // the last calculation result stays on screen until a non-empty value is typed.
        if (quantityState.value.isNotEmpty()) {
            // The serving weight goes out as a Double's text form; a weight of 240.0 is sent as
            // "240.0" even if the route received "240".
            viewModel.getFoodCalculate(
                displayName,
                refCode,
                quantityState.value,
                reqCurrentSelect.value?.servingWeight.toString()
            )
        }
    }

    // Keyed on Unit, so the history entry is saved once when the route enters composition, not on
    // recomposition or later quantity edits; the quantity read here is therefore the starting
    // value.
    LaunchedEffect(Unit) {
        viewModel.saveHistory( FoodHistoryBean(
            0.0,
            refCode,
            fat.toCvDouble(),
            refCode,
            "",
            "",
            kcal.toCvDouble(),
            displayName,
            protein.toCvDouble(),
            quantityState.value.toCvDouble(),
            "",
            0,
            servingUnit?:"",
            "",
            "",
            "synonym",
            servingWeight.toCvDouble(),
            refCode
        ))
    }
    // Held for the back actions in the skeleton and fallback header, and for starting the daily
    // intake activity after a successful log.
    val context = LocalContext.current
    // Copied into a local val because the state's value property cannot be smart cast; the local
    // lets the Success branch read data directly.
    val _foodstate = foodCalculateDetailState.value
    when (_foodstate) {
        is AzumioNutritionDetailUiState.Success -> {
            // Receives the current quantity and serving from route state, so each edit or unit
            // change recomposes it with the new values; the serving weight is passed as the
            // Double's text, such as "240.0".
            NutritionContentScreen(
                data = _foodstate.data,
                displayName = displayName,
                quantity = quantityState.value,
                servingWeight = reqCurrentSelect.value?.servingWeight.toString() ?: "",
                servingUnit = reqCurrentSelect.value?.unit ?: "",
                refCode = refCode,
                onQuanntityChange = {
                    quantityState.value = it
                },
                onShowExpand = {
                    expandState.value = !expandState.value
                },
                onShowLogFood = {
                    showLogFood.value = true
                },
                saveFood = {
                    viewModel.saveFood(it)
                }
            )
            // The dialog sits inside the Success branch, so while the calculation state is
            // anything else it is not drawn even if expandState is still true, and it returns once
            // Success comes back.
            if (expandState.value) {
                // Passing null as the preselected size means no tile is highlighted when the
                // dialog opens, and its Confirm button does nothing until the user taps a tile.
                DetailSelectUnitDialog(
                    _foodstate.data.servingSizes,
                    null,
                    onCloseAction = { expandState.value = false },
                    confirmAction = {
                        reqCurrentSelect.value = it
                        expandState.value = false
                    }
                )
            }
        }

        is AzumioNutritionDetailUiState.Loading -> {
            // Back finishes the Activity that findActivity returns for the current context; if it
            // returns null, the tap does nothing.
            AzumioNutritionDetailSkeleton(//加载样式
                onBackClick = {
                    val activity = context.findActivity()
                    activity?.finish()
                }
            )
        }

        else -> {
            // Covers every state that is neither Success nor Loading: only the back header is
            // shown and the content slot is empty.
            CommonLayout(
                modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
                appBar = {
                    CVPageHeader(
                        titleName = "",
                        titleColor = CommonTheme.color.textColorTextPrimary,
                        leftIconColor = CommonTheme.color.foregroundColorFgSecondary,
                        leftBgColor = Color(CommonTheme.color.backgroundColorBgTertiary.value),
                        modifier = Modifier.containWindowInseTop(true),
                        leftAction = {
                            val activity = context.findActivity()
                            activity?.finish()
                        }
                    )

                }
            ) {
            }
        }
    }

    // Composed after the state branches, so it draws over whichever branch is showing;
    // initialQuantity is the quantity text as it stands when the sheet is composed.
    if (showLogFood.value) {
        // Its confirm starts viewModel.saveFood but does not clear showLogFood; the sheet stays
        // until its own close action runs or the route is left after the success toast.
        LogFoodBottomSheet(
            displayName = displayName,
            refCode = refCode,
            initialQuantity = quantityState.value,
            servingWeight = reqCurrentSelect.value?.servingWeight.toString(),
            servingUnit = reqCurrentSelect.value?.unit ?: "",
            isLoading = logState.value is UiState.Loading,
            onCloseAction = {
                showLogFood.value = false
            },
            confirmAction = {
                viewModel.saveFood(
                    it
                )

            }
        )
    }


    // Checked on every recomposition, so the toast stays composed for as long as the log state
    // remains Success.
    when (logState.value) {
        is UiState.Success -> {//添加到日志中，成功

            // Closing the toast first pops this route off the navigator's back stack and then
            // starts the daily intake activity with the group and journey view codes.
            CVToast(
                type = CVToast.Type.Info,
                showClose = true,
                text = cvStringResource(R.string.nutrition_dailyintakepage_logged_success),
                duration = 3000,
                icon = painterResource(id = com.dallefen.lib_common.R.drawable.icon_log_success),
                closeIcon = painterResource(id = R.drawable.icon_log_close),
                onClose = {
                    //关闭toast弹窗
                    composeNavigator.popBackStack()
                    WellnessTool.startAzumioNutritionDailyIntakeActivity(//跳转日志页面
                        context,
                        groupCode = groupCode,
                        journeyViewCode
                    )
                })
        }

        else -> {}
    }
    // Gated by the loadingState flag held in this route, not by logState or the calculation state.
    if (loadingState.value) {//加载弹窗
        CommonLoadingDialog()
    }

    DisposableEffect(Unit) {
        onDispose {
        }
    }
}

/**
 * Stateless with respect to the food data: every value it shows comes from its parameters, and
 * user actions go back up through the four callbacks. It keeps only local UI flags, and those
 * survive recomposition but not leaving composition.
 */
@Composable
private fun NutritionContentScreen(
    data: AzumioNutritionResponse,
    displayName: String,
    quantity: String,
    servingWeight: String,
    servingUnit: String,
    refCode: String,
    onQuanntityChange: (String) -> Unit,
    onShowExpand: () -> Unit,
    onShowLogFood: () -> Unit,
    saveFood: (SaveFoodRequest) -> Unit
) {
    // Used only by the header's back action.
    val ctx = LocalContext.current
    // While true, the collapse arrow at the foot of the expanded breakdown is shown; it starts
    // true.
    val needExpand = remember { mutableStateOf(true) }
    val expandFlag = remember { mutableStateOf(false) }
    // Starts true, so the full per-nutrient breakdown shows first; the collapse arrow sets it
    // false and the summary card's callback writes it back.
    val expandList = remember { mutableStateOf(true) }
    // Passed to LogFoodSubmitBar as its enabled flag.
    val isEnable = remember { mutableStateOf(true) }
    // Handed as the state holder itself to SaveFoodAction, so the value that code reads or writes
    // persists across recompositions of this screen.
    val selectType = remember { mutableStateOf("") }

    // Unlike the route's other headers, which go through findActivity, this back action finishes
    // only when LocalContext is itself an Activity; otherwise the safe cast gives null and the
    // click does nothing.
    CommonLayout(
        modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
        appBar = {
            CVPageHeader(
                titleName = "",
                titleColor = CommonTheme.color.textColorTextPrimary,
                leftIconColor = CommonTheme.color.foregroundColorFgSecondary,
                leftBgColor = CommonTheme.color.backgroundColorBgTertiary,
                modifier = Modifier.containWindowInseTop(true),
                leftAction = { (ctx as? Activity)?.finish() }
            )
        },
        content = {
            Column(Modifier.fillMaxSize()) {
                // weight(1f) makes the scrolling column take all height the submit bar leaves, so
                // the bar stays fixed at the bottom while the content above it scrolls.
                Column(
                    Modifier
                        .weight(1f)
                        .padding(start = CommonTheme.spacing.spacingSpacingLg, end = CommonTheme.spacing.spacingSpacingLg)
                        .verticalScroll(rememberScrollState())
                ) {
                    // Reserves the height of the app bar and status bar, so the title starts below
                    // the header that CommonLayout draws.
                    SpacerAppBarAndStatusBar()
                    
                    Text(
                        text = displayName,
                        color = CommonTheme.color.textColorTextPrimary,
                        style = CommonTheme.typography.textXlSemiBold,
                        textAlign = TextAlign.Start
                    )
                    
                    VerticalSpacer(12.dp)
                    
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                        // Remembered inside the Row so the text field keeps the same interaction
                        // source across recompositions.
                        val interactionSource = remember { MutableInteractionSource() }
                        // Quantity input
                        Box(
                            modifier = Modifier
                                .width(60.dp)
                                .background(
                                    CommonTheme.color.backgroundColorBgPrimary,
                                    RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // The field is fully hoisted: it shows the quantity parameter, and
                            // each keystroke goes up to the route's quantityState. That makes the
                            // route recompose this screen and start a new calculation. The number
                            // keyboard type only chooses the on-screen keyboard, so whatever
                            // string the user enters reaches the callback.
                            BasicTextField(
                                value = quantity,
                                onValueChange = { onQuanntityChange(it) },
                                modifier = Modifier
                                    .height(40.dp)
                                    .padding(horizontal = 16.dp),
                                textStyle = CommonTheme.typography.textXsRegular.copy(
                                    color = CommonTheme.color.textColorTextPrimary,
                                    textAlign = TextAlign.Start
                                ),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                singleLine = true,
                                interactionSource = interactionSource,
                                decorationBox = { innerTextField ->
                                    Box(contentAlignment = Alignment.CenterStart) {
                                        // The decoration box only places the inner field at
                                        // centre-start; it adds no placeholder or border.
                                        innerTextField()
                                    }
                                }
                            )
                        }
                        
                        HorizontalSpacer(8.dp)
                        
                        // Serving selector
                        Row(
                            modifier = Modifier
                                .weight(1f)
                                .height(40.dp)
                                .background(
                                    CommonTheme.color.backgroundColorBgPrimary,
                                    RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                                )
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .onClick { onShowExpand() },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Because a method call binds tighter than +, truncateAndAppendDots
                            // applies only to the "(weight g)" part; with unit "cup" and weight
                            // "240.0", "cup" is kept whole and "(240.0 g)" is passed through
                            // truncation.
                            Text(
                                servingUnit + "($servingWeight g)".truncateAndAppendDots(),
                                color = CommonTheme.color.textColorTextPrimary,
                                style = CommonTheme.typography.textXsRegular
                            )
                            
                            // Pushes the arrow icon to the end of the serving selector row.
                            Spacer(Modifier.weight(1f))
                            
                            // The arrow has no rotation applied and looks the same whether the
                            // unit dialog is open or closed.
                            Box(modifier = Modifier.size(24.dp).padding(4.dp), contentAlignment = Alignment.Center) {
                                Icon(
                                    painter = painterResource(id = R.drawable.icon_nutrition_arrow_down),
                                    contentDescription = "",
                                    tint = CommonTheme.color.foregroundColorFgBrandPrimary,
                                    modifier = Modifier.size(24.dp).rotate(0f)
                                )
                            }
                        }
                    }
                    
                    VerticalSpacer(12.dp)
                    
                    // A single rounded card holds either the summary or the breakdown, so
                    // switching between them keeps the same background and corners.
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .background(
                                CommonTheme.color.backgroundColorBgPrimary,
                                RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                            )
                    ) {
                        // Collapsed: summary card; expanded: per-nutrient breakdown
                        if (!expandList.value) {
                            // The summary card decides the new value; whatever Boolean it passes
                            // is stored in expandList.
                            NutritionSummaryCard(data, onExpandList = { expandList.value = it })
                        } else {
                            // Calories, protein, carbs and fat sections are separated by 1dp lines
                            // drawn in the page background colour.
                            Column(Modifier.fillMaxWidth()) {
                                Row(Modifier.padding(18.dp)) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.icon_nutrition_fire),
                                        contentDescription = "",
                                        tint = CommonTheme.color.utilityError400,
                                        modifier = Modifier.size(20.dp)
                                    )
                                    HorizontalSpacer(4.dp)
                                    Text(
                                        cvStringResource(R.string.nutrition_detailpage_calories),
                                        color = CommonTheme.color.textColorTextPrimary,
                                        style = CommonTheme.typography.textMdBold
                                    )
                                    Spacer(Modifier.weight(1f))
                                    Row(verticalAlignment = Alignment.Bottom) {
                                        // Shows only the first calories entry. An empty list or a
                                        // null amount leaves the text empty, while protein, carbs
                                        // and fat fall back to "0".
                                        Text(
                                            data.calories.firstOrNull()?.amount?.keepOneDecimalIfHasFraction() ?: "",
                                            color = CommonTheme.color.textColorTextPrimary,
                                            style = CommonTheme.typography.textMdBold
                                        )
                                        HorizontalSpacer(2.dp)
                                        Text(
                                            "${cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal)}",
                                            modifier = Modifier.padding(bottom = 3.dp),
                                            color = CommonTheme.color.textColorTextPlaceholder,
                                            style = CommonTheme.typography.text2XsRegular
                                        )
                                    }
                                }
                                
                                Box(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(1.dp)
                                        .background(CommonTheme.color.backgroundColorBgTertiary)
                                )
                                
                                Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.icon_nutrition_waterdrop),
                                        contentDescription = "",
                                        tint = CommonTheme.color.utilityBrand400,
                                        modifier = Modifier.size(16.dp)
                                    )
                                    HorizontalSpacer(4.dp)
                                    Text(
                                        cvStringResource(R.string.nutrition_detailpage_daily_intake_protein),
                                        color = CommonTheme.color.textColorTextPrimary,
                                        style = CommonTheme.typography.textSmBold
                                    )
                                    Spacer(Modifier.weight(1f))
                                    Row(verticalAlignment = Alignment.Bottom) {
                                        // Protein is read with a safe call, so a null protein list
                                        // shows "0" the same way an empty one does.
                                        Text(
                                            data.protein?.firstOrNull()?.amount?.keepOneDecimalIfHasFraction() ?: "0",
                                            color = CommonTheme.color.textColorTextPrimary,
                                            style = CommonTheme.typography.textMdBold
                                        )
                                        HorizontalSpacer(2.dp)
                                        Text(
                                            cvStringResource(R.string.nutrition_detailpage_unit),
                                            modifier = Modifier.padding(bottom = 3.dp),
                                            color = CommonTheme.color.textColorTextPlaceholder,
                                            style = CommonTheme.typography.text2XsRegular
                                        )
                                    }
                                }
                                
                                Box(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(1.dp)
                                        .background(CommonTheme.color.backgroundColorBgTertiary)
                                )
                                
                                // The header shows the first carbs entry's amount, and the loop
                                // below lists every entry, so that first entry appears both in the
                                // header and as the first child row.
                                Column(Modifier.padding(16.dp)) {
                                    Row {
                                        Icon(
                                            painter = painterResource(id = R.drawable.icon_nutrition_waterdrop),
                                            contentDescription = "",
                                            tint = CommonTheme.color.utilitySuccess400,
                                            modifier = Modifier.size(16.dp)
                                        )
                                        HorizontalSpacer(4.dp)
                                        Text(
                                            cvStringResource(R.string.nutrition_detailpage_daily_intake_carbs),
                                            color = CommonTheme.color.textColorTextPrimary,
                                            style = CommonTheme.typography.textSmBold
                                        )
                                        Spacer(Modifier.weight(1f))
                                        Row(verticalAlignment = Alignment.Bottom) {
                                            // The figure comes from the first carbs entry only;
                                            // every entry is listed in the loop below the header.
                                            Text(
                                                data.carbs.firstOrNull()?.amount?.keepOneDecimalIfHasFraction() ?: "0",
                                                color = CommonTheme.color.textColorTextPrimary,
                                                style = CommonTheme.typography.textMdBold
                                            )
                                            HorizontalSpacer(2.dp)
                                            Text(
                                                cvStringResource(R.string.nutrition_detailpage_unit),
                                                modifier = Modifier.padding(bottom = 3.dp),
                                                color = CommonTheme.color.textColorTextPlaceholder,
                                                style = CommonTheme.typography.text2XsRegular
                                            )
                                        }
                                    }
                                    VerticalSpacer(4.dp)
                                    // One ChildItem per carbs entry, in list order; a null amount
                                    // is passed on as "0".
                                    for (item in data.carbs) {
                                        ChildItem(item.name, (item.amount ?: "0").toString(), item.unit)
                                    }
                                }
                                
                                Box(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(1.dp)
                                        .background(CommonTheme.color.backgroundColorBgTertiary)
                                )
                                
                                // Built the same way as the carbs section: the header shows the
                                // first fats entry and the loop lists all of them, including that
                                // first one.
                                Column(Modifier.padding(16.dp)) {
                                    Row {
                                        Icon(
                                            painter = painterResource(id = R.drawable.icon_nutrition_waterdrop),
                                            contentDescription = "",
                                            tint = CommonTheme.color.utilityWarning400,
                                            modifier = Modifier.size(16.dp)
                                        )
                                        HorizontalSpacer(4.dp)
                                        Text(
                                            cvStringResource(R.string.nutrition_detailpage_daily_intake_fat),
                                            color = CommonTheme.color.textColorTextPrimary,
                                            style = CommonTheme.typography.textSmBold
                                        )
                                        Spacer(Modifier.weight(1f))
                                        Row(verticalAlignment = Alignment.Bottom) {
                                            Text(
                                                data.fats.firstOrNull()?.amount?.keepOneDecimalIfHasFraction() ?: "0",
                                                color = CommonTheme.color.textColorTextPrimary,
                                                style = CommonTheme.typography.textMdBold
                                            )
                                            HorizontalSpacer(2.dp)
                                            Text(
                                                cvStringResource(R.string.nutrition_detailpage_unit),
                                                modifier = Modifier.padding(bottom = 3.dp),
                                                color = CommonTheme.color.textColorTextPlaceholder,
                                                style = CommonTheme.typography.text2XsRegular
                                            )
                                        }
                                    }
                                    VerticalSpacer(4.dp)
                                    // Each fats entry becomes one ChildItem; a null amount becomes
                                    // "0".
                                    for (item in data.fats) {
                                        ChildItem(item.name, (item.amount ?: "0").toString(), item.unit)
                                    }
                                }
                                
                                // The collapse arrow sets expandList false, which swaps this
                                // breakdown for the summary card.
                                if (needExpand.value) {
                                    Box(
                                        Modifier
                                            .fillMaxWidth()
                                            .height(1.dp)
                                            .background(CommonTheme.color.backgroundColorBgTertiary)
                                    )
                                    // Collapse back to the summary card
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(4.dp)
                                            .onClick { expandList.value = false },
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Icon(
                                            painter = painterResource(id = R.drawable.icon_sleep_arrow_up),
                                            contentDescription = "",
                                            modifier = Modifier.size(24.dp)
                                        )
                                    }
                                }
                            }
                        }
                    }
                    
                    // Leaves room at the end of the scroll so the last section is not pressed
                    // against the submit bar.
                    VerticalSpacer(40.dp)
                }
                
                // SaveFoodAction is called during composition and its result becomes the click
                // handler. Each recomposition calls it again with the latest quantity, serving and
                // data, so the handler always sees the values on screen.
                LogFoodSubmitBar(
                    text = cvStringResource(R.string.nutrition_detailpage_button_log_food),
                    isEnabled = isEnable.value,
                    onClick = SaveFoodAction(
                        onShowLogFood, data, refCode, displayName, quantity, servingUnit, servingWeight, saveFood, selectType
                    )
                )
            }
        }
    )
}

/**
 * Lists meal type codes as full-width rows, and compares each code with selectType as plain
 * strings to choose its look. Only unselected rows get a click handler, so tapping the current
 * choice does nothing; a pick is reported through onSelectType, and the caller must pass the new
 * selection back in.
 */
@Composable
 fun MealTypeSelector(
    list: ArrayList<String>,
    selectType: String,
    onSelectType: (String) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top ,
        horizontalAlignment = Alignment.Start
    ) {
        VerticalSpacer(24.dp)
        Text(
            text = cvStringResource(R.string.nutrition_detailpage_logfood_popup_which_meal),
            style = CommonTheme.typography.text2XsSemiBold,
            color = CommonTheme.color.textColorTextTertiary
        )
        VerticalSpacer(6.dp)
        // One row per list entry, in list order, each followed by a 4dp gap; duplicate codes
        // produce duplicate rows and all of them show as selected together.
        list.forEach { typename ->
            if (selectType == typename) {
                // The outer brand100 fill shows around the inner box's 4dp padding, so the
                // selected row looks like a brand-coloured pill with a lighter ring.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = CommonTheme.color.utilityBrand100,
                            shape = RoundedCornerShape(
                                CommonTheme.spacing.radiusRadiusFull
                            )
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(4.dp)
                            .background(
                                color = CommonTheme.color.backgroundColorBgBrandPrimary,
                                shape = RoundedCornerShape(
                                    CommonTheme.spacing.radiusRadiusFull
                                )
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier.padding(12.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Known codes get their own meal icon; any other code, including an
                            // empty string, falls back to the snacks icon.
                            Icon(
                                painter = painterResource(
                                    id = when (typename) {
                                        "breakfast" -> R.drawable.icon_nutrition_breakfast
                                        "snacks" -> R.drawable.icon_nutrition_snacks
                                        "lunch" -> R.drawable.icon_nutrition_lunch
                                        "dinner" -> R.drawable.icon_nutrition_dinner
                                        else -> R.drawable.icon_nutrition_snacks
                                    }
                                ),
                                contentDescription = "",
                                modifier = Modifier.size(24.dp),
                                tint = CommonTheme.color.foregroundColorFgWhite
                            )
                            HorizontalSpacer(8.dp)
                            Text(
                                text = NutritionUtil.typeCodeGetNmae(typename),
                                style = CommonTheme.typography.textSmSemiBold,
                                color = CommonTheme.color.textColorTextPrimaryOnBrand
                            )
                            Box(modifier = Modifier.weight(1f))
                            // A 20dp outlined circle holding a 14dp filled dot marks the row as
                            // selected.
                            Box(
                                modifier = Modifier
                                    .size(20.dp)
                                    .border(
                                        width = 1.dp,
                                        color = CommonTheme.color.foregroundColorFgWhiteAlt,
                                        shape = CircleShape
                                    )
                                    .clip(CircleShape)
                                    .background(color = Color.Transparent, shape = CircleShape),
                                contentAlignment = Alignment.Center
                            ) {
                                Box(
                                    modifier = Modifier
                                        .size(14.dp)
                                        .background(
                                            color = CommonTheme.color.foregroundColorFgWhiteAlt,
                                            shape = CircleShape
                                        )
                                )
                            }
                        }
                    }
                }
            } else {
                // Unselected rows use 16dp inner padding instead of 12dp, which matches the
                // selected row's 4dp ring plus 12dp so both kinds of row are the same height.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = CommonTheme.color.backgroundColorBgSecondary,
                            shape = RoundedCornerShape(
                                CommonTheme.spacing.radiusRadiusFull
                            )
                        )
                        .onClick { onSelectType.invoke(typename) },
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier.padding(16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(
                                id = when (typename) {
                                    "breakfast" -> R.drawable.icon_nutrition_breakfast
                                    "snacks" -> R.drawable.icon_nutrition_snacks
                                    "lunch" -> R.drawable.icon_nutrition_lunch
                                    "dinner" -> R.drawable.icon_nutrition_dinner
                                    else -> R.drawable.icon_nutrition_snacks
                                }
                            ),
                            contentDescription = "",
                            modifier = Modifier.size(24.dp),
                            tint = CommonTheme.color.foregroundColorFgSecondary
                        )
                        HorizontalSpacer(8.dp)
                        Text(
                            text = NutritionUtil.typeCodeGetNmae(typename),
                            style = CommonTheme.typography.textSmSemiBold,
                            color = CommonTheme.color.textColorTextPrimary
                        )
                        Box(modifier = Modifier.weight(1f))
                        // An empty outlined circle, the unselected form of the radio mark.
                        Box(
                            modifier = Modifier
                                .size(20.dp)
                                .border(
                                    width = 1.dp,
                                    color = CommonTheme.color.borderColorBorderPrimary,
                                    shape = CircleShape
                                )
                                .clip(CircleShape)
                                .background(color = Color.Transparent, shape = CircleShape)
                        )
                    }
                }
            }
            VerticalSpacer(4.dp)
        }
    }
}

// One nutrition row: localized name on the left, amount and unit on the right.
@Composable
private fun ChildItem(
    name: String,
    amount: String?,
    unit: String
) {
    // Falls back to the raw name when no localized string is found.
    val displayName = nutritionNameResourceKey(name)?.let {
        // Every branch of nutritionNameResourceKey returns a string, so this lookup always runs
        // and the elvis after it is never reached.
        cvStringResourceByName(it, fallback = name)
    } ?: name
    Row(verticalAlignment = Alignment.Top) {
        // An empty 16dp box plus a 4dp spacer matches the icon and spacer in the section headers,
        // so child names line up under the header titles.
        Box(modifier = Modifier.size(16.dp))
        HorizontalSpacer(4.dp)
        Text(
            displayName,
            color = CommonTheme.color.textColorTextPrimary,
            style = CommonTheme.typography.textSmRegular
        )
        Spacer(Modifier.weight(1f))
        Row(verticalAlignment = Alignment.Bottom) {
            // The elvis fallback here turns a null amount into "0".
            Text(
                text = amount ?: "0",
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textSmRegular
            )
            HorizontalSpacer(2.dp)
            Text(
                text = unit,
                color = CommonTheme.color.textColorTextPlaceholder,
                style = CommonTheme.typography.text2XsRegular,
                modifier = Modifier.padding(bottom = 3.dp)
            )
        }
    }
    // Gives each child row 4dp of space below it, matching the gap after the section header.
    VerticalSpacer(4.dp)
}

/**
 * Maps a nutrient name to a string resource key. Known names get fixed keys, and
 * "addedSugars"/"sugarsAdded", "sugarAlcohol"/"alcoholSugar" and "fibers"/"fiber" each share one
 * key. Any other name is appended to the daily intake prefix, so "vitaminC" gives
 * "nutrition.detailpage.daily_intake_vitaminC", and ChildItem shows the raw name when no such
 * string exists.
 */
private fun nutritionNameResourceKey(name: String): String? {
    return when (name) {
        "calories" -> "nutrition.detailpage.calories"
        "carbs" -> "nutrition.detailpage.daily_intake_carbs"
        "fat" -> "nutrition.detailpage.daily_intake_fat"
        "protein" -> "nutrition.detailpage.daily_intake_protein"

        "saturatedFat" -> "nutrition.detailpage.daily_intake_sat_fat"
        "monounsaturatedFat" -> "nutrition.detailpage.daily_intake_monounsaturatedfat"
        "polyunsaturatedFat" -> "nutrition.detailpage.daily_intake_polyunsaturatedfat"
        "transFat" -> "nutrition.detailpage.daily_intake_transfat"
        "cholesterol" -> "nutrition.detailpage.daily_intake_cholesterol"

        "sugars" -> "nutrition.detailpage.daily_intake_sugar"
        "addedSugars" -> "nutrition.detailpage.daily_intake_sugars_added"
        "sugarsAdded" -> "nutrition.detailpage.daily_intake_sugars_added"
        "sugarAlcohol" -> "nutrition.detailpage.daily_intake_sugar_alcohol"
        "alcoholSugar" -> "nutrition.detailpage.daily_intake_sugar_alcohol"
        "fibers" -> "nutrition.detailpage.daily_intake_fiber"
        "fiber" -> "nutrition.detailpage.daily_intake_fiber"
        else -> {
            "nutrition.detailpage.daily_intake_" + name
        }
    }
}

/**
 * Holds the pending choice locally and reports it only when Confirm is pressed. A tile tap only
 * moves the highlight, and onCloseAction and confirmAction are left to the caller to hide the
 * dialog.
 */
@Composable
fun DetailSelectUnitDialog(
    list: List<ServingSize>,
    size: ServingSize? = null,
    onCloseAction: () -> Unit,
    confirmAction: (ServingSize) -> Unit,
) {
    // Seeded from size once; remember has no key, so a different size passed while the dialog
    // stays composed does not change the highlight.
    var selectedServingSize by remember { mutableStateOf(size) }

    CVBottomSheet(
        "",
        { onCloseAction.invoke() },
        true,
        true,
        true,
    ) {
        // A click on this full-width Box calls onCloseAction.
        Box(modifier = Modifier
            .fillMaxWidth()
            .onClick {
                onCloseAction.invoke()
            }, contentAlignment = Alignment.TopStart) {
            // Aligned to the bottom of the Box so the rounded panel sits at its lower edge.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                color = CommonTheme.color.backgroundColorBgPrimary
            ) {
                // Scrolls as a whole; the grid inside is capped in height, so long serving lists
                // scroll inside the grid.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Drag handle of the sheet
                        Box(
                            modifier = Modifier
                                .padding(bottom = 12.dp)
                                .size(width = 40.dp, height = 3.dp)
                                .background(
                                    CommonTheme.color.backgroundColorBgDisabled,
                                    RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
                                )
                        )
                    }

                    // Reuses the nutrition unit string as the dialog title, one line and
                    // left-aligned.
                    Text(
                        text = cvStringResource(R.string.nutrition_detailpage_unit),
                        color = CommonTheme.color.textColorTextPrimary,
                        style = CommonTheme.typography.textLgBold,
                        textAlign = TextAlign.Left,
                        maxLines = 1,
                        modifier = Modifier.fillMaxWidth(),
                    )

                    // Two fixed columns with 8dp gaps; the 360dp maximum height bounds the sheet
                    // however many serving sizes the list holds.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier
                            .padding(top = 24.dp)
                            .heightIn(max = 360.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Each tile spans one column, so the sizes fill the grid left to right,
                        // two per row.
                        items(count = list.size, span = { GridItemSpan(1) }) { index ->
                            val item = list[index]
                            // The highlight compares list items with the remembered choice using
                            // ==, so what counts as selected follows ServingSize's equality.
                            val isSelected = selectedServingSize == item
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg))
                                    .background(
                                        if (isSelected) CommonTheme.color.backgroundColorBgBrandPrimary
                                        else CommonTheme.color.backgroundColorBgTertiary
                                    )
                                    .onClick { selectedServingSize = item }
                                    .padding(12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The number shown is the position in the list, starting at 1.
                                Text(
                                    text = (index + 1).toString(),
                                    color = CommonTheme.color.textColorTextTertiary,
                                    style = CommonTheme.typography.textXsRegular
                                )
                                HorizontalSpacer(8.dp)
                                // The font size is computed from the whole list, so all tiles
                                // share one size. The call is made only from an item, which means
                                // the list has at least one element when it runs.
                                Text(
                                    text = item.unit,
                                    color = if (isSelected) CommonTheme.color.textColorTextWhite else CommonTheme.color.textColorTextPrimary,
                                    fontSize = calculateMaxFontSize(list.map { it.unit to it.servingWeight.toString() }),
                                    maxLines = 2
                                )
                            }
                        }
                    }

                    // The safe call means Confirm does nothing while no serving size is chosen, as
                    // when the dialog opens with size null and nothing has been tapped.
                    CVButton(
                        hierarchy = CVButton.Hierarchy.PrimaryMindBrand,
                        size = CVButton.Size.lg,
                        text = cvStringResource(R.string.common_widget_button_confirm),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        onClick = {
                            selectedServingSize?.also {
                                confirmAction.invoke(
                                    it
                                )
                            }
                        })
                }
            }
        }
    }
}

// Uses a smaller font once any label is longer than six characters; throws on an empty list.
@Composable
fun calculateMaxFontSize(items: List<Pair<String?, String>>): TextUnit {

    // Only the first element of each pair counts; a null label counts as length 0, and the second
    // element plays no part.
    val maxDescLength = items.maxOf { it.first?.length ?: 0 }

    // With labels "cup" (3) and "tablespoon" (10) the longest is 10, which is above 6, so every
    // tile uses 12.sp; if all labels have six or fewer characters, the theme's medium text size is
    // used.
    return if (maxDescLength > 6) {
        12.sp
    } else {
        CommonTheme.textUnit.font.sizeTextMd.sp
    }
}
