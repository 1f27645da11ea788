/*
 * Adds one row per entry of countries.data to a LazyListScope, with no keys and a null content
 * type for every row. Each row shows a country's name and selection flag. A click marks that
 * country selected in the view model, writes its name into the inner state held by checkCountry,
 * and then asks the view model for that country's cities.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCountryBean
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel

internal class CountryItems(
    private val countries: ProviderCountryBean,
    private val viewModel: ProvidersListViewModel,
    private val checkCountry: MutableState<MutableState<String>>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope): Unit =
        scope.items(
            count = countries.data.size,
            key = null,
            contentType = { null },
            itemContent = { index ->
                val item = countries.data[index]

                CountryItem(
                    name = item.name,
                    isSelected = item.isSelected,
                    onClick = {
                        viewModel.updateSelectedCountry(item)
                        checkCountry.value.value = item.name
                        viewModel.getProviderCity(item.name)
                    }
                )
            },
        )
}
