/*
 * Describes one connection; every field is nullable and defaults to null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ConnectionBean(
    var connected: String? = null,
    val connection_slug:String? = null,
    val created_at:String? = null,
    val display_name:String? = null,
    val img_url:String? = null,
    val updated_at:String? = null,
    val url:String? = null,
    val isHealthConnect:Boolean? = null
)
