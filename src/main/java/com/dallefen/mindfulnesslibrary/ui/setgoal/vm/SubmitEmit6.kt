/*
 * Pushes one successful response, code 200 with empty message and an Any() payload, to the
 * collector.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun submitEmit6(collector: FlowCollector<BaseResponse<Any>>) {
    collector.emit(BaseResponse(data = Any(), code = 200, message = "", success = true))
}
