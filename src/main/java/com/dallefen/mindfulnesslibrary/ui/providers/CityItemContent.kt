/*
 * Renders one city row of a lazy list from an untyped item list by casting the entry at the given
 * index to ProviderCity. A click updates the view model's selected city and writes the city name
 * into the inner state that checkCity currently holds.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCity
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel

public class CityItemContent(
    private val items: List<*>,
    private val viewModel: ProvidersListViewModel,
    private val checkCity: MutableState<MutableState<String>>,
) {
    @Composable
    public operator fun invoke(scope: LazyItemScope, index: Int) {
        // Precondition: index lies within items and the entry there is a ProviderCity, otherwise
        // the cast or the lookup throws.
        val item = items[index] as ProviderCity

        CityItem(
            name = item.name,
            isSelected = item.isSelected,
            onClick = {
                viewModel.updateSelectedCity(item)
                checkCity.value.value = item.name
            }
        )
    }
}
