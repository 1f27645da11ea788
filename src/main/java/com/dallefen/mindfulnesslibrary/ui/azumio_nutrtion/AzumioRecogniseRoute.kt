/*
 * Builds a recognition screen and its route. The route collects the view model's recognition state
 * and passes it to a bottom-sheet layout. Each state the preview emits goes back to the view model
 * through changeRecognizeUiState, so the view model holds the single copy of the state. A
 * DetectData state opens the sheet with its food list, and any other state hides it. Picking a
 * food, tapping history, or tapping manual search opens another page through
 * MainIndependentActivity.startComposePage using a page code and string parameters. A few small
 * helpers at the end build fragment-replace lambdas and write log lines.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.appBarHeight
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.network.entity.Explain
import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchItem
import com.dallefen.mindfulnesslibrary.ui.asleep.rememberExplainColumState
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.RecognizeAMUiState
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel

/**
 * Route entry point: wires the navigator, the explain sheet state and the Koin view model into
 * RecognizeScreen, and turns a picked FoodSearchItem into string parameters for the next page.
 */
@Composable
fun AzumioRecognizeHomeRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    entryType: String,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String,
    viewModel: AzumioNutritionViewModel = koinViewModel(),
) {
    val desAlertState = rememberExplainColumState()
    // Lifecycle-aware collection stops while the lifecycle is below STARTED; every new value
    // recomposes the screen and retriggers the state effect inside RecognizeScreen.
    val recognizeUiState by viewModel.recognizeUiState.collectAsStateWithLifecycle()
    val ctx = LocalContext.current
    // Every nutrition value is turned into a string, and a missing value becomes "". The one
    // exception is quantity, which falls back to "1". For example, a null nutritionPreview sends
    // quantity "1", servingUnit "", kcal "" and type "photo".
    RecognizeScreen(
        recognizeUiState,
        scaffoldState, desAlertState, entryType, groupCode, journeyViewCode,
        backAction = { composeNavigator.popBackStack() },
        navigateToTextSearch = { },
        changeState = { viewModel.changeRecognizeUiState(it) },
        navigateToNutritionContent = {
            MainIndependentActivity.startComposePage(
                ctx, "5011", mapOf(
                    "displayName" to (it.displayName ?: ""),
                    "refCode" to (it.refCode ?: ""),
                    "quantity" to (it.nutritionPreview?.portion?.quantity?.toString() ?: "1"),
                    "servingUnit" to (it.nutritionPreview?.portion?.weight?.unit ?: ""),
                    "servingWeight" to (it.nutritionPreview?.portion?.weight?.value?.toString() ?: ""),
                    "kcal" to (it.nutritionPreview?.calories?.toString() ?: ""),
                    "fat" to (it.nutritionPreview?.fat?.toString() ?: ""),
                    "protein" to (it.nutritionPreview?.protein?.toString() ?: ""),
                    "type" to "photo",
                    "groupCode" to groupCode,
                    "journeyViewCode" to journeyViewCode
                )
            )
        }
    )

    // Keyed on Unit, so the effect is set up once per composition of the route. When the route
    // leaves composition, it resets the shared view model state to Idle, so a DetectData result is
    // not still set the next time the route is composed.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.changeRecognizeUiState(RecognizeAMUiState.Idle)
        }
    }
}


/**
 * Draws the recognition layout. It mirrors the incoming state into local peek height and list
 * state, and it never writes view model state directly, only through changeState.
 */
@Composable
private fun RecognizeScreen(
    state: RecognizeAMUiState,
    baseScaffoldState: ScaffoldState,
    desAlertState: AghBottomColumState<Explain>?,
    entryType: String,
    groupCode: String,
    journeyViewCode: String,
    backAction: () -> Unit,
    navigateToTextSearch: () -> Unit,
    changeState: (RecognizeAMUiState) -> Unit,
    navigateToNutritionContent: (FoodSearchItem) -> Unit,
    viewModel: AzumioNutritionViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val topBarHeight = appBarHeight
    val isFlashOn = remember { mutableStateOf(false) }
    val boolState4 = remember { mutableStateOf(false) }
    // Two jobs: it is the sheet's peek height, and its value above 0.dp is also the condition for
    // drawing the overlay search button further down.
    val peekHeight = remember { mutableStateOf(0.dp) }
    // Holds the last detected list. It is not cleared when the state leaves DetectData; the sheet
    // is hidden instead by setting the peek height to zero.
    val listFood = remember { mutableStateOf<List<FoodSearchItem>>(ArrayList()) }
    val sheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
    val scaffoldState = rememberBottomSheetScaffoldState(sheetState)
    // Works as a trigger counter: the effect below re-runs whenever the value changes, but only a
    // positive value expands the sheet. Resetting it to 0 means a later change back to a positive
    // value will run the effect again.
    val expand = remember { mutableStateOf(0) }
    LaunchedEffect(expand.value) {
        if (expand.value > 0) {
            sheetState.expand()
        }
    }
    // Re-runs each time a different state value arrives. For example, DetectData with three items
    // sets the peek to 340.dp and shows three rows; a following Idle sets the peek to 0.dp and
    // resets the expand counter.
    LaunchedEffect(state){
        if (state is RecognizeAMUiState.DetectData){
            peekHeight.value = 340.dp
            // Copies the detected data into a new list owned by this screen before it is shown in
            // the sheet.
            listFood.value =  state.data.toMutableList()
        } else {
            peekHeight.value = 0.dp
            expand.value =0
        }
    }
    Column( modifier = Modifier.fillMaxSize()) {

        // The constraints scope is also a BoxScope, which is what lets the overlay column at the
        // end use align(Alignment.BottomCenter).
        BoxWithConstraints {
            // The sheet content height is fixed at 500.dp and does not come from the measured
            // constraints.
            val screenHeight = 500.dp
            BottomSheetScaffold(
                sheetContent = {
                    Box(Modifier.fillMaxSize().height(screenHeight)) {
                        LazyColumn (Modifier.fillMaxWidth().background(CommonTheme.color.backgroundColorBgPrimary, shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))){
                            // Each row shows displayName and longName, with null shown as "".
                            // Tapping a row hands the whole item, not just its text, to
                            // navigateToNutritionContent.
                            itemsIndexed(listFood.value) { index, item ->

                                FoodItem(item.displayName?:"", item.longName?:"") {
                                    navigateToNutritionContent(item)
                                }
                            }
                        }
                    }
                },
                scaffoldState = scaffoldState,
                sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                sheetPeekHeight = peekHeight.value,
                backgroundColor = CommonTheme.color.backgroundColorBgPrimary,
                ) {


                Column (modifier = Modifier.fillMaxSize()){
                    Row ( modifier = Modifier.fillMaxWidth()) {
                        Box( modifier = Modifier.fillMaxWidth().background(Color.Black).height(48.dp)) {
                            Row (Modifier.align(Alignment.Center)){
                                Image(painterResource(id = R.drawable.nutrition_icon_scanning_identify_photo), "", Modifier.align(Alignment.CenterVertically).padding(end = 4.dp).size(16.dp))
                                Text(text = stringResource(id = R.string.nutrition_top_title_identify_photo), color = CommonTheme.color.textColorTextWhite,  style = CommonTheme.typography.textMdBold, modifier = Modifier.align(Alignment.CenterVertically))

                            }
                            // The history icon opens compose page "5013" with no parameters.
                            Image(painterResource(id = R.drawable.nutrition_icon_topbar_history_white), "",Modifier.align(Alignment.CenterEnd).padding(end = 16.dp).size(24.dp).onClick {
                                MainIndependentActivity.startComposePage(context, "5013")
                            })
                        }
                    }
                    Row { // 识别区域
                        Box(modifier = Modifier.fillMaxWidth().height(560.dp)) {
                            // Every state the preview reports goes through changeState to the view
                            // model. It then comes back as recognizeUiState and drives the state
                            // effect above, so the sheet only reacts after this round trip.
                            GlideCameraPreview(
                                modifier = Modifier.fillMaxWidth(),
                                entryType = entryType,
                                ) {
                                changeState(it)
                            }
                        }

                    }
                    com.dallefen.cvdesign.designsystem.VerticalSpacer(height = 16.dp)
                    Column(Modifier.fillMaxSize().background(CommonTheme.color.backgroundColorBgPrimary)) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp)
                                .background(
                                    CommonTheme.color.backgroundColorBgBrandPrimary,
                                    RoundedCornerShape(CommonTheme.spacing.spacingSpacing2Xl)
                                )
                                .onClick {
                                    // Manual search opens page "5012" and forwards only groupCode
                                    // and journeyViewCode from the route. The overlay button below
                                    // does the same.
                                    MainIndependentActivity.startComposePage(context, "5012",
                                        mapOf("groupCode" to groupCode, "journeyViewCode" to journeyViewCode))
                                }) {
                            Box(
                                modifier = Modifier
                                    .padding(horizontal = 12.dp, vertical = 12.dp)
                                    .align(Alignment.Center)
                            ) {
                                Row(

                                ) {
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Row {
                                        Image(
                                            painter = painterResource(id = R.drawable.icon_nutrition_search),
                                            null,
                                            Modifier.size(24.dp),
                                            colorFilter = ColorFilter.tint(CommonTheme.color.foregroundColorFgWhite)
                                        )
                                        com.dallefen.cvdesign.designsystem.HorizontalSpacer(width = 4.dp)
                                        Text(
                                            text = stringResource(id = R.string.nutrition_camerapage_scanning_button_search_manually),
                                            color = CommonTheme.color.textColorTextPrimaryOnBrand,
                                            style = CommonTheme.typography.textMdSemiBold
                                        )
                                    }

                                }
                            }

                        }
                        com.dallefen.cvdesign.designsystem.VerticalSpacer(height = 40.dp)
                    }

                }

            }
            // Shown only while the sheet is peeking. It is declared after the scaffold in the same
            // box, so it is drawn on top of the sheet at the bottom edge and manual search stays
            // reachable while results are listed.
            if (peekHeight.value > 0.dp) {
                Column (Modifier.fillMaxWidth().background(CommonTheme.color.backgroundColorBgPrimary).align(Alignment.BottomCenter).padding(horizontal = 16.dp)){
                    Box( modifier = Modifier.fillMaxWidth().background(CommonTheme.color.backgroundColorBgBrandPrimary,
                        RoundedCornerShape(CommonTheme.spacing.spacingSpacing2Xl)
                    ).onClick {

                        MainIndependentActivity.startComposePage(context, "5012",
                            mapOf("groupCode" to groupCode, "journeyViewCode" to journeyViewCode)
                            )
                    }) {
                        Row(modifier = Modifier
                            .padding(horizontal = 12.dp, vertical = 12.dp)
                            .align(Alignment.Center)){

                            Row(){
                                // This copy of the label uses cvStringResource, while the button
                                // in the main content uses stringResource for the same string id.
                                Text(text = cvStringResource(R.string.nutrition_camerapage_scanning_button_search_manually),
                                    modifier = Modifier,
                                    color = CommonTheme.color.textColorTextPrimaryOnBrand,
                                    style = CommonTheme.typography.textMdSemiBold)
                            }
                        }
                    }
                    com.dallefen.cvdesign.designsystem.VerticalSpacer(height = 40.dp)
                }
            }
        }
    }


}

/**
 * Returns a FragmentTransaction extension lambda. Whoever invokes it on a transaction with a
 * container id replaces that container's content with the given fragment under the given tag. The
 * lambda does not commit the transaction itself.
 */
private fun getCommitFunction(
    fragment: Fragment,
    tag: String
): FragmentTransaction.(Int) -> Unit {
    return { id -> replace(id, fragment, tag) }
}

/**
 * A null message is logged as an empty string, so Log.e always receives a non-null message.
 */
fun onPassioSDKError(errorMessage: String?) {
    Log.e("scanlog--------", errorMessage?:"")

}



/**
 * Logs readiness at info level under a different tag from the error logger, so the two lines will
 * not match under a single tag filter.
 */
private fun onPassioSDKReady() {
    Log.i("scanlog", "Passio SDK ready")
}
