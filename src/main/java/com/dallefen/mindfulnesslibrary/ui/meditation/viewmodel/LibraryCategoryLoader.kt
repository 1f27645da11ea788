/*
 * Fetches the library categories through the view model's api and emits the raw response. Any
 * exception thrown by the call propagates out of load to whoever collects the flow.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.MeditationCategoryInfo
import kotlinx.coroutines.flow.FlowCollector

internal class LibraryCategoryLoader(private val viewModel: MeditationLandingViewModel) {
    suspend fun load(collector: FlowCollector<BaseResponse<List<MeditationCategoryInfo>>>) {
        collector.emit(viewModel.api.getLibraryCategory())
    }
}
