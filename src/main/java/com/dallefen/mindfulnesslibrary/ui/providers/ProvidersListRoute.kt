/*
 * Shows a searchable, filterable list of network providers backed by ProvidersListViewModel.
 * ProvidersListRoute collects the view model's list state and shows a spinner until it reaches
 * Success. It then hands off to ProvidersListScreen, passing callbacks that write the keyword or
 * selected group into the view model and rerun the search. ProvidersListScreen keeps its own
 * search text and chip highlight. Below the search bar it shows either a selected-city chip or
 * group chips built from the group list state, then the provider rows, which page through a footer
 * item. A city is picked in TopHalfScreenDialog, opened from the header's right icon.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.dallefen.cvdesign.designsystem.CommonLoadingLayout
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.design.PagingState
import com.dallefen.mindfulnesslibrary.design.SearchBarContainer
import com.dallefen.mindfulnesslibrary.designsystem.CommonColumnLayout
import com.dallefen.mindfulnesslibrary.network.entity.ProviderGroup
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel
import com.dallefen.mindfulnesslibrary.uistate.ProviderCampaignBeanUiState
import com.dallefen.mindfulnesslibrary.uistate.ProviderListBeanUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource
import com.king.ultraswiperefresh.NestedScrollMode
import com.king.ultraswiperefresh.UltraSwipeRefresh
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.skydoves.landscapist.glide.GlideImage

import kotlinx.coroutines.launch

import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable for the screen. Every caller must pass instructions, though this body never
 * reads it. The navigator, scaffold state and nav controller may be null, and a null navigator
 * makes the back arrow do nothing. The view model comes from Koin by default, so one composition
 * shares a single instance between the dialog, the header actions and ProvidersListScreen.
 */
@Composable
fun ProvidersListRoute(
    composeNavigator: AppComposeNavigator? = null,
    scaffoldState: ScaffoldState? = null,
    navHostController: NavHostController? = null,
    instructions: String,
    journeyViewCode: String? = null,
    viewModel: ProvidersListViewModel = koinViewModel()
) {

    val focusManager = LocalFocusManager.current
    // Collected here so the route switches between its spinner and the screen whenever the view
    // model emits a new list state.
    val providerListState by viewModel.providerListState.collectAsState()
    val enterTime by remember { mutableStateOf(System.currentTimeMillis()) }
    // Held with remember rather than rememberSaveable, so an open dialog is lost on a
    // configuration change.
    var showDialog by remember { mutableStateOf(false) }

    // On apply, the dialog closes first. confirmSelectCity then records the choice, and the search
    // restarts with the chosen country and city passed explicitly rather than read back from
    // state.
    TopHalfScreenDialog(
        show = showDialog,
        viewModel = viewModel,
        onDismiss = { showDialog = false },
        onApply = { country, city ->
            showDialog = false
            viewModel.confirmSelectCity(country, city)
            viewModel.getProviderSearch(true, country = country, city = city)
        }
    )

    // Keyed on Unit, so the enter event fires once each time the route enters composition, not on
    // every recomposition. journeyViewCode rides along as custom1 and may be null.
    DisposableEffect(Unit) {
        viewModel.sendEvent("network-provider-loaded", EventTypeEnum.ENTER.eventTypeCode,
            AnalyticsLog(custom1 = journeyViewCode)
        )
        onDispose {

        }
    }
    // The second positional argument is false. The header's left action navigates up and its right
    // map-point icon opens the city dialog.
    CommonColumnLayout(
        Modifier.background(CommonTheme.color.backgroundColorBgPrimary).containWindowInseTop(),
        false,
        appBar = {
            CVPageHeader(
                titleName = cvStringResource(R.string.network_widget_my_provider),
                titleColor = CommonTheme.color.textColorTextPrimary,
                rightIcon = painterResource(R.drawable.map_point),
                leftAction = {
                    composeNavigator?.navigateUp()
                },
                rightAction = {
                    showDialog = true
                }
            )
        }
    ) {
        // Only Success shows the screen. Loading and every other state render the same centered
        // spinner over the whole content area.
        when (providerListState) {
            ProviderListBeanUiState.Loading -> {
                // 显示加载状态
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CommonLoadingLayout()
                }
            }
            is ProviderListBeanUiState.Success -> {
                // checked and keyword are read from the view model on each recomposition. The
                // onChecked callback stores the group's name, or an empty string when the name is
                // null, before refreshing. onSearch clears focus so the keyboard closes, then
                // stores the keyword. Both pass true to getProviderSearch, which marks a fresh
                // search, while onLoadingMore passes false to request the next page.
                ProvidersListScreen(
                    viewModel = viewModel,
                    checked = viewModel.checked.value,
                    searchName = viewModel.keyword.value,
                    journeyViewCode = journeyViewCode,
                    pageState = viewModel.pagerState.value,
                    onLoadingMore = {
                        viewModel.getProviderSearch(false)
                    },
                    onChecked = {
                        viewModel.checked.value = it.name ?: ""
                        viewModel.getProviderSearch(true)
                    },
                    onSearch = {
                        focusManager.clearFocus()
                        viewModel.keyword.value = it
                        viewModel.getProviderSearch(true)
                    }
                )
            }
            else -> {
                // 初始状态或其他状态
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CommonLoadingLayout()
                }
            }
        }
    }

}

/**
 * Renders the filter header and the provider list. checked defaults to the localized All label and
 * pageState to HasMore, so without a pageState argument the paging footer is always added. state
 * only feeds UltraSwipeRefresh.
 */
@Composable
fun ProvidersListScreen(
    viewModel: ProvidersListViewModel,
    state: UltraSwipeRefreshState = rememberUltraSwipeRefreshState(),
    checked: String = cvStringResource(R.string.network_widget_button_all),
    searchName: String? = "",
    journeyViewCode: String? = null,
    pageState: PagingState = PagingState.HasMore,
    onLoadingMore: () -> Unit,
    onChecked: (ProviderGroup) -> Unit,
    onSearch: (String) -> Unit
) {

   // The list state picks which body branch shows below the header. The group state supplies the
   // chip data.
   val providerListState by viewModel.providerListState.collectAsState()
   val campaignState by viewModel.providerGroupListState.collectAsState()

   Column(
       modifier = Modifier
            .fillMaxWidth()
           .background(CommonTheme.color.backgroundColorBgTertiary)
   ) {
       // Seeded from checked only on first composition. Later changes to the checked parameter do
       // not move the highlight; only taps on a group chip or a submitted search do.
       var checkedText by remember { mutableStateOf(checked) }
       // searchName must not be null, because the !! throws on first composition. rememberSaveable
       // keeps the typed text across configuration changes, unlike checkedText.
       var search by rememberSaveable { mutableStateOf(searchName!!) }
       // Together with the text, this controls the clear button. With focus and "abc" typed it
       // shows. Once focus is lost or the text is empty it hides.
       var isSearchFocused by remember { mutableStateOf(false) }
       // This localized All label serves three purposes: it is the synthetic first chip's name and
       // title, the highlight restored by a submitted search, and the reset value for both city
       // and country preselections.
       val allString = cvStringResource(R.string.network_widget_button_all)

       // 仅 Column 用 padding，背景色区域到边
       Column(
           modifier = Modifier
               .fillMaxWidth()
               .background(CommonTheme.color.backgroundColorBgPrimary)
               .padding(
                   start = CommonTheme.spacing.spacingSpacingXl,
                   top = CommonTheme.spacing.spacingSpacingMd,
                   end = CommonTheme.spacing.spacingSpacingXl,
                   bottom = CommonTheme.spacing.spacingSpacing2Xl,
               )
       ) {
           // Typing only updates local state. The query goes out when the user submits. Submitting
           // moves the highlight back to All before onSearch runs, so the chips reflect that a
           // keyword search is not tied to a group.
           SearchBarContainer(
               searchText = search,
               placeHolder = cvStringResource(R.string.network_widget_search),
               onSearchTextChange = { search = it },
               onSearch = {
                   checkedText = allString
                   onSearch(search)
               },
               onClear = {
                   search = ""
               },
               modifier = Modifier
                   .fillMaxWidth()
                   .height(40.dp),
               onFocusChange = {
                   isSearchFocused = it
               },
               isClearVisible = isSearchFocused && search.isNotEmpty()
           )
           // A non-empty selected-city label replaces the group chips with a removable city chip,
           // so the two filters never show at once.
           if (viewModel.showSelectCity.value.length > 0) {
               // Both branches add the same spacer, so the gap under the search bar does not
               // change when the chip row swaps.
               Spacer(Modifier.height(CommonTheme.spacing.spacingSpacingXl))
               Row(
                   horizontalArrangement = Arrangement.Start,
                   verticalAlignment = Alignment.CenterVertically,
                   modifier = Modifier
                       .background(
                           CommonTheme.color.backgroundColorBgBrandSolid,
                           RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
                       )
                       .padding(
                           CommonTheme.spacing.spacingSpacingMd,
                           CommonTheme.spacing.spacingSpacingXxs,
                       )
               ) {
                   Text(
                       text = viewModel.showSelectCity.value,
                       color = CommonTheme.color.textColorTextWhite,
                       style = CommonTheme.typography.textXsMedium
                   )
                   HorizontalSpacer(width = CommonTheme.spacing.spacingSpacingXs)
                   // Tapping the close icon clears the city filter and reloads everything that
                   // depends on it.
                   Image(
                       painterResource(id = R.drawable.close_24px),
                       contentDescription = "",
                       colorFilter = ColorFilter.tint(CommonTheme.color.foregroundColorFgWhite),
                       modifier = Modifier
                           .size(20.dp)
                           .clickable {
                               // Country and city preselections go back to All and the label is
                               // cleared. On the next composition that hides this chip and brings
                               // back the group chips. The list search restarts as a fresh search,
                               // and the country and city lists are requested again with an empty
                               // argument.
                               viewModel.preSelectedCity.value = allString
                               viewModel.preSelectedCountry.value = allString
                               viewModel.showSelectCity.value = ""
                               viewModel.getProviderSearch(true)
                               viewModel.getProviderCountry()
                               viewModel.getProviderCity("")
                           }
                   )
                           }
           } else {
               Spacer(Modifier.height(CommonTheme.spacing.spacingSpacingXl))
               // Until the group list loads, nothing is drawn in this slot, only the spacer.
               if (campaignState is ProviderCampaignBeanUiState.Success) {
                   val campaignState = (campaignState as ProviderCampaignBeanUiState.Success).data
                   // Group chips show only while the search box is empty. Typing a single
                   // character hides them, even before the search is submitted.
                   if (search.isEmpty()) {
                       // Chip order is fixed: All first, then each provider type with a false
                       // third argument, then each campaign type with true. For example, two
                       // provider types and one campaign type give four chips. The list is rebuilt
                       // on every recomposition of this block.
                       val data = arrayListOf<ProviderGroup>().apply {
                           ProviderGroup(allString, allString, false).let {
                               add(it)
                           }
                           campaignState.providerType.forEach {
                               add(ProviderGroup(it.name, it.title, false))
                           }
                           campaignState.campaignType.forEach {
                               add(ProviderGroup(it.name, it.title, true))
                           }
                       }
                       // A tap updates the local highlight right away, then hands the tapped group
                       // to onChecked, which in the route stores its name and restarts the search.
                       ProviderGroup(data, checkedText) {
                           checkedText = it.name ?: ""
                           onChecked(it)
                       }
                   }
               }
           }
       }

       Spacer(Modifier.height(20.dp))

       // The scroll state is created above the branches, so the list keeps its position across
       // recompositions within the same branch.
       val coroutineScope = rememberCoroutineScope()
       val listState = androidx.compose.foundation.lazy.rememberLazyListState()

       when (providerListState) {
           ProviderListBeanUiState.Loading -> {
               Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                   CommonLoadingLayout()
               }
           }
           // Shows the no-results illustration and hint, followed by a LazyColumn over whatever
           // rows the view model still holds.
           ProviderListBeanUiState.Empty -> {
               // 显示空状态时也显示列表，但显示空状态提示
               Column(
                   modifier = Modifier.fillMaxSize(),
                   horizontalAlignment = Alignment.CenterHorizontally
               ) {
                   GlideImage(
                       imageModel = EmptySearchIcon,
                       modifier = Modifier
                           .width(180.dp)
                           .height(180.dp)
                   )
                   // The qualified name selects the material Text, not the material3 Text imported
                   // at the top.
                   androidx.compose.material.Text(
                       cvStringResource(R.string.articles_search_nodata_hint),
                       modifier = Modifier.padding(60.dp, 0.dp),
                       textAlign = TextAlign.Center,
                       style = CommonTheme.typography.textSmRegular.copy(color = CommonTheme.color.textColorTextDisabled)
                   )

                   // 显示空列表
                   LazyColumn {
                       // ProviderListItemContent returns a function. It is invoked with the lazy
                       // item scope as receiver and the row index, so each row looks its data up
                       // in viewModel.providerList by index.
                       items(viewModel.providerList.size) { item ->
                           ProviderListItemContent(viewModel, journeyViewCode.orEmpty())(this, item)
                       }
                   }
               }
           }
           is ProviderListBeanUiState.Success -> {
               // A Success state can still carry an empty list. In that case the same no-results
               // layout as the Empty branch is shown instead of the scrolling list.
               if (viewModel.providerList.isEmpty()) {
                   // 显示"空"提示
                   Column(
                       modifier = Modifier.fillMaxSize(),
                       horizontalAlignment = Alignment.CenterHorizontally
                   ) {
                       GlideImage(
                           imageModel = EmptySearchIcon,
                           modifier = Modifier
                               .width(180.dp)
                               .height(180.dp)
                       )
                       androidx.compose.material.Text(
                           cvStringResource(R.string.articles_search_nodata_hint),
                           modifier = Modifier.padding(60.dp, 0.dp),
                           textAlign = TextAlign.Center,
                           style = CommonTheme.typography.textSmRegular.copy(color = CommonTheme.color.textColorTextDisabled)
                       )

                       // 显示空列表
                       LazyColumn {
                           items(viewModel.providerList.size) { item ->
                               ProviderListItemContent(viewModel, journeyViewCode.orEmpty())(this, item)
                           }
                       }
                   }
               } else {
                   // Pull-to-refresh and load-more are both switched off in this wrapper, so the
                   // only paging trigger is the footer item inside the list.
                   UltraSwipeRefresh(
                       state = state,
                       onRefresh = {
                           coroutineScope.launch {
                           }
                       },
                       onLoadMore = {
                       },
                       headerScrollMode = NestedScrollMode.FixedBehind,
                       footerScrollMode = NestedScrollMode.FixedBehind,
                       refreshEnabled = false,
                       loadMoreEnabled = false,
                       headerIndicator = {
                       }
                   ) {
                       LazyColumn(
                           state = listState,
                           modifier = Modifier
                               .fillMaxSize()
                               .padding(
                                   start = CommonTheme.spacing.spacingSpacingXl,
                                   end = CommonTheme.spacing.spacingSpacingXl
                               )
                       ) {
                           // The row count is read straight from viewModel.providerList on each
                           // recomposition. Any state change that adds rows grows the list in
                           // place.
                           items(viewModel.providerList.size) {
                               ProviderListItemContent(viewModel, journeyViewCode.orEmpty())(this, it)
                           }
                           // Footer asks for the next page while more data is available
                           if (pageState == PagingState.HasMore) {
                               // The footer is an empty item, and it is composed only when
                               // scrolled into view. Once pageState leaves HasMore it is dropped
                               // and no more pages are requested.
                               item {
                                   // The effect runs when the footer enters composition and again
                                   // if the total item count changes while it stays composed.
                                   // Example: 20 rows plus the footer make 21 items. Reaching the
                                   // footer calls onLoadingMore. If the next page lands while the
                                   // footer is still visible, the count becomes 41, the key
                                   // changes and another page is requested. Otherwise the request
                                   // repeats the next time the footer scrolls into view.
                                   LaunchedEffect(listState.layoutInfo.totalItemsCount) {
                                       onLoadingMore()
                                   }
                               }
                           }
                       }
                   }
               }
           }
           else -> {
           }
       }
   }

}
