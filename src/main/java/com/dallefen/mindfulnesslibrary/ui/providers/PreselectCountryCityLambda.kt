/*
 * Invoking it makes the view model's pre-selected country and city the current selection, then
 * dismisses.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import com.dallefen.mindfulnesslibrary.network.entity.ProviderCity
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCountry
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel

import kotlin.Unit

internal class PreselectCountryCityLambda(
    private val viewModel: ProvidersListViewModel,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The pre-selected values are read when invoked, and the country is set before the city.
        viewModel.updateSelectedCountry(ProviderCountry(viewModel.preSelectedCountry.value, true))
        viewModel.updateSelectedCity(ProviderCity(viewModel.preSelectedCity.value, true))
        // Dismissal runs only after both updates.
        onDismiss()
    }
}
