/*
 * Holds one colour palette read from JSON by Gson: each property takes the object under its
 * annotated key (brand, gray, Black and White shades), so hyphenated keys such as "brand-25" map
 * onto valid Kotlin names.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

/**
 * Gson matches properties by key name, so their order here, which follows string sorting of the
 * keys, does not affect parsing; Gson fills fields by reflection without Kotlin's null checks, so
 * a key missing from the JSON leaves its property null despite the non-null type.
 */
data class Primary(
    @SerializedName("Black")
    val black: Black,
    @SerializedName("brand-100")
    val brand100: Brand100,
    @SerializedName("brand-200")
    val brand200: Brand100,
    @SerializedName("brand-25")
    val brand25: Brand100,
    @SerializedName("brand-300")
    val brand300: Brand100,
    @SerializedName("brand-400")
    val brand400: Brand100,
    @SerializedName("brand-50")
    val brand50: Brand100,
    @SerializedName("brand-500")
    val brand500: Brand100,
    @SerializedName("brand-600")
    val brand600: Brand100,
    @SerializedName("brand-700")
    val brand700: Brand100,
    @SerializedName("brand-800")
    val brand800: Brand100,
    @SerializedName("brand-900")
    val brand900: Brand100,
    @SerializedName("brand-950")
    val brand950: Brand100,
    @SerializedName("gray-100")
    val gray100: Gray100,
    @SerializedName("gray-200")
    val gray200: Brand100,
    @SerializedName("gray-25")
    val gray25: Brand100,
    @SerializedName("gray-300")
    val gray300: Brand100,
    @SerializedName("gray-400")
    val gray400: Brand100,
    @SerializedName("gray-50")
    val gray50: Brand100,
    @SerializedName("gray-500")
    val gray500: Brand100,
    @SerializedName("gray-600")
    val gray600: Brand100,
    @SerializedName("gray-700")
    val gray700: Brand100,
    @SerializedName("gray-800")
    val gray800: Brand100,
    @SerializedName("gray-900")
    val gray900: Brand100,
    @SerializedName("gray-950")
    val gray950: Brand100,
    @SerializedName("White")
    val white: White
)
