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
    val logState = viewModel.logState.collectAsStateWithLifecycle()
    val foodCalculateDetailState = viewModel.foodCalculateDetailState.collectAsState()

    // Kept as text and remembered without keys, so a later change to the quantity argument is
    // ignored.
    val quantityState = remember { mutableStateOf(quantity) }

    val showLogFood = remember { mutableStateOf(false) }
    var loadingState = remember { mutableStateOf(false) }
    val expandState = remember { mutableStateOf(false) }
    val calculatedValue = remember { mutableStateOf(0.0) }
    // Starts from the route's unit and weight; after that, only the unit dialog changes it.
    val reqCurrentSelect = remember {
        mutableStateOf<ServingSize?>(
            ServingSize(
                servingUnit, servingWeight.toCvDouble()
            )
        )
    }


    val unitText = remember { mutableStateOf("") }
    // Reruns whenever the quantity text or the selected serving changes, cancelling a request
    // still in flight. An empty quantity sends nothing, so the last result stays on screen while
    // the field is cleared.
    LaunchedEffect(quantityState.value, reqCurrentSelect.value) {
        if (quantityState.value.isNotEmpty()) {
            // If no serving is selected, the weight sent is the text "null".
            viewModel.getFoodCalculate(
                displayName,
                refCode,
                quantityState.value,
                reqCurrentSelect.value?.servingWeight.toString()
            )
        }
    }

    // Keyed on Unit, so it runs once each time the route enters composition. It saves the serving
    // and nutrition values passed into the route, not the recalculated ones, and the quantity is
    // still the initial value at that point.
    LaunchedEffect(Unit) {
        viewModel.saveHistory( FoodHistoryBean(
            0.0,
            refCode,
            fat.toCvDouble(),
            refCode,
            null,
            null,
            kcal.toCvDouble(),
            displayName,
            protein.toCvDouble(),
            quantityState.value.toCvDouble(),
            "",
            0,
            servingUnit?:"",
            null,
            null,
            "synonym",
            servingWeight.toCvDouble(),
            refCode
        ))
    }
    val context = LocalContext.current
    // Copied to a local so the branches below can smart-cast it; the state's value is a getter and
    // cannot be cast directly.
    val _foodstate = foodCalculateDetailState.value
    when (_foodstate) {
        is AzumioNutritionDetailUiState.Success -> {
            NutritionContentScreen(
                data = _foodstate.data,
                name = displayName,
                quantity = quantityState.value,
                weight = reqCurrentSelect.value?.servingWeight.toString() ?: "",
                unit = reqCurrentSelect.value?.unit ?: "",
                refCode = refCode,
                onQuantityChange = {
                    quantityState.value = it
                },
                onUnitChangeClick = {
                    expandState.value = !expandState.value
                },
                onAddClick = {

                },
                onLogFoodClick = {
                    showLogFood.value = true
                }
            )
            // Drawn only in the success branch, so the dialog is hidden whenever the calculation
            // state is anything else.
            if (expandState.value) {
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
            // Back finishes the whole activity instead of popping the navigator.
            AzumioNutritionDetailSkeleton(//加载样式
                onBackClick = {
                    val activity = context.findActivity()
                    activity?.finish()
                }
            )
        }

        else -> {
            // Any state other than success or loading shows only an empty page with a header.
            CommonLayout(
                modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
                topAppBar = {
                    CVPageHeader(
                        title = "",
                        titleColor = CommonTheme.color.textColorTextPrimary,
                        backIconColor = CommonTheme.color.foregroundColorFgSecondary,
                        scrollableBackgroundColor = Color(CommonTheme.color.backgroundColorBgTertiary.value),
                        modifier = Modifier.containWindowInseTop(true)
                    ) {
                        val activity = context.findActivity()
                        activity?.finish()
                    }

                }
            ) {
            }
        }
    }

    // Drawn after the content so the sheet sits above it; its button is shown as filled while the
    // log request is loading.
    if (showLogFood.value) {
        LogFoodBottomSheet(
            name = displayName,
            refCode = refCode,
            quantity = quantityState.value,
            servingWeight = reqCurrentSelect.value?.servingWeight.toString(),
            unit = reqCurrentSelect.value?.unit ?: "",
            isFilled = logState.value is UiState.Loading,
            onDismissRequest = {
                showLogFood.value = false
            },
            onLogFoodClick = {
                viewModel.saveFood(
                    it
                )

            }
        )
    }


    // The toast stays up for as long as the log state is success.
    when (logState.value) {
        is UiState.Success -> {//添加到日志中，成功

            CVToast(
                type = CVToast.Type.Info,
                isVisible = true,
                message = cvStringResource(R.string.nutrition_dailyintakepage_logged_success),
                duration = 3000,
                startIcon = painterResource(id = com.dallefen.lib_common.R.drawable.icon_log_success),
                endIcon = painterResource(id = R.drawable.icon_log_close),
                onEndIconClick = {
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
    if (loadingState.value) {//加载弹窗
        CommonLoadingDialog()
    }

    DisposableEffect(Unit) {
        onDispose {
        }
    }
}
