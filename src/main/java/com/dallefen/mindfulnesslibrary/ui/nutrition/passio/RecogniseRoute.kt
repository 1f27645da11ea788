/*
 * Builds a food-recognition screen. The route collects recognize UI state from a
 * NutritionViewModel and passes it to a screen whose bottom sheet lists detected foods. A
 * DetectData state gives the sheet a 340 dp peek and overlays a manual-search button at the
 * bottom, and any other state collapses both. Picking a food scales the first ingredient's
 * reference calories by the chosen serving weight, records the food through NutritionUtil.addFood
 * and opens a detail activity. Small helpers build a fragment-replace lambda and log SDK readiness
 * or errors.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.passio

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.appBarHeight
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.network.entity.Explain
import com.dallefen.mindfulnesslibrary.network.entity.SearchingFoodBean
import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import com.dallefen.mindfulnesslibrary.ui.asleep.rememberExplainColumState
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionUtil
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.RecognizeUiState
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel

@Composable
fun RecognizeHomeRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    entryType: String,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String,
    viewModel: NutritionViewModel = koinViewModel(),
) {
    val desAlertState = rememberExplainColumState()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
    // screen stops receiving recognize states in the background.
    val eventsUiState by viewModel.recognizeUiState.collectAsStateWithLifecycle()

    val context = LocalContext.current
    RecognizeScreen(
        state = eventsUiState,
        baseScaffoldState = scaffoldState,
        desAlertState = desAlertState,
        entryType = entryType,
        backAction = { composeNavigator.popBackStack() },
        groupCode = groupCode,
        journeyViewCode = journeyViewCode,
        navigateToTextSearch = { },
        changeState = { viewModel.changeRecognizeUiState(it) },
        navigateToNutritionContent = { _, it ->
            val ingredient = it?.ingredients?.getOrNull(0)
            val nutrientsForAmount = ingredient?.referenceNutrients?.calories()
            val selectedUnit = it?.amount?.selectedUnit ?: ""
            val selectedQuantity = it?.amount?.selectedQuantity
            val refWeightGrams = ingredient?.referenceNutrients?.referenceWeight?.value
            val selectedUnitWeightGrams =
                ingredient?.amount?.servingUnits?.find { it.unitName == selectedUnit }?.weight?.value
                    ?.times(selectedQuantity ?: 0.0)
            // Ratio of the selected serving weight to the reference weight
            val grams =
                if (refWeightGrams != null && selectedUnitWeightGrams != null) {
                    // Turns the chosen serving into a multiple of the reference weight. For
                    // example, a 50 g unit with quantity 2 gives 100 g, and a 100 g reference
                    // weight gives a ratio of 1.0. If either weight is missing the ratio stays
                    // 0.0, so the calories become 0.
                    selectedUnitWeightGrams / refWeightGrams
                } else 0.0

            val quantity = selectedQuantity ?: 1.0
            val kCalUnit = nutrientsForAmount?.unit?.symbol ?: ""
            var kCal = 0.0
            if (nutrientsForAmount != null) {
                // Reference calories times the ratio. For example, 250 kcal per reference at ratio
                // 1.0 gives 250. When the first ingredient has no calorie entry, kCal stays 0.0
                // and the unit symbol is empty.
                kCal = nutrientsForAmount.value * grams
            }
            val unitBeanData = UnitBean(
                quantity,
                selectedUnit,
                kCalUnit,
                kCal,
                "",
                "",
                ""
            )
            it?.let { it1 -> NutritionUtil.addFood(unitBeanData, it1) }

            WellnessTool.startNutritionDetailActivity(
                context,
                unitBeanData.labelId,
                "",
                "barcode",
                typeCode,
                groupCode,
                journeyViewCode
            )
        }
    )
    // A Unit key runs this effect once each time the route enters composition. Its onDispose fires
    // when the route leaves, so the loading callback is removed together with the screen.
    DisposableEffect(Unit) {
        onDispose { viewModel.removeLoadingRecognizeCallBack() }
    }
}

@Composable
fun RecognizeScreen(
    state: RecognizeUiState,
    baseScaffoldState: ScaffoldState,
    desAlertState: AghBottomColumState<Explain>,
    entryType: String,
    groupCode: String,
    journeyViewCode: String,
    backAction: () -> Unit,
    navigateToTextSearch: () -> Unit,
    changeState: (RecognizeUiState) -> Unit,
    navigateToNutritionContent: (type: String, data: PassioFoodItem?) -> Unit,
    viewModel: NutritionViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val appBarHeight = appBarHeight
    var firstFlag by remember {
        mutableStateOf(false)
    }
    var secondFlag by remember {
        mutableStateOf(false)
    }
    // 0 dp hides both the sheet's peek and the search overlay. The state effect below sets it to
    // 340 dp only for DetectData.
    var peekHeight by remember {
        mutableStateOf(0.dp)
    }
    // Holds the last detected list. The non-detect branch does not clear it, so the sheet keeps
    // the old items while collapsed.
    var listFood by remember {
        mutableStateOf<List<SearchingFoodBean>>(ArrayList())
    }
    val sheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed)
    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState)
    // Acts as a trigger for expanding the sheet. The effect keyed on it expands the sheet only
    // when the value changes to something above zero. A non-detect state resets it to 0.
    var bottomSheetExpand by remember {
        mutableStateOf(0)
    }
    LaunchedEffect(bottomSheetExpand) {
        if (bottomSheetExpand > 0) {
            sheetState.expand()
        }
    }

    // Re-runs whenever a state that is not equal to the previous one arrives, and cancels any run
    // still in progress.
    LaunchedEffect(state) {
        if (state is RecognizeUiState.DetectData) {
            peekHeight = 340.dp
            // toMutableList makes a new list, so later changes to the state's list do not reach
            // the sheet.
            listFood = state.data.toMutableList()
        } else {
            peekHeight = 0.dp

            bottomSheetExpand = 0
        }
    }


    Column(modifier = Modifier.fillMaxSize()) {
        // Gives a BoxScope, which lets the overlay column below use align(BottomCenter) on top of
        // the scaffold.
        BoxWithConstraints {
            // The collapsed sheet shows peekHeight of its content, and the fixed 500 dp is handed
            // to SheetContent together with the list and the selection callback.
            BottomSheetScaffold(
                sheetContent = {
                    SheetContent(
                        500.dp,
                        listFood,
                        navigateToNutritionContent
                    )
                },
                scaffoldState = scaffoldState,
                sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                sheetPeekHeight = peekHeight,
                backgroundColor = CommonTheme.color.backgroundColorBgPrimary,
                content = {
                    RecognizeCommonLayoutContent(context, groupCode, journeyViewCode, changeState, entryType)
                },
            )
            // Placed after the scaffold inside the same box, so while detections are present it
            // draws over the bottom of the sheet.
            if (peekHeight > 0.dp) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(CommonTheme.color.backgroundColorBgPrimary)
                        .align(Alignment.BottomCenter)
                        .padding(horizontal = 16.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                CommonTheme.color.backgroundColorBgBrandPrimary,
                                RoundedCornerShape(CommonTheme.spacing.spacingSpacing2Xl)
                            )
                            .onClick {
                                // NutritionSearchOpen returns a function, and the trailing
                                // parentheses call it right away on each click.
                                NutritionSearchOpen(context, groupCode, journeyViewCode)()
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 12.dp, vertical = 12.dp)
                                .align(Alignment.Center)
                        ) {
                            Row {
                                Text(
                                    text = cvStringResource(R.string.nutrition_camerapage_scanning_button_search_manually),
                                    color = CommonTheme.color.textColorTextPrimaryOnBrand,
                                    style = CommonTheme.typography.textMdSemiBold
                                )
                            }

                        }
                    }
                    // Leaves 40 dp under the button so it sits above the bottom edge.
                    VerticalSpacer(height = 40.dp)
                }
            }

        }


    }

}

/**
 * Returns an extension lambda on FragmentTransaction. The caller supplies the container id, and
 * the lambda replaces that container's fragment with the given one under the tag. Committing the
 * transaction is left to the caller.
 */
private fun getCommitFunction(
    fragment: Fragment,
    tag: String
): FragmentTransaction.(Int) -> Unit {
    return { container ->
        replace(
            container,
            fragment,
            tag
        )
    }
}

/**
 * A null message is logged as an empty string at error level.
 */
fun onPassioSDKError(errorMessage: String?) {
    Log.e("devtag--------", errorMessage ?: "")
}

/**
 * Logs readiness at info level under a tag that differs from the error tag.
 */
private fun onPassioSDKReady() {
    Log.i("devtag", "Passio SDK ready")
}
