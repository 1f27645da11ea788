/*
 * Turns each response carrying a list of meditation categories into a library-list UI state and
 * forwards it to the wrapped collector, one state per response.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryLibraryList
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategory
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryLibraryListUiState

import kotlinx.coroutines.flow.FlowCollector

internal class CategoryLibraryCollector(private val collector: FlowCollector<MeditationCategoryLibraryListUiState>) :
    FlowCollector<BaseResponse<List<MeditationCategory>>> {

    override suspend fun emit(value: BaseResponse<List<MeditationCategory>>) {
        // A null payload is treated like an empty list, so both cases give Empty and neither
        // throws.
        val data = value.data ?: emptyList()
        val state = when (data.isEmpty()) {
            true -> MeditationCategoryLibraryListUiState.Empty
            false -> MeditationCategoryLibraryListUiState.Success(MeditationCategoryLibraryList(data))
        }
        collector.emit(state)
    }
}
