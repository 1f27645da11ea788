/*
 * Turns a tapped provider group into a refreshed provider search, using the group name as either
 * the campaign type or the type.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import com.dallefen.mindfulnesslibrary.network.entity.ProviderGroup
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel

class ProviderGroupClickAction(private val viewModel: ProvidersListViewModel) : (ProviderGroup) -> Unit {
    override fun invoke(group: ProviderGroup) {
        // The group's own flag picks which search parameter receives its name. The other parameter
        // keeps its default.
        if (group.isCampaignType) {
            viewModel.getProviderSearch(campaignType = group.name, isInitiateRefresh = true)
        } else {
              viewModel.getProviderSearch(type = group.name, isInitiateRefresh = true)
        }
    }
}
