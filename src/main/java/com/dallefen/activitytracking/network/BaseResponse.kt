package com.dallefen.activitytracking.network

import kotlinx.serialization.Serializable

/**
 * Generic response envelope; CollectService returns it with a Boolean data field.
 */
@Serializable
data class BaseResponse<T>(
    val data: T,
    val code: Int,
    val message: String,
    val success: Boolean
)
