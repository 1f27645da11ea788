/*
 * Permission request result: success flag, error code defaulting to 0, optional message.
 */
package com.dallefen.samsung

data class SamSungPermissionResponse(
    val success: Boolean,
    val errorCode: Int = 0,
    val errorMessage: String?
)
