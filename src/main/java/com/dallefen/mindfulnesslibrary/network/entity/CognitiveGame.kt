/*
 * Holds one game's details, decoded from JSON with kotlinx.serialization and passed between
 * Android components as a Parcelable.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON that lacks a key still decodes.
 */
@Serializable
@Parcelize
data class CognitiveGame(
    val categories: List<CognitiveCategory>? = null,
    val code: String? = null,
    val description: String? = null,
    val difficulty: String? = null,
    val gameKey: String? = null,
    val gameUrl: String? = null,
    val icon: String? = null,
    val rule: String? = null,
    val title: String? = null
): Parcelable
