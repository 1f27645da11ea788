/*
 * Holds eighteen string values that Gson reads from the JSON keys alpha-black-10 through
 * alpha-white-90, nine per color in steps of ten.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps each hyphenated JSON key to its camelCase property; every property is a
 * nullable var, so a key missing from the JSON leaves that property null, and callers must handle
 * null before use.
 */
data class AlphaColor(
    @SerializedName("alpha-black-10") var alphaBlack10: String?,
    @SerializedName("alpha-black-20") var alphaBlack20: String?,
    @SerializedName("alpha-black-30") var alphaBlack30: String?,
    @SerializedName("alpha-black-40") var alphaBlack40: String?,
    @SerializedName("alpha-black-50") var alphaBlack50: String?,
    @SerializedName("alpha-black-60") var alphaBlack60: String?,
    @SerializedName("alpha-black-70") var alphaBlack70: String?,
    @SerializedName("alpha-black-80") var alphaBlack80: String?,
    @SerializedName("alpha-black-90") var alphaBlack90: String?,
    @SerializedName("alpha-white-10") var alphaWhite10: String?,
    @SerializedName("alpha-white-20") var alphaWhite20: String?,
    @SerializedName("alpha-white-30") var alphaWhite30: String?,
    @SerializedName("alpha-white-40") var alphaWhite40: String?,
    @SerializedName("alpha-white-50") var alphaWhite50: String?,
    @SerializedName("alpha-white-60") var alphaWhite60: String?,
    @SerializedName("alpha-white-70") var alphaWhite70: String?,
    @SerializedName("alpha-white-80") var alphaWhite80: String?,
    @SerializedName("alpha-white-90") var alphaWhite90: String?,
)
