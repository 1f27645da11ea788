/*
 * Fills a column scaffold body with the providers list screen, passing it the view model's current
 * checked, keyword and pager values plus four callbacks. In order, the callbacks open the filter
 * dialog, reload with the keyword and preselected location, reload filtered by a tapped category,
 * and run a keyword search.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

internal class ProvidersListWithCardScaffoldContent(
    private val viewModel: ProvidersListViewModel,
    private val listState: LazyListState,
    private val showDialogState: MutableState<Boolean>,
    private val focusManager: FocusManager
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        ProvidersListWithCardScreen(
            listState,
            viewModel,
            viewModel.checked.value,
            viewModel.keyword.value,
            viewModel.pagerState.value,
            {
                viewModel.sendEvent(
                    "network-provider-filter-clicked",
                    EventTypeEnum.CLICK.eventTypeCode
                )
                // Only sets the shared dialog flag to true; nothing here resets it.
                showDialogState.value = true
            },
            {
                // Reads the preselected country and city when the callback runs, not at
                // composition, so the request uses the latest choices.
                val preSelectedCountry = viewModel.preSelectedCountry.value
                val preSelectedCity = viewModel.preSelectedCity.value
                viewModel.getProviderSearch(
                    keyword = viewModel.keyword.value,
                    country = preSelectedCountry,
                    city = preSelectedCity
                )
            },
            {
                // Campaign categories filter by campaignType and others by type; both pass the
                // category name and force an initial refresh.
                if (it.isCampaignType) {
                    viewModel.getProviderSearch(isInitiateRefresh = true, campaignType = it.name)
                } else {
                    viewModel.getProviderSearch(isInitiateRefresh = true, type = it.name)
                }

            },
            {
                // Focus is cleared before the search starts, so the text field gives up focus.
                focusManager.clearFocus()
                viewModel.getProviderSearch(isInitiateRefresh = true, keyword = it)
                viewModel.sendEvent(
                    "network-provider-searched",
                    EventTypeEnum.CLICK.eventTypeCode
                )
            }
        )
    }
}
