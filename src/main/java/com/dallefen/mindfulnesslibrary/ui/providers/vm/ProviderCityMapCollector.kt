/*
 * Turns each city-list response into a city UI state and forwards exactly one state per value to
 * the wrapped collector. A null payload becomes Empty. Otherwise every name becomes a ProviderCity
 * marked selected when it equals the view model's preselected city, with an extra entry placed
 * first.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCity
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCityBean
import com.dallefen.mindfulnesslibrary.uistate.ProviderCityBeanUiState
import com.ralravio.cvresource.CVResourceSDK
import kotlinx.coroutines.flow.FlowCollector

internal class ProviderCityMapCollector<T>(
    private val collector: FlowCollector<ProviderCityBeanUiState>,
    private val viewModel: ProvidersListViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the erasure is checked, so a non-BaseResponse value throws ClassCastException,
        // while wrong type arguments pass unnoticed.
        @Suppress("UNCHECKED_CAST")
        val response = value as BaseResponse<List<String>?>
        // Example: data ["A","B"] with preselected "B" gives [first entry, A unselected, B
        // selected], and an empty list still yields Success with only the first entry.
        val state = response.data?.let { countries ->
            ProviderCityBeanUiState.Success(data = ProviderCityBean(countries.map {
                ProviderCity(
                    name = it,
                    isSelected = viewModel.preSelectedCity.value == it,
                )
            }.toMutableList().apply {
                add(
                    0,
                    ProviderCity(
                        name = CVResourceSDK.getString("network.widget.button.all"),
                        isSelected = viewModel.preSelectedCity.value == viewModel.allString
                    )
                )
            }))
        } ?: ProviderCityBeanUiState.Empty
        collector.emit(state)
    }
}
