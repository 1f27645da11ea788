/*
 * Pairs a title with a url; both must be supplied and neither may be null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ExtraBean(
    val title:String,
    val url:String)
