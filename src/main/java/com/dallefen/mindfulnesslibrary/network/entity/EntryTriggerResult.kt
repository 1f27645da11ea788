/*
 * Carries a list of items plus an optional route and route parameter; defaults let decoding and
 * construction omit any field.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class EntryTriggerResult(
    val items: List<EntryTriggerItem> = emptyList(),
    val route: String? = null,
    val routeParam: String? = null,
) : Parcelable
