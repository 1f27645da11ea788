/*
 * Renders one provider row for a lazy list, chosen by index, and wires the row's two click
 * callbacks to analytics events sent through the view model. The index must fall within items, or
 * the list lookup throws.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.mindfulnesslibrary.network.entity.ProviderListBean
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

private class EmptyViewItemContent(
    private val items: List<ProviderListBean.ProviderBean>,
    private val viewModel: ProvidersListViewModel
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The first lambda reports a map click and the second a contact click; neither changes
        // list or view model state here.
        ProvidersItem(item, {
            viewModel.sendEvent(
                "network-provider-map-clicked",
                EventTypeEnum.CLICK.eventTypeCode
            )
        }, {
            viewModel.sendEvent(
                "network-provider-contact-clicked",
                EventTypeEnum.CLICK.eventTypeCode
            )
        })
    }
}
