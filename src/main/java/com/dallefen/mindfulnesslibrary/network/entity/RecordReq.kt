/*
 * Carries type and volume type strings, with hydration optional and defaulting to null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class RecordReq(
    val type: String,
    val volumeType: String,
    val hydration: Int? = null
)
