package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse

/**
 * 合并两个响应，只取第二个响应的数据
 */
internal suspend fun submitDataMapper(
    first: BaseResponse<Any>,
    second: BaseResponse<Any>
): Any? = second.data
