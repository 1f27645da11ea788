package com.dallefen.lib_common.net.entity

import kotlinx.serialization.Serializable

/**
 * 后端响应统一结构
 */
@Serializable
data class BaseResponse<T>(
    val data: T,
    val code: Int,
    val error: String,
    val message: String,
    val success: Boolean
)
