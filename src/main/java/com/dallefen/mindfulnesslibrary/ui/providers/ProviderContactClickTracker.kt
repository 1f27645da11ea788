/*
 * Records the same contact-clicked click event as the contact action each time it is invoked, but
 * only the event; it does no navigation.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

private class ProviderContactClickTracker(
    private val viewModel: ProvidersListViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.sendEvent(
            eventKey = "network-provider-contact-clicked",
            eventType = EventTypeEnum.CLICK.eventTypeCode
        )
    }
}
