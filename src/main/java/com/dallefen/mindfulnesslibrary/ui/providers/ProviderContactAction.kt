/*
 * Click handler for a provider's contact entry. It first records a contact-clicked event through
 * the view model. It then navigates to the discount card info route, built from the instructions
 * text.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

private class ProviderContactAction(
    private val viewModel: ProvidersListViewModel,
    private val composeNavigator: AppComposeNavigator?,
    private val instructions: String,
) : () -> Unit {
    override fun invoke() {
        viewModel.sendEvent(
            eventKey = "network-provider-contact-clicked",
            eventType = EventTypeEnum.CLICK.eventTypeCode
        )
        // If the navigator is null, the click event has still been sent, but no navigation takes
        // place.
        composeNavigator?.navigate(
            HubViewScreens.DiscountCardInfoRoute.createRoute(instructions)
        )
    }
}
