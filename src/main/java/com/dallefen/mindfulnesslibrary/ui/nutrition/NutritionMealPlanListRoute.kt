/*
 * Shows a two-column grid of meal plan cards that the user picks from. NutritionMealPlanListRoute
 * asks NutritionViewModel for the plans once, then mirrors its StateFlow into a local list and a
 * loading flag. NutritionMealPlanListScreen draws that list under a page header and sends an
 * analytics enter event when it enters composition. Each card is drawn by WaterfallItem, which
 * reports the chosen plan's type and id through its goSummary callback.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.mutableStateListOf
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.MealPlanList
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.MealPlanListResponseUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.google.gson.Gson
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel

@Composable
fun NutritionMealPlanListRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    type: Int,
    journeyViewCode: String,
    viewModel: NutritionViewModel = koinViewModel()
) {
    // Kept with rememberSaveable, so a dialog that was showing comes back after recreation until
    // the next state update clears it.
    val showLoading = rememberSaveable { mutableStateOf(false) }
    // Loads the meal plans once; the saved flag prevents a reload after recreation
    val change = rememberSaveable { mutableStateOf(true) }
    LaunchedEffect(key1 = change, block = {
        if (change.value) {
            // The flag is cleared before the request so the effect can't fire a second request.
            change.value = false
            viewModel.getMealPlanList2_2()
        }
    })
    // Plain remember, so after recreation the list starts empty and is filled again from the
    // current flow value by the effect below.
    val list = remember { mutableStateListOf<MealPlanList>() }
    // collectAsState without an initial value needs a StateFlow, so the latest state is read at
    // once on first composition.
    val mealPlanListState = viewModel._mealPlanList2.collectAsState()
    // Restarts whenever the state value changes. For example, Loading then Success shows the
    // dialog, then replaces the whole list and hides it. Any other state only hides the dialog and
    // keeps whatever list was there.
    LaunchedEffect(key1 = mealPlanListState.value, block = {
        when (val value = mealPlanListState.value) {
            is MealPlanListResponseUiState.Success -> {
                list.clear()
                list.addAll(value.data.list)
                showLoading.value = false
            }

            is MealPlanListResponseUiState.Loading -> {
                showLoading.value = true
            }

            else -> {
                showLoading.value = false
            }
        }
    })
    // The dialog is drawn next to the screen, not in place of it, so the grid stays composed under
    // it.
    if (showLoading.value) CommonLoadingDialog()
    NutritionMealPlanListScreen(
        composeNavigator,
        scaffoldState,
        type,
        journeyViewCode,
        list = list,
    )
}

/**
 * type picks the header title: 0 gives the meal plan title, and any other value gives the switch
 * title. The same type is passed on to the grid content.
 */
@Composable
fun NutritionMealPlanListScreen(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    type: Int,
    journeyViewCode: String,
    list: List<MealPlanList>,
    viewModel: NutritionViewModel = koinViewModel(),
) {
    //埋点变量
    val enterTime = remember {
        // Captured once on first composition and handed to the dispose helper, so the time on
        // screen can be measured from it.
        mutableStateOf(System.currentTimeMillis())
    }
    val context = LocalContext.current

    // Keyed on Unit, so the enter event is sent once per entry into composition. The helper's
    // result must be a DisposableEffectResult, and its dispose step runs when the screen leaves
    // composition.
    DisposableEffect(key1 = Unit, effect = {
        viewModel.sendEvent(
            "nutrition-mealplan-loaded", EventTypeEnum.ENTER.eventTypeCode,
            AnalyticsLog(journey_view_code = journeyViewCode)
        )
        nutritionMealPlanListScreenDisposeEffect(viewModel, journeyViewCode, enterTime)
    })
    //埋点结束
    CommonLayout(
        modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
        appBar = {
            val title =
                if (type == 0) cvStringResource(R.string.nutrition_landingpage_meal_plan) else cvStringResource(
                    R.string.nutrition_landingpage_switch_meal_plan
                )
            CVPageHeader(
                titleName = title,
                titleColor = CommonTheme.color.textColorTextPrimary,
                leftIcon = painterResource(id = com.dallefen.lib_common.R.drawable.icon_rollback),
                leftAction = nutritionMealPlanListScreenFinishAction(context),
                modifier = Modifier
                    .background(CommonTheme.color.backgroundColorBgTertiary)
                    .containWindowInseTop(true)
            )
        },
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SpacerAppBarAndStatusBar()
            // With two fixed columns, a staggered grid places each item in whichever column is
            // shorter at that point. 12dp is used for the outer padding and both gaps.
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(12.dp),
                verticalItemSpacing = 12.dp,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The helper returns an extension lambda on the grid scope. Calling it with this
                // adds its items to this grid.
                nutritionMealPlanGridContent(
                    list = list,
                    type = type,
                    composeNavigator = composeNavigator,
                    journeyViewCode = journeyViewCode,
                )(this)
            }
        }
    }
}

/**
 * Draws one card at a fixed 186dp height as stacked layers: a local image, then the remote image,
 * then a colour layer, then the text and button.
 */
@Composable
fun WaterfallItem(item: MealPlanList, type: Int, goSummary: (type: Int, planId: Int) -> Unit) {
    val context= LocalContext.current
    Box(
        modifier = Modifier
            .height(186.dp)
            .fillMaxWidth(),
    ) {
        // Local drawable drawn first, so the card shows an image while the remote one loads or if
        // it fails.
        Image(
            painter = painterResource(id = R.drawable.icon_nutrition_meal_plan_1), // 本地图片资源
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                .size(186.dp),
            contentScale = ContentScale.Crop,
        )
        // Drawn over the local image with the same clip, so once loaded it covers it completely.
        GlideImage(
            imageModel = { item.iconUrl },
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                .size(186.dp),
        )
        // A full-size colour layer with the same rounded shape, laid over both images and under
        // the text.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = colorResource(id = com.dallefen.cvdesign.R.color.tans),
                    RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                )
        )
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null title shows an empty text.
            Text(
                text = item.mealPlanTitle ?: "",
                color = CommonTheme.color.textColorTextPrimaryOnBrand,
                style = CommonTheme.typography.textSmBold
            )
            // The weighted spacer takes the card's spare height, which pushes the arrow badge to
            // the bottom of the card.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .background(
                        CommonTheme.color.backgroundColorBgBrandPrimary,
                        RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                    )
                    .onClick {
                        // Logs the whole item as JSON at error level before navigating.
                        Log.e("------item",Gson().toJson(item))
                        // A null mealPlanId is sent as 0. For example, a plan with no id and type
                        // 1 calls goSummary(1, 0).
                        goSummary(type, item.mealPlanId ?: 0)
                    }
            ) {
                Row(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The button shows only this arrow, with no text and an empty content
                    // description.
                    Icon(
                        painter = painterResource(id = R.drawable.icon_nutrition_arrow_right),
                        contentDescription = "",
                        modifier = Modifier.size(18.dp),
                        tint = CommonTheme.color.foregroundColorFgWhite
                    )
                }
            }
        }
    }
}
