/*
 * Shows a meditation category screen in Compose. The route holds the chosen category as state. It
 * asks the view model once for the categories, and for page 1 of the chosen category's meditations
 * each time the choice changes. ShowExScreen collects the library and list flows, builds a
 * trimmed, de-duplicated category list and moves the choice onto a matching entry; it shows the
 * list only while the list state is Success. ShowExList keeps its own growing item list and page
 * counter, appends each load-more result, and asks for the next page when the last row comes into
 * view. The chip composables style a category label by whether it is selected, and each list row
 * opens the audio player when tapped.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import android.content.Context
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategory
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.cvdesign.designsystem.utils.AppManagerResUtils
import com.dallefen.lib_common.R
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryMoreList
import com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel.MeditationLandingViewModel
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryLibraryListUiState
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryListUiState
import org.koin.androidx.compose.koinViewModel

/**
 * Drives [MeditationLandingViewModel] flows for the meditation exercise screen:
 * loads categories, keeps the selected category derived from [ex], and loads its meditation list.
 */
@Composable
fun MeditationExerciseListRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    ex: String,
    groupCode: String,
    journeyViewCode: String,
    viewModel: MeditationLandingViewModel = koinViewModel(),
) {
    // Keyed on ex, so a new ex value resets the selection to its trimmed text. Otherwise the
    // selection changes only through the callback passed to ShowExScreen.
    val selectedCategory = remember(ex) { mutableStateOf(ex.trim()) }
    // The Unit key makes the category fetch run once each time this composable enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.getCategory()
    }
    // Fetch the similar meditation list whenever the selected category changes.
    LaunchedEffect(selectedCategory.value) {
        // A blank selection sends no request. The first fetch is always page 1, and later pages
        // are requested from ShowExList.
        selectedCategory.value.takeIf { it.isNotEmpty() }?.let { viewModel.getCategoryList(it, 1) }
    }
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ShowExScreen(journeyViewCode, viewModel, selectedCategory.value, groupCode) { category ->
            val trimmed = category.trim()
            // Only a non-blank name that differs ignoring case replaces the selection. For
            // example, with "sleep" selected, " Focus " stores "Focus" and restarts the fetch
            // effect, while "SLEEP" changes nothing.
            if (trimmed.isNotEmpty() && !trimmed.equals(selectedCategory.value, ignoreCase = true)) {
                selectedCategory.value = trimmed
            }
        }
    }
}

/**
 * Page shell: renders header and the similar meditation list; resolves selection when categories arrive.
 */
@Composable
fun ShowExScreen(
    journeyViewCode: String,
    viewModel: MeditationLandingViewModel,
    selectedCategory: String,
    groupCode: String,
    onCategorySelected: (String) -> Unit,
) {
    val context = LocalContext.current
    val listState by viewModel.meditationListCategoryState.collectAsStateWithLifecycle()
    val libraryState by viewModel.meditationLibraryCategoryState.collectAsStateWithLifecycle()
    // Categories come only from a Success state; any other state yields an empty list. For
    // example, [" Sleep", "", null, "Sleep"] becomes ["Sleep"].
    val categories = (libraryState as? MeditationCategoryLibraryListUiState.Success)
        ?.data
        ?.data
        ?.mapNotNull { it.category?.trim()?.takeIf { trimmed -> trimmed.isNotEmpty() } }
        ?.distinct()
        .orEmpty()
    // Once the category list is available, ensure the route selection maps to an actual chip (fallback to first).
    LaunchedEffect(categories, selectedCategory) {
        // Nothing can be matched yet. Because the effect is keyed on categories, it runs again
        // when they arrive.
        if (categories.isEmpty()) return@LaunchedEffect
        // The match ignores case but keeps the list's own spelling, so the caller can tell an
        // exact hit from one that differs only in case.
        val matched = categories.firstOrNull { it.equals(selectedCategory, ignoreCase = true) }
        when {
            // An unknown selection falls back to the first entry. For example, "walk" against
            // ["Sleep", "Focus"] selects "Sleep".
            matched == null -> onCategorySelected(categories.first())
            matched != selectedCategory -> onCategorySelected(matched)
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgTertiary),
        contentAlignment = Alignment.TopStart,
    ) {
        // The header title comes from a string resource whose key ends with the selected category.
        // A failed lookup leaves the title empty, and the back icon finishes the hosting Activity
        // when the context is one.
        CommonLayout(
            modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
            appBar = {
                val nameRes = with(AppManagerResUtils) { LocalContext.current.getResStringIdentifier("mental.meditation.category.prefix.$selectedCategory") }

                CVPageHeader(
                    titleName = nameRes ?: "",
                    leftIcon = painterResource(R.drawable.icon_rollback),
                    leftIconColor = CommonTheme.color.foregroundColorFgSecondary,
                    leftAction = { (context as? Activity)?.finish() },
                    modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                )
            },
            content = {
                Column(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    SpacerAppBarAndStatusBar()

                    // Only Success draws the list. Loading, Error and Empty leave the area under
                    // the spacer blank.
                    when (val state = listState) {
                        is MeditationCategoryListUiState.Success -> {
                            ShowExList(viewModel,state.data, journeyViewCode,selectedCategory, groupCode)
                        }

                        else -> {}
                    }
                }
            },
        )
    }
}

/**
 * Paginated list of meditations for [selectedCategory]; requests further pages via
 * [MeditationLandingViewModel.getCategoryListLoadMore].
 */
@Composable
fun ShowExList(viewModel: MeditationLandingViewModel, data: MeditationCategoryMoreList, journeyViewCode: String,selectedCategory: String, groupCode: String) {
    val moreListState by viewModel.meditationListCategoryMoreState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on the first page's items, so a new first page replaces everything collected so far.
    // Later pages are appended in the effect below.
    val itemList = remember(data.data) { mutableStateOf(data.data) }
    // The page counter and the in-progress flag start over whenever the category changes.
    val currPage = remember(selectedCategory) { mutableStateOf(1) }
    val isLoadMore = remember(selectedCategory) { mutableStateOf(false) }
    val lazyListState = rememberLazyListState()
    // derivedStateOf reports a change only when the last visible index changes, not on every
    // scroll frame. The value is -1 before the first layout.
    val lastVisibleIndex by remember { derivedStateOf { lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 } }
    // Keyed on the emitted state, so each new load-more state is handled once.
    LaunchedEffect(moreListState) {
        when (val state = moreListState) {
            is MeditationCategoryListUiState.Success -> {
                // Appending changes the list size; for example, 10 items plus 10 gives 20. The
                // size change restarts the paging effect, which checks the new end of the list.
                itemList.value = (itemList.value + state.data.data).toMutableList()
                isLoadMore.value = false
            }
            is MeditationCategoryListUiState.Error -> {
                isLoadMore.value = false
            }
            MeditationCategoryListUiState.Empty -> {
                isLoadMore.value = false
            }

            // Marks a load as running so the paging effect does not send a second request for the
            // same page.
            MeditationCategoryListUiState.Loading -> {
                isLoadMore.value = true
            }
            else -> {}
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val list = itemList.value
        LazyColumn(
            state = lazyListState,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Rows come from the snapshot read above, so a whole recomposition uses one version of
            // the list.
            items(list) { item ->
                ShowExItem(item, context, groupCode, journeyViewCode)
            }
        }
    }
    // Request the next API page while pages remain and no load is in progress.
    LaunchedEffect(selectedCategory, lastVisibleIndex, itemList.value.size) {
        val layoutInfo = data.data
        val lastVisible = lastVisibleIndex
        // This is the index of the last item; with 20 items it is 19, so the next page is
        // requested once row 19 is visible.
        val totalItems = itemList.value.size - 1
        // An empty first page never pages, and a running load blocks further requests.
        if(layoutInfo.isNotEmpty() && lastVisible >= totalItems && !isLoadMore.value) {
            // With totalPage 3, pages 2 and 3 are requested. Once the counter reaches 3, no
            // further requests are sent.
            if(currPage.value < data.totalPage) {
                isLoadMore.value = true
                // The counter is raised before the call, so the request carries the new page
                // number.
                currPage.value += 1
                viewModel.getCategoryListLoadMore(selectedCategory, currPage.value)
            }

        }
    }
}

/**
 * Lays out one chip per category in a row that scrolls sideways. Selection is compared ignoring
 * case, and the label comes from a string resource keyed by the category, falling back to the raw
 * name. A tap passes the raw category name, not the label.
 */
@Composable
private fun MeditationCategoryRow(
    categories: List<String>,
    selectedCategory: String,
    onCategorySelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        categories.forEach { category ->
            val isSelected = category.equals(selectedCategory, ignoreCase = true)
            val label =
                with(AppManagerResUtils) { LocalContext.current.getResStringIdentifier("mental.meditation.category.prefix.$category") } ?: category
            MeditationCategoryChip(
                text = label,
                selected = isSelected,
                onClick = { onCategorySelected(category) },
            )
        }
    }
}

/**
 * The selected flag picks the background, border and text colours. The clip comes before the
 * background and border so both follow the pill shape. The padding comes after onClick so the
 * whole padded area responds to taps.
 */
@Composable
private fun MeditationCategoryChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
    val background = if (selected) {
        CommonTheme.color.backgroundColorBgPrimarySolid
    } else {
        CommonTheme.color.backgroundColorBgSecondary
    }
    val border = if (selected) {
        CommonTheme.color.borderColorBorderSecondary
    } else {
        CommonTheme.color.borderColorBorderPrimary
    }
    val textColor = if (selected) {
        CommonTheme.color.textColorTextWhite
    } else {
        CommonTheme.color.textColorTextSecondary
    }
    Box(
        modifier = Modifier
            .clip(shape)
            .background(background)
            .border(width = 1.dp, color = border, shape = shape)
            .onClick { onClick() }
            .padding(horizontal = 12.dp, vertical = 6.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = text,
            color = textColor,

            style = CommonTheme.typography.textXsMedium,
        )
    }
}

/**
 * One meditation of the category list: the audio's row (icon, name, type, length, play button);
 * tapping anywhere on it opens the player for that audio.
 */
@Composable
private fun ShowExItem(item: MeditationCategory, context: Context, groupCode: String, journeyViewCode: String) {
    // Items without audio draw nothing.
    val audio = item.audio ?: return
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onClick { WellnessTool.startMeditationPlayAudioActivity(context, audio, groupCode, journeyViewCode) },
        contentAlignment = Alignment.TopStart,
    ) {
        // The row's visuals come from the shared daily-recommendation item, which is given the
        // same audio and codes the tap handler passes to the player.
        showDailyRecommendationsItem(audio, groupCode, journeyViewCode)
    }
}
