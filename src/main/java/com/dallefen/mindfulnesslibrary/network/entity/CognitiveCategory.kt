package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A training-game category: its code, display title and icon. Every field defaults to null, so
 * absent JSON keys decode to null.
 */
@Serializable
@Parcelize
data class CognitiveCategory(
    val code: String? = null,
    val title: String? = null,
    val icon: String? = null
) : Parcelable
