/*
 * Keeps the search page's state in remembered holders that are handed to small handler objects
 * (SearchTextChangeHandler, SearchSubmitAction, SearchSubmitHandler, SearchQueryCollector), which
 * change them in place. Typed text goes to tempSearchStr, and a debounced flow passes it to the
 * collector along with the suggestion and key holders. A set selectKey triggers getSearchList, and
 * the page reads the outcome back from foodSearchUIState. The showExpand flag decides whether
 * suggestions or results fill the list area.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import com.ralravio.cvresource.compose.cvStringResource
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import org.koin.androidx.compose.koinViewModel

/**
 * Food search page (501). Typing shows name suggestions (SearchQueryCollector, debounced);
 * submitting the text or tapping a suggestion makes it the search key, whose results
 * (getSearchList) are listed by NutritionSearchSubContentRoute2; a result opens the food detail.
 */
@OptIn(FlowPreview::class)
@Composable
fun NutritionSearchRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String,
    viewModel: NutritionViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Raw text of the field; it is written on every change and read by the debounced flow.
    val tempSearchStr = remember { mutableStateOf("") }
    val showHistory = remember { mutableStateOf(true) }
    // True while suggestions are listed; while it is true, results are hidden even if a key is
    // set.
    val showExpand = remember { mutableStateOf(false) }
    // Key of the last submitted search; empty means no search has been made yet and no results
    // area is drawn.
    val selectKey = remember { mutableStateOf("") }
    val searchFoodList = remember { mutableStateOf<List<String>>(emptyList()) }
    val searchState by viewModel.foodSearchUIState.collectAsStateWithLifecycle()

    // Keyed on Unit, the flow starts once and lives as long as the page. debounce(300) lets a
    // value through only after 300 ms without a change, so typing "egg" quickly gives a single
    // emission of "egg" rather than three.
    LaunchedEffect(Unit) {
        snapshotFlow { tempSearchStr.value }
            .debounce(300)
            .collect(SearchQueryCollector(viewModel, "NutritionSearchRoute", tempSearchStr, searchFoodList, selectKey))
    }
    // Restarts and fetches whenever the key changes. Submitting the same key again leaves the key
    // unchanged, so no new fetch runs, and an empty key fetches nothing.
    LaunchedEffect(selectKey.value) {
        if (selectKey.value.isNotEmpty()) viewModel.getSearchList(selectKey.value)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgSecondary)
    ) {
        // Back finishes the hosting activity; when no activity is found, the tap does nothing.
        CVPageHeader(
            titleName = cvStringResource(R.string.nutrition_landingpage_search_food),
            leftAction = { context.findActivity()?.finish() },
            modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars)
        )
        // Every edit and the keyboard search action go through handler objects that share the
        // holders above, and those objects decide how the flags and the key change.
        CustomTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(CommonTheme.color.backgroundColorBgPrimary, RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull))
                .height(44.dp),
            hint = cvStringResource(R.string.nutrition_landingpage_input_search_food_tips),
            onTextChange = SearchTextChangeHandler(showHistory, showExpand, tempSearchStr),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            searchAction = { SearchSubmitAction(focusManager, tempSearchStr, showExpand, showHistory, selectKey).invoke() },
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            if (showExpand.value) {
                // One handler is built each time this branch composes and is shared by all
                // suggestion rows; a tap passes that row's name to it.
                val submit = SearchSubmitHandler(focusManager, showExpand, showHistory, selectKey)
                searchFoodList.value.forEach { name ->
                    Text(
                        text = name,
                        style = CommonTheme.typography.textSmRegular,
                        color = CommonTheme.color.textColorTextPrimary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .onClick { submit(name) }
                            .padding(vertical = 12.dp)
                    )
                }
            } else if (selectKey.value.isNotEmpty()) {
                // Only Loading and Success draw anything; any other state leaves the area empty.
                // typeCode, groupCode and journeyViewCode are passed through unchanged to the
                // result list together with state.data.result.
                when (val state = searchState) {
                    is FoodSearchDataInfoUiState.Loading -> CommonLoadingDialog()
                    is FoodSearchDataInfoUiState.Success ->
                        NutritionSearchSubContentRoute2(viewModel, selectKey.value, typeCode, groupCode, journeyViewCode, state.data.result)
                    else -> {}
                }
            }
        }
    }
}
