/*
 * Gson reads three padding values into this holder, mapping each hyphenated JSON key to a
 * nullable, reassignable string.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class Containers(
    @SerializedName("container-max-padding-desktop")
    var containerMaxPaddingDesktop: String?,
    @SerializedName("container-padding-desktop")
    var containerPaddingDesktop: String?,
    @SerializedName("container-padding-mobile")
    var containerPaddingMobile: String?
)
