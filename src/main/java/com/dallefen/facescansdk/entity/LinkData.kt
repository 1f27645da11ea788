package com.dallefen.facescansdk.entity

/**
 * One link the server returns for a requested key (see LinkRequest): the key and its URL. Either
 * may be absent in the JSON.
 */
data class LinkData(
    val key: String? = null,
    val url: String? = null,
)
