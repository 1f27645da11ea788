/*
 * Confirm action for the top dialog. It commits the pre-selected country and city names to the
 * view model as new selected entries, then calls onDismiss.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import com.dallefen.mindfulnesslibrary.network.entity.ProviderCity
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCountry
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel

internal class TopHalfScreenDialogConfirm(
    private val viewModel: ProvidersListViewModel,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Builds new ProviderCountry and ProviderCity objects from the pre-selected name strings,
        // each flagged isSelected = true.
        viewModel.updateSelectedCountry(
            ProviderCountry(
                name = viewModel.preSelectedCountry.value,
                isSelected = true
            )
        )
        viewModel.updateSelectedCity(
            ProviderCity(
                name = viewModel.preSelectedCity.value,
                isSelected = true
            )
        )
        // Runs only after both updates, so the dialog closes with the selection already committed.
        onDismiss()
    }
}
