/*
 * Wraps a response flow so that collecting it yields CommonUiState values, with each response
 * mapped by PostChallengeMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PostChallengeMapFlow(
    private val source : Flow<BaseResponse<*>>
) : Flow<CommonUiState>{
    override suspend fun collect(collector: FlowCollector<CommonUiState>) {
        // Each collect call on this flow collects the source again.
        source.collect(PostChallengeMapCollector(collector))
    }
}
