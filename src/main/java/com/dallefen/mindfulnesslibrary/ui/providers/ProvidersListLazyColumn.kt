/*
 * Builds the provider rows of a lazy list, one per view model entry, logging map and contact
 * clicks as analytics events tagged with the journey view code, then adds a load-more footer fed
 * by the paging and scroll state.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState

import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.mindfulnesslibrary.design.LoadMoreCompose
import com.dallefen.mindfulnesslibrary.design.PagingState
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

fun LazyListScope.providersListLazyColumn(viewModel: ProvidersListViewModel,journeyViewCode:String,pageState:PagingState,listState:LazyListState,loadingMore:()->Unit){

    // Rows have no keys, so Compose tracks them by position.
    items(count = viewModel.providerList.size) { index ->
            ProvidersItem(viewModel.providerList[index], {
                viewModel.sendEvent("network-provider-map-clicked", EventTypeEnum.CLICK.eventTypeCode,
                    AnalyticsLog(custom1 = journeyViewCode))
            },{
                // Contact clicks differ from map clicks only by event name.
                viewModel.sendEvent("network-provider-contact-clicked", EventTypeEnum.CLICK.eventTypeCode,
                    AnalyticsLog(custom1 = journeyViewCode))
            })
    }

    // Load-more footer is only shown once the list has entries
    if(viewModel.providerList.isNotEmpty()){
        // A fixed key keeps the footer's identity stable as rows are added above it.
        item(key = PagingState.LOADING_MORE) {
            LoadMoreCompose(pageState,listState) { loadingMore() }
        }
    }
}
