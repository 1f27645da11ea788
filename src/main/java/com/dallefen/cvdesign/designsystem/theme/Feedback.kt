/*
 * Holds one feedback colour scale that Gson reads from a JSON object with hyphenated keys such as
 * "error-100", each mapped to a camel-case property by @SerializedName. There are three families
 * (error, success and warning), each with eleven steps: 25, 50 and 100 through 900. Every step
 * uses the type Error100 except success-100, which uses Success100, and warning-100, which uses
 * Warning100.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

/**
 * Gson matches keys by name, so the order of keys in the JSON does not matter. The properties
 * follow text order of the keys, which is why "error-25" comes after "error-200" and "error-50"
 * after "error-400".
 */
data class Feedback(
    @SerializedName("error-100")
    val error100: Error100,
    @SerializedName("error-200")
    val error200: Error100,
    @SerializedName("error-25")
    val error25: Error100,
    @SerializedName("error-300")
    val error300: Error100,
    @SerializedName("error-400")
    val error400: Error100,
    @SerializedName("error-50")
    val error50: Error100,
    @SerializedName("error-500")
    val error500: Error100,
    @SerializedName("error-600")
    val error600: Error100,
    @SerializedName("error-700")
    val error700: Error100,
    @SerializedName("error-800")
    val error800: Error100,
    @SerializedName("error-900")
    val error900: Error100,
    @SerializedName("success-100")
    val success100: Success100,
    @SerializedName("success-200")
    val success200: Error100,
    @SerializedName("success-25")
    val success25: Error100,
    @SerializedName("success-300")
    val success300: Error100,
    @SerializedName("success-400")
    val success400: Error100,
    @SerializedName("success-50")
    val success50: Error100,
    @SerializedName("success-500")
    val success500: Error100,
    @SerializedName("success-600")
    val success600: Error100,
    @SerializedName("success-700")
    val success700: Error100,
    @SerializedName("success-800")
    val success800: Error100,
    @SerializedName("success-900")
    val success900: Error100,
    @SerializedName("warning-100")
    val warning100: Warning100,
    @SerializedName("warning-200")
    val warning200: Error100,
    @SerializedName("warning-25")
    val warning25: Error100,
    @SerializedName("warning-300")
    val warning300: Error100,
    @SerializedName("warning-400")
    val warning400: Error100,
    @SerializedName("warning-50")
    val warning50: Error100,
    @SerializedName("warning-500")
    val warning500: Error100,
    @SerializedName("warning-600")
    val warning600: Error100,
    @SerializedName("warning-700")
    val warning700: Error100,
    @SerializedName("warning-800")
    val warning800: Error100,
    @SerializedName("warning-900")
    val warning900: Error100
)
