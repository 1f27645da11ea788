/*
 * Draws one provider row from the view model's list. It reports taps on the map icon and the
 * contact details as click-type analytics events, and each event carries the journey view code.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

/**
 * Renders one provider row; index must lie within providerList bounds or the lookup throws. Same
 * behaviour as ProviderListItemContent.
 */
class ProvidersItemContent4(private val viewModel: ProvidersListViewModel, private val journeyViewCode: String) {
    /**
     * Being composable, this can only be called from inside a composition, such as a lazy list
     * item block.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int){
        // The row data is fetched by index at each invocation. The two lambdas are given
        // positionally, map callback first.
        ProvidersItem(
            viewModel.providerList[index],
            { //点击地图图标
                // The event name, click type code and custom1 payload match
                // ProviderListItemContent, so both classes report taps the same way.
                viewModel.sendEvent("network-provider-map-clicked", EventTypeEnum.CLICK.eventTypeCode,
                    AnalyticsLog(custom1 = journeyViewCode)
                )
            },
            { //点击联系方式
                // Only the event name differs from the map callback above.
                viewModel.sendEvent("network-provider-contact-clicked", EventTypeEnum.CLICK.eventTypeCode,
                    AnalyticsLog(custom1 = journeyViewCode)
                )
            }
        )
    }
}
