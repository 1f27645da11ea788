/*
 * Pairs a required status flag with a url that may be null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class InitialTests(
    val status: Boolean,
    val url: String?
)
