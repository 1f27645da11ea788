package com.ralravio.cvresource

import kotlinx.serialization.Serializable

/** 版本检查接口响应 */
@Serializable
internal data class VersionResponse(
    val code: Int,
    val data: VersionData,
    val message: String? = "",
    val success: Boolean,
)
