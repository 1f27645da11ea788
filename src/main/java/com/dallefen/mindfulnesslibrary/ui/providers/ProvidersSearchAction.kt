/*
 * Reruns the provider search using the view model's current keyword, country and city state, and
 * leaves isInitiateRefresh at its default.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel

class ProvidersSearchAction(private val viewModel: ProvidersListViewModel) : () -> Unit {
    override fun invoke() {
        (viewModel).getProviderSearch(
            keyword = viewModel.keyword.value,
            country = viewModel.preSelectedCountry.value,
            city = viewModel.preSelectedCity.value
        )
    }
}
