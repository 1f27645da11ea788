/*
 * Parcelable, serializable record pairing an optional name with a list of integers that may each
 * be null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class GameMetric(
    val name : String? = null,
    val values : MutableList<Int?>? = null
) : Parcelable
