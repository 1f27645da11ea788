/*
 * Records a map-clicked click event through the view model each time it is invoked; it does
 * nothing else itself.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

private class ProviderMapClickTracker(
    private val viewModel: ProvidersListViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.sendEvent(
            eventKey = "network-provider-map-clicked",
            eventType = EventTypeEnum.CLICK.eventTypeCode
        )
    }
}
