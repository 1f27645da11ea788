/*
 * Holds a consent-code response (privacy and terms links, privacy terms, status flags, welcome
 * text) that kotlinx can deserialize and Android can pass between components as a Parcelable.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Fields missing from the JSON take these defaults, and only reqCode cannot be null.
 */
@Parcelize
@Serializable
data class ConsentCodeResult(
    val privacyLink: String? = "",
    val privacyTermReq: List<PrivacyTerm>? = listOf(),
    val termsLink: String? = "",
    val updateStatus: Boolean? = false,
    val agreeStatus: Boolean? = false,
    var termsStatus: Int? = 0,
    var privacyImage: String? = "",
    var widgetIcon: String? = "",
    var reqCode: Int = 0,
    var welcomeTitle: String? = "",
    var welcomeContent: String? = ""
) : Parcelable
