/*
 * Builds the food search screen of the nutrition flow, with a rounded search field above a result
 * area. Typing updates a local draft. Pressing the keyboard's search action copies that draft into
 * a key, and the key plus a submit counter restart an effect that asks NutritionViewModel for the
 * combined search list and detail. The view model's list state feeds
 * NutritionSearchDialogContentRoute, which shows nothing, a result list or an empty view. Its
 * detail state drives a loading dialog, error handling and, on success, NutritionUtil.addFood,
 * while tapping a result hands its DoubleSearchBean to the caller through searchClick.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Text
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
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvandroid.utils.isNullorEmpty
import com.dallefen.cvdesign.designsystem.BackPageLoadingDialog
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.ProcessError
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.LifecycleEffect
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.SearchFoodNutritionUiState
import com.ralravio.cvresource.compose.cvPluralStringResource
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage

/**
 * Holds all search state as remembered locals, so that state is reset when the route leaves
 * composition. The caller supplies the view model whose two flows are read here, the scaffold
 * state handed to ProcessError, and searchClick for picking a result.
 */
@Composable
fun SearchDialogRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: NutritionViewModel,
    searchClick: (DoubleSearchBean) -> Unit
) {
    // Used to clear focus both when a search is submitted and when the area around the field is
    // tapped.
    val manager = LocalFocusManager.current
    // Both flows are collected with lifecycle awareness, so collection pauses while the lifecycle
    // owner is below the started state and the last collected value is kept.
    val searchState by viewModel.foodDetailState.collectAsStateWithLifecycle()
    val doubleSearFoodList by viewModel.doubleSearFoodList.collectAsStateWithLifecycle()
    // Live text of the field, updated on every keystroke. It is only searched when the search
    // action fires, and the content area also reads it to choose between results and the empty
    // view.
    var tempSearch by remember { mutableStateOf("") }
    // Submitted query that the search effect keys on; an empty value means no search.
    var selectKey by remember { mutableStateOf("") }
    // Incremented on every submit so that submitting the same text twice still restarts the search
    // effect, which an unchanged selectKey alone would not do.
    var searchCount by remember { mutableStateOf(0) }
    // Seed for the text field: its first part is the initial text, and the whole pair is passed as
    // intKey.
    var changeKey by remember { mutableStateOf(Pair("", 0)) }
    // Controls the blocking loading dialog. It is written by the view model's callback, by the
    // detail-state effect and by the dialog's own lambda.
    var searchLoading by remember { mutableStateOf(false) }
    // Pending error: the flag says whether ProcessError should run on the next composition, and
    // the throwable is the value handed to it. A bare Throwable fills the slot until a real error
    // arrives.
    var showError by remember {
        mutableStateOf(
            Pair(
                false,
                Throwable()
            )
        )
    }
    // Restarts on every change of selectKey or searchCount. A non-empty key runs the combined search and detail
    // request, which drives searchLoading through its callback. An empty key sets the list back to
    // null, so the content area shows nothing.
    LaunchedEffect(selectKey, searchCount) {
        // selectKey is a non-null String, so this check amounts to an emptiness test.
        if (!selectKey.isNullorEmpty()) {
            // The callback lets the view model toggle the loading dialog for this request,
            // separately from the detail-state effect below.
            viewModel.getSearchListAndDetail(selectKey) { searchLoading = it }
        } else {
            // This branch writes the view model's backing state directly. It runs on first
            // composition and whenever a blank draft is submitted, because selectKey ends up empty
            // while searchCount still changes.
            viewModel._doubleSearFoodList.value = null
        }
    }
    // ProcessError is called during composition with the current detail state and the stored
    // throwable. The flag is then cleared in the same pass, so the next recomposition does not
    // call ProcessError again until the effect below sets it for a new Error state.
    if (showError.first) {
        ProcessError(
            searchState,
            scaffoldState = scaffoldState,
            e = showError.second
        )
        showError = Pair(false, showError.second)
    }
    // Restarts whenever the detail state changes and mirrors it into searchLoading: Loading shows
    // the dialog and every other state hides it. Error also queues ProcessError, and Success hands
    // the unit and food item to NutritionUtil.addFood once for each distinct Success value.
    LaunchedEffect(searchState) {
        when (val tempSearchResult = searchState) {
            is SearchFoodNutritionUiState.Loading -> {
                searchLoading = true
            }

            is SearchFoodNutritionUiState.Error -> {
                searchLoading = false
                // A missing exception is replaced by an empty Throwable, so ProcessError always
                // receives a non-null value.
                showError = Pair(true, tempSearchResult.exception ?: Throwable())
            }

            is SearchFoodNutritionUiState.Success -> {
                searchLoading = false
                val data = tempSearchResult.data
                NutritionUtil.addFood(data.unitBean, data.foodItem)
            }

            else -> {
                searchLoading = false
            }
        }
    }
    // Requests the search history on the lifecycle's create event, independently of any typed
    // query.
    LifecycleEffect(onCreate = {
        viewModel.searchHistory()
    })
    // While the flag is set, a loading dialog covers the page. Its lambda clears the flag, which
    // drops the dialog on the next composition, but a later Loading state or callback can set the
    // flag again.
    if (searchLoading) {
        BackPageLoadingDialog { searchLoading = false }
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgPrimary),
        contentAlignment = Alignment.TopStart
    ) {
        // Tapping anywhere in this column clears focus, so the text field loses focus when the
        // user taps outside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .onClick {
                    manager.clearFocus()
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    Surface(
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull),
                        border = BorderStroke(
                            1.dp,
                            CommonTheme.color.borderColorBorderBrandSolid
                        )
                    ) {
                        Box(
                            Modifier
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Box(
                                    modifier = Modifier.size(40.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Image(
                                        painter = painterResource(id = R.drawable.icon_nutrition_search),
                                        contentDescription = "",
                                        modifier = Modifier.size(24.dp)
                                    )
                                }
                                // Each edit is reported through onTextChange into tempSearch. The
                                // IME button is set to Search, so submitting arrives in
                                // searchAction as ImeAction.Search.
                                CustomTextField(
                                    modifier = Modifier
                                        .weight(1f)
                                        .height(40.dp),
                                    hint = cvStringResource(R.string.articles_search_placeHolder),
                                    text = changeKey.first,
                                    intKey = changeKey,
                                    onTextChange = { tempSearch = it },
                                    keyboardOptions = KeyboardOptions(
                                        imeAction = ImeAction.Search
                                    ),
                                    searchAction = { it: ImeAction ->
                                        if (it == ImeAction.Search) {
                                            manager.clearFocus()
                                            // selectKey is blanked and the counter bumped before
                                            // the draft is copied. All three writes happen in one
                                            // callback, so the effect only sees the final values.
                                            // With the draft "soup" it reruns with ("soup", n+1);
                                            // with an empty draft it reruns with ("", n+1) and
                                            // clears the list.
                                            selectKey = ""
                                            searchCount++
                                            if (tempSearch.isNotEmpty()) {
                                                selectKey = tempSearch
                                            }
                                        }
                                    },
                                    onFocusChanged = {}
                                )
                                12.dp.HorizontalSpacer()
                            }
                        }
                    }
                }
            }
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The draft text is passed here, not the submitted key, so the content area reacts
                // to typing: clearing the field switches a shown result list to the empty view
                // without a new search.
                NutritionSearchDialogContentRoute(
                    viewModel,
                    composeNavigator,
                    tempSearch,
                    searchClick,
                    doubleSearFoodList
                )
            }
        }
    }
    DisposableEffect(Unit) {
        onDispose { }
    }
}

/**
 * Chooses among three views from the list and the draft text. A null list shows nothing; a
 * non-empty list with non-empty text shows the grouped results; any other case, meaning an empty
 * list or empty text with a list present, shows SearchDialogEmptyRoute.
 */
@Composable
fun NutritionSearchDialogContentRoute(
    viewModel: NutritionViewModel,
    composeNavigator: AppComposeNavigator,
    tempSearch: String,
    searchClick: (DoubleSearchBean) -> Unit,
    list: List<DoubleSearchBean>?
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        if (list == null) {
            // No search result yet: nothing is shown
        } else if (list.isNotEmpty() && tempSearch.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                40.dp.VerticalSpacer()
                // The plural quantity is max(1, list.size) and the format argument is list.size.
                // In this branch the list is non-empty, so both equal the size; for example, 3
                // results give quantity 3 and argument 3.
                Text(
                    text = cvPluralStringResource(R.plurals.nutrition_searchpage_results_found, 
                        (1).coerceAtLeast(
                            list.size
                        ), list.size
                    ),
                    color = CommonTheme.color.textColorTextBrandPrimary,
                    style = CommonTheme.typography.textXsRegular
                )
                6.dp.VerticalSpacer()
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each bean becomes one clickable row, and a click anywhere on the row passes
                    // that bean to searchClick. Every row except the last gets 1dp of bottom
                    // padding.
                    list.forEachIndexed { index, doubleSearchBean ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    color = CommonTheme.color.backgroundColorBgSecondary,
                                    // Only the outer corners of the grouped list are rounded
                                    shape = if (list.isNotEmpty() && list.size != 1) when (index) {
                                        // With two items, index 0 gets the top corners and index 1
                                        // the bottom ones. With one item, the outer else rounds
                                        // all four corners, and middle rows of longer lists stay
                                        // square.
                                        0 -> RoundedCornerShape(
                                            CommonTheme.spacing.radiusRadius2Xl,
                                            CommonTheme.spacing.radiusRadius2Xl,
                                            0.dp,
                                            0.dp
                                        )

                                        list.size - 1 -> RoundedCornerShape(
                                            0.dp,
                                            0.dp,
                                            CommonTheme.spacing.radiusRadius2Xl,
                                            CommonTheme.spacing.radiusRadius2Xl
                                        )

                                        else -> RoundedCornerShape(0.dp)
                                    } else RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                                )
                                .onClick {
                                    searchClick(doubleSearchBean)
                                }
                                .padding(bottom = if (index == list.size - 1) 0.dp else 1.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 12.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Column(
                                        modifier = Modifier
                                            .weight(1f),
                                        verticalArrangement = Arrangement.Center
                                    ) {
                                        // Falls back to shortName only when displayName is an
                                        // empty string.
                                        Text(
                                            text = doubleSearchBean.passioFoodDataInfo.displayName.ifEmpty {
                                                doubleSearchBean.passioFoodDataInfo.shortName
                                            },
                                            color = CommonTheme.color.textColorTextPrimary,
                                            style = CommonTheme.typography.textSmSemiBold
                                        )
                                        // The subtitle takes the form "<calories> <kcal unit> /
                                        // <serving quantity> <serving unit>". Calories pass
                                        // through NumberUtils.kcalRoundToCeiling and the quantity
                                        // through roundDoubleToString before the parts are joined.
                                        val sub =
                                            "${
                                                NumberUtils.kcalRoundToCeiling(
                                                    doubleSearchBean.passioFoodDataInfo.nutritionPreview.calories
                                                )
                                            } ${cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal)} / ${
                                                doubleSearchBean.passioFoodDataInfo.nutritionPreview.servingQuantity.roundDoubleToString()
                                            } ${doubleSearchBean.passioFoodDataInfo.nutritionPreview.servingUnit}"
                                        6.dp.VerticalSpacer()
                                        Text(
                                            text = sub,
                                            color = CommonTheme.color.textColorTextTertiary,
                                            style = CommonTheme.typography.textXsRegular
                                        )
                                    }
                                    Icon(
                                        painter = painterResource(id = R.drawable.icon_nutrition_add),
                                        contentDescription = "",
                                        modifier = Modifier.size(24.dp),
                                        tint = CommonTheme.color.foregroundColorFgSecondary
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } else {
            SearchDialogEmptyRoute {}
        }
    }
}

/**
 * Static empty-result view: an illustration loaded through Glide from a drawable resource, a
 * centred plural message and bottom spacing.
 */
@Composable
fun SearchDialogEmptyRoute(confirmAction: () -> Unit) {
    val context = LocalContext.current
    Box(
        Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            GlideImage(
                imageModel = { R.drawable.icon_search_empty },
                modifier = Modifier.size(180.dp)
            )
            // The plural is resolved with the fixed quantity 1 and format argument 0, so the same
            // form of the resource is chosen on every call.
            Text(
                text = cvPluralStringResource(R.plurals.nutrition_searchpage_result_tips, 1, 0),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 28.dp),
                color = CommonTheme.color.textColorTextDisabled,
                textAlign = TextAlign.Center,
                style = CommonTheme.typography.textSmRegular
            )
            16.dp.VerticalSpacer()
        }
    }
}
