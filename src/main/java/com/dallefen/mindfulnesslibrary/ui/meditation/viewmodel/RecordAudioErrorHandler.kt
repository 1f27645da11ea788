package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits nothing for the error, so downstream sees only a normal completion after a failure.
 */
internal class RecordAudioErrorHandler : suspend (FlowCollector<BaseResponse<*>>, Throwable) -> Unit {
    // Upload errors are swallowed so the flow completes quietly
    override suspend fun invoke(collector: FlowCollector<BaseResponse<*>>, e: Throwable) {
    }
}
