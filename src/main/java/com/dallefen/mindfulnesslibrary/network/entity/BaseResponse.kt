/*
 * Generic serializable envelope: payload data plus status code, message and success flag.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import kotlinx.serialization.Serializable

@Serializable
data class BaseResponse<out T>(
    val data: T,
    val code: Int,
    val message: String,
    val success: Boolean,
)
