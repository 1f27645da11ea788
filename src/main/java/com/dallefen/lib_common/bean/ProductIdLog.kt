/*
 * Wraps a single non-null product identifier in one object.
 */
package com.dallefen.lib_common.bean

data class ProductIdLog(
    val productId: String,
)
