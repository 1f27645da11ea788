/*
 * Builds the Compose article list page: a header, a search bar, category chips and a
 * pull-to-refresh list of articles. ArticleListRoute reads the ViewModel's search and category
 * states and sends enter and quit analytics events. It turns user actions into getArticleList
 * calls with different flags. ArticleListScreen keeps the typed search text and the selected
 * category locally. It shows chips only while no keyword is active, then picks a spinner, an empty
 * placeholder or the refreshable list. CategoryGroup draws the horizontally scrolling chips, and
 * the previews feed it fixed sample data.
 */
package com.dallefen.mindfulnesslibrary.ui.article

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dallefen.cvandroid.utils.isNullorEmpty
import com.dallefen.cvdesign.designsystem.CommonLoadingLayout
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.design.PagingState
import com.dallefen.mindfulnesslibrary.design.SearchBarContainer
import com.dallefen.mindfulnesslibrary.designsystem.CommonColumnLayout
import com.dallefen.mindfulnesslibrary.network.entity.ArticleCategory
import com.dallefen.mindfulnesslibrary.network.entity.ArticlesData
import com.dallefen.mindfulnesslibrary.ui.article.vm.ArticleListViewModel
import com.dallefen.mindfulnesslibrary.uistate.ArticleCategoryUiState
import com.dallefen.mindfulnesslibrary.uistate.ArticleSearchUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import com.ralravio.cvresource.compose.cvStringResource
import com.king.ultraswiperefresh.NestedScrollMode
import com.king.ultraswiperefresh.UltraSwipeRefresh
import com.king.ultraswiperefresh.UltraSwipeRefreshDefaults
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel
import kotlinx.coroutines.launch

/**
 * Route entry point; nothing is drawn except a centred spinner until the category state becomes
 * Success. The ViewModel comes from Koin unless one is passed in.
 */
@Composable
fun ArticleListRoute(
    composeNavigator: AppComposeNavigator? = null,
    scaffoldState: ScaffoldState? = null,
    navHostController: NavHostController? = null,
    journeyViewCode: String = "",
    viewModel: ArticleListViewModel = koinViewModel(),
) {
    // Configure localized "All" label from string resources
    viewModel.allName = cvStringResource(com.dallefen.mindfulnesslibrary.R.string.network_widget_button_all)

    // Collect UI states from ViewModel
    val articleSearchState by viewModel.articleSearchState.collectAsState()
    // Both flows are collected as Compose state, so each new emission recomposes this route.
    val categoryState by viewModel.categoryState.collectAsState()

    val focusManager = LocalFocusManager.current
    // Holds the last submitted keyword, not the text being typed. Refresh and load-more reuse it
    // so they keep the current filter, and before any search they send an empty keyword.
    var searchText by remember { mutableStateOf("") }
    // Captured once on first composition and never updated. It is the start point for the duration
    // of the QUIT event: entering at 10,000 ms and leaving at 25,000 ms reports 15,000.
    val enterTime by remember { mutableStateOf(System.currentTimeMillis()) }

    // Runs on first composition and again each time the refreshing flag flips either way. Clearing
    // focus then hides the keyboard when a refresh starts or ends.
    LaunchedEffect(viewModel.refreshState.isRefreshing) {
        focusManager.clearFocus()
    }

    // Keyed on the category object itself, so focus is cleared whenever the ViewModel replaces it
    // with a value that is not equal.
    LaunchedEffect(viewModel.category) {
        focusManager.clearFocus()
    }

    // Analytics tracking lifecycle
    DisposableEffect(Unit) {
        // DisposableEffect(Unit) runs this once, when the route enters composition, so exactly one
        // ENTER event is sent per visit.
        viewModel.sendEvent(
            eventKey = "art-article-search-loaded",
            eventType = EventTypeEnum.ENTER.eventTypeCode,
            analyticsLog = AnalyticsLog(custom1 = journeyViewCode)
        )
        // Fires when the route leaves composition and pairs the QUIT event with the ENTER event,
        // using the same key and journey code.
        onDispose {
            val exposureTime = System.currentTimeMillis() - enterTime
            viewModel.sendEvent(
                eventKey = "art-article-search-loaded",
                eventType = EventTypeEnum.QUIT.eventTypeCode,
                analyticsLog = AnalyticsLog(custom1 = journeyViewCode, duration = exposureTime)
            )
        }
    }

    CommonColumnLayout(
        modifier = Modifier
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .containWindowInseTop(),
        appBar = {
            CVPageHeader(
                titleName = cvStringResource(com.dallefen.mindfulnesslibrary.R.string.articles_title),
                titleColor = CommonTheme.color.textColorTextPrimary,
                leftAction = ArticleListRouteNavigateBack(composeNavigator),
            )
        },
    ) {
        // Render content only when categories are loaded
        if (categoryState is ArticleCategoryUiState.Success) {
            // An explicit cast is needed because categoryState is a delegated property, which
            // Kotlin cannot smart-cast.
            val articleCategoryResult = (categoryState as ArticleCategoryUiState.Success).data
            // True only while the search state is Loading. The list area then becomes a spinner,
            // but the header, search bar and chips stay visible.
            val isSearchLoading = articleSearchState is ArticleSearchUiState.Loading

            // Refresh passes both refresh flags plus the stored keyword, and load-more passes only
            // the keyword. Picking a chip passes the category with isInitiateRefresh. The checked
            // chip falls back to allName when the ViewModel's category value is null or empty.
            ArticleListScreen(
                category = articleCategoryResult.data,
                data = viewModel.articlesDataList,
                state = viewModel.refreshState,
                isLoading = isSearchLoading,
                onRefresh = {
                    viewModel.getArticleList(isInitiateRefresh = true, isRefresh = true, keyword = searchText)
                },
                onLoadingMore = {
                    viewModel.getArticleList(keyword = searchText)
                },
                checked = if (viewModel.category?.value.isNullorEmpty()) viewModel.allName else viewModel.category?.value,
                onChecked = {
                    viewModel.getArticleList(it, isInitiateRefresh = true)
                },
                searchName = viewModel.keyword.value,
                onSearch = {
                    focusManager.clearFocus()
                    viewModel.sendEvent(
                        eventKey = "art-article-search-click",
                        eventType = EventTypeEnum.CLICK.eventTypeCode,
                        analyticsLog = AnalyticsLog(custom1 = journeyViewCode),
                    )
                    searchText = it
                    viewModel.getArticleList(isInitiateRefresh = true, keyword = it)
                },
                onItemClick = ArticleListRouteItemClick(composeNavigator, journeyViewCode),
                pageState = viewModel.pagerState,
            )
        } else {
            // Show loading indicator until categories are loaded
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Shown for every category state other than Success, including failures, because
                // no other branch exists here.
                CommonLoadingLayout()
            }
        }
    }

}

/**
 * Preview of the chip row with six sample categories.
 */
@Composable
@Preview
fun CategoryGroupPreview() {
    val category = listOf(
        ArticleCategory("Health", "Health", 1, "#F5F5F5"),
        ArticleCategory("Sports", "Sports", 2, "#F5F5F5"),
        ArticleCategory("Food", "Food", 3, "#F5F5F5"),
        ArticleCategory("Travel", "Travel", 4, "#F5F5F5"),
        ArticleCategory("Fitness", "Fitness", 5, "#F5F5F5"),
        ArticleCategory("Fashion", "Fashion", 6, "#F5F5F5"),
    )
    CommonTheme {
        // "Health" matches the first category's name, so the first chip renders as selected.
        CategoryGroup(category, "Health") {

        }
    }
}

/**
 * Chips are matched against checked by name, but they show displayName. When displayName is null
 * the chip text is empty.
 */
@Composable
fun CategoryGroup(
    data: List<ArticleCategory>,
    checked: String?,
    onChecked: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Iterates by index because the spacing around each chip depends on its position in the
        // list.
        data.indices.forEach { index ->

            val isChecked = data[index].name == checked

            // The selected chip gets a solid brand background and no click handler, so tapping the
            // active chip does nothing.
            val viewModifier = if (isChecked) {
                Modifier
                    .clip(RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault))
                    .background(CommonTheme.color.backgroundColorBgBrandSolid)
                    .padding(horizontal = 12.dp, vertical = 4.dp)
            } else {
                // Unselected chips get a lighter background and a brand border with the same
                // rounded shape. The click is added after padding so the padded area is tappable,
                // and it reports the name, or an empty string when the name is null.
                Modifier
                    .clip(RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault))
                    .background(CommonTheme.color.backgroundColorBgBrandPrimary)
                    .border(
                        1.dp,
                        CommonTheme.color.borderColorBorderBrand,
                        shape = RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                    )
                    .padding(horizontal = 12.dp, vertical = 4.dp)
                    .onClick(
                        onClick = {
                            onChecked.invoke(data[index].name ?: "")
                        }
                    )
            }

            // The text colour follows the selection: white on the solid chip, brand secondary on
            // the light chip.
            val viewTypography = if (isChecked) {
                CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextWhite)
            } else {
                CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextBrandSecondary)
            }

            // Groups each chip and its spacers under a key made from its position.
            key(index) {
                // Gaps follow this pattern: with three chips the row reads 16dp, chip, 6dp, chip,
                // 6dp, chip, 16dp. With one chip it is 16dp, chip, 16dp.
                if (index == 0) {
                    Spacer(modifier = Modifier.width(16.dp))
                }


                Text(
                    data[index].displayName ?: "",
                    modifier = viewModifier,
                    style = viewTypography
                )

                if (index != data.size - 1) {
                    Spacer(modifier = Modifier.width(6.dp))
                } else {
                    Spacer(modifier = Modifier.width(16.dp))
                }
            }


        }
    }
}

@Composable
@Preview
fun CategoryItem(data: ArticlesData) {

}

/**
 * Stateless apart from local search text, selection and focus. Data and all loading flags come
 * from the caller, and every user action goes back through the callbacks.
 */
@Composable
fun ArticleListScreen(
    category: List<ArticleCategory>,
    data: List<ArticlesData> = emptyList(),
    state: UltraSwipeRefreshState = rememberUltraSwipeRefreshState(),
    isLoading: Boolean = false,
    onRefresh: () -> Unit,
    onLoadingMore: () -> Unit,
    checked: String? = "",
    onChecked: (String) -> Unit,
    searchName: String? = "",
    onSearch: (String) -> Unit,
    onItemClick: (ArticlesData) -> Unit,
    pageState: PagingState = PagingState.HasMore
) {
    // Seeded from checked only on first composition, because remember has no key. Later changes to
    // checked are not copied in, and chip taps update this value directly.
    var selectCategory by remember { mutableStateOf(checked) }
    // Starts empty rather than from searchName. It reaches the caller only when the search action
    // fires.
    var searchNameState by remember { mutableStateOf("") }
    var isFocused by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(modifier = Modifier.height(8.dp))

        // The clear button appears only while the field is focused and holds text. Clearing resets
        // the local text but does not start a new search.
        SearchBarContainer(
            searchText = searchNameState,
            placeHolder = cvStringResource(R.string.articles_search_placeHolder),
            onSearchTextChange = {
                searchNameState = it
            },
            onClear = {
                searchNameState = ""
            },
            onSearch = {
                onSearch.invoke(searchNameState)
            },
            onFocusChange = {
                isFocused = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp),
            isClearVisible = isFocused && searchNameState.isNotEmpty()
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Chips show only when searchName is an empty string. A null searchName also hides them,
        // because null?.isEmpty() == true evaluates to false.
        if (searchName?.isEmpty() == true) {
            CategoryGroup(
                category, checked = selectCategory
            ) {
                selectCategory = it
                onChecked.invoke(selectCategory ?: "")
            }
        }

        Spacer(modifier = Modifier.height(20.dp))

        // This scope runs the refresh callback. The list state is shared with the item builder so
        // it can follow the scroll position.
        val scope = rememberCoroutineScope()
        val listState = rememberLazyListState()

        // Order matters: loading wins over the empty check, so existing data is hidden behind the
        // spinner during a search.
        when {
            isLoading -> CommonLoadingLayout()
            // The empty placeholder sits outside UltraSwipeRefresh, so pull-to-refresh is not
            // available while the list is empty.
            data.isEmpty() -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally

                ) {
                    GlideImage(
                        imageModel = ArticleListEmptyIcon,
                        modifier = Modifier
                            .width(180.dp)
                            .height(180.dp)
                    )

                    Text(
                        text = cvStringResource(R.string.articles_search_nodata_hint),
                        modifier = Modifier.padding(horizontal = 60.dp, vertical = 0.dp),
                        style = CommonTheme.typography.textSmRegular.copy(
                            color = CommonTheme.color.textColorTextDisabled
                        ),
                        textAlign = TextAlign.Center
                    )
                }
            }

            else -> {
                // Only the header pull is active. The header and footer stay fixed behind the
                // content, and a refresh triggers once the indicator is pulled 40dp.
                UltraSwipeRefresh(
                    state = state,
                    modifier = Modifier
                        .background(CommonTheme.color.foregroundColorFgWhite),
                    onRefresh = {
                        // Execute refresh
                        scope.launch {
                            // The callback only forwards to the caller. Whether the refresh
                            // indicator stops is up to the state object that was passed in.
                            onRefresh.invoke()
                        }
                    },
                    onLoadMore = {},
                    headerScrollMode = NestedScrollMode.FixedBehind,
                    footerScrollMode = NestedScrollMode.FixedBehind,
                    // Loading more is driven by the list content rather than the swipe footer
                    loadMoreEnabled = false,
                    headerIndicator = { state ->
                        UltraSwipeRefreshDefaults.Indicator(
                            state = state,
                            containerColor = Color.Transparent,
                            refreshThreshold = 40.dp

                        )
                    }
                ) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(CommonTheme.color.backgroundColorBgPrimary)
                            .padding(horizontal = 16.dp, vertical = 0.dp),
                        state = listState
                    ) {
                        // ArticleListItems returns a function that is applied to this
                        // LazyListScope. It receives pageState, listState and onLoadingMore, the
                        // only load-more route on this screen.
                        ArticleListItems(data, onItemClick, pageState, listState, onLoadingMore)(this)
                    }
                }

            }


        }

        // These two spacers together leave 40dp below the list area.
        Spacer(
            modifier = Modifier.height(
                8.dp
            )
        )
        Spacer(modifier = Modifier.height(32.dp))

    }
}

/**
 * Preview with four articles whose codes get the loop index appended, so each item has a distinct
 * code.
 */
@Composable
@Preview(name = "sub")
fun ArticleListScreenPreview() {
    val data = mutableListOf<ArticlesData>()
    repeat(4) {
        data.add(
            ArticlesData(
                annotation = "How to use the app",
                category = "How to use the app",
                code = "How to use the app$it",
                color = "#F5F5F5",
                createdAt = "14/11/2024",
                iconUrl = "",
                keyWord = "",
                languageCode = "en",
                publishedAt = "14/11/2024",
                subTitle = "How to use the app",
                title = "How to use the app",
                updatedAt = "14/11/2024",
                url = "",
            )
        )
    }

    val category = listOf(
        ArticleCategory("Health", "Health", 1, "#F5F5F5"),
        ArticleCategory("Sports", "Sports", 2, "#F5F5F5"),
        ArticleCategory("Food", "Food", 3, "#F5F5F5"),
        ArticleCategory("Travel", "Travel", 4, "#F5F5F5"),
        ArticleCategory("Fitness", "Fitness", 5, "#F5F5F5"),
        ArticleCategory("Fashion", "Fashion", 6, "#F5F5F5"),
    )

    CommonTheme {
        // All other parameters keep their defaults: not loading, pageState HasMore, and empty
        // checked and searchName. The chips therefore show with none selected.
        ArticleListScreen(
            data = data, onRefresh = {

            }, onLoadingMore = {

            }, onChecked = {

            }, category = category, onSearch = {

            }, onItemClick = {

            }
        )
    }
}
