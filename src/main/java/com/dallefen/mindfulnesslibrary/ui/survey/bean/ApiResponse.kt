/*
 * Generic response envelope pairing a status code and message with typed data.
 */
package com.dallefen.mindfulnesslibrary.ui.survey.bean

data class ApiResponse<T>(
    val code: Int,
    val message: String,
    val data: T
)
