/*
 * Holds one entry trigger record that can be decoded from serialized data and passed between
 * Android components as a Parcelable.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding still succeeds when the input leaves out any of
 * these keys.
 */
@Serializable
@Parcelize
data class EntryTriggerItem(
    val journeyKey: String? = null,
    val type: String? = null,
    val journeyViewCode: String? = null,
    val completed: Boolean? = null,
    val sdkConsentStatus: ConsentCommonResult? = null,
) : Parcelable
