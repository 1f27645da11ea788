/*
 * Serializable tenant version record; updatedAt may be null or omitted.
 */
package com.ralravio.cvresource

import kotlinx.serialization.Serializable

@Serializable
data class VersionData(
    val tenantCode: String,
    val version: String,
    val updatedAt: String? = ""
)
