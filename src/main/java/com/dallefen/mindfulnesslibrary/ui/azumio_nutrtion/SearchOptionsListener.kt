/*
 * Listens for food results together with their search options and stores the options in the
 * suggestion list state.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo

private class SearchOptionsListener(
    private val searchSuggestions: MutableState<List<String>>,
) : Function2<List<PassioFoodDataInfo>, List<String>, Unit> {
    override fun invoke(list: List<PassioFoodDataInfo>, searchOptions: List<String>) {
        setSearchSuggestions(searchSuggestions, searchOptions)
    }
}
