/*
 * Adds one lazy-list item per provider city, rendering each through CityItemContent with the item
 * scope and its index.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.network.entity.ProviderCity
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel

internal class ProviderCitiesItemsLambda(
    private val providerCities: List<ProviderCity>,
    private val viewModel: ProvidersListViewModel,
    private val checkCityDelegate: MutableState<MutableState<String>>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The item count equals the list size, so an empty list adds nothing, and each item builds
        // its own CityItemContent.
        lazyColumn.items(
            providerCities.size
        ) { index ->
            CityItemContent(providerCities, viewModel, checkCityDelegate)(this, index)
        }
    }
}
