/*
 * Maps each country-list response to a country UI state and passes it downstream. A null payload
 * yields Empty. Otherwise the names become ProviderCountry items checked against the preselected
 * country and are wrapped in Success. ProviderCountryMapFlow creates one of these for each
 * collection.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCountry
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCountryBean
import com.dallefen.mindfulnesslibrary.uistate.ProviderCountryBeanUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ProviderCountryMapCollector<T>(
    private val collector: FlowCollector<ProviderCountryBeanUiState>,
    private val viewModel: ProvidersListViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the erasure is checked, so a value that is not a BaseResponse throws
        // ClassCastException here, while wrong type arguments go unnoticed.
        @Suppress("UNCHECKED_CAST")
        val response = value as BaseResponse<List<String>?>
        // Example: data ["DE","FR"] with preselected "FR" gives [allString unselected, DE
        // unselected, FR selected]. An empty list gives Success holding only the allString entry.
        val state = response.data?.let { countries ->
            ProviderCountryBeanUiState.Success(data = ProviderCountryBean(
                countries.map { country ->
                    ProviderCountry(
                        name = country,
                        isSelected = viewModel.preSelectedCountry.value == country
                    )
                }.toMutableList().apply {
                    // The allString entry is prepended at index 0 and selected only when it is the
                    // preselected value. A matching preselected country is selected otherwise.
                    add(
                        0, ProviderCountry(
                            name = viewModel.allString,
                            isSelected = viewModel.preSelectedCountry.value == viewModel.allString
                        )
                    )
                }
            ))
        } ?: ProviderCountryBeanUiState.Empty
        collector.emit(state)
    }
}
