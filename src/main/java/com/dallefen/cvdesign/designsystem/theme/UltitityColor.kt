/*
 * Holds one set of utility colour tokens read from JSON with Gson, one nullable String property
 * per token key. Gson matches each JSON key such as "utility-brand-100" to its property through
 * @SerializedName, so the Kotlin property names never have to match the JSON. The class has no
 * methods of its own: Gson writes the values and callers read them straight from the properties.
 * The tokens fall into brand, error, gray, info, hydration, success and warning groups, keyed by a
 * shade number from 50 up to 700 or 900.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class UltitityColor(
    @SerializedName("utility-brand-100")
    var utilityBrand100: String?,
    @SerializedName("utility-brand-100-alt")
    var utilityBrand100Ult: String?,
    @SerializedName("utility-brand-200")
    var utilityBrand200: String?,
    @SerializedName("utility-brand-200-alt")
    var utilityBrand200Ult: String?,
    @SerializedName("utility-brand-300")
    var utilityBrand300: String?,
    @SerializedName("utility-brand-300-alt")
    var utilityBrand300Ult: String?,
    @SerializedName("utility-brand-400")
    var utilityBrand400: String?,
    @SerializedName("utility-brand-400-alt")
    var utilityBrand400Ult: String?,
    @SerializedName("utility-brand-50")
    var utilityBrand50: String?,
    @SerializedName("utility-brand-500")
    var utilityBrand500: String?,
    @SerializedName("utility-brand-500-alt")
    var utilityBrand500Ult: String?,
    @SerializedName("utility-brand-50-alt")
    var utilityBrand50Ult: String?,
    @SerializedName("utility-brand-600")
    var utilityBrand600: String?,
    @SerializedName("utility-brand-600-alt")
    var utilityBrand600Ult: String?,
    @SerializedName("utility-brand-700")
    var utilityBrand700: String?,
    @SerializedName("utility-brand-700-alt")
    var utilityBrand700Ult: String?,
    @SerializedName("utility-brand-800")
    var utilityBrand800: String?,
    @SerializedName("utility-brand-800-alt")
    var utilityBrand800Ult: String?,
    @SerializedName("utility-brand-900")
    var utilityBrand900: String?,
    @SerializedName("utility-brand-900-alt")
    var utilityBrand900Ult: String?,
    @SerializedName("utility-error-100")
    var utilityError100: String?,
    @SerializedName("utility-error-200")
    var utilityError200: String?,
    @SerializedName("utility-error-300")
    var utilityError300: String?,
    @SerializedName("utility-error-400")
    var utilityError400: String?,
    @SerializedName("utility-error-50")
    var utilityError50: String?,
    @SerializedName("utility-error-500")
    var utilityError500: String?,
    @SerializedName("utility-error-600")
    var utilityError600: String?,
    @SerializedName("utility-error-700")
    var utilityError700: String?,
    @SerializedName("utility-gray-100")
    var utilityGray100: String?,
    @SerializedName("utility-gray-200")
    var utilityGray200: String?,
    @SerializedName("utility-gray-300")
    var utilityGray300: String?,
    @SerializedName("utility-gray-400")
    var utilityGray400: String?,
    @SerializedName("utility-gray-50")
    var utilityGray50: String?,
    @SerializedName("utility-gray-500")
    var utilityGray500: String?,
    @SerializedName("utility-gray-600")
    var utilityGray600: String?,
    @SerializedName("utility-gray-700")
    var utilityGray700: String?,
    @SerializedName("utility-gray-800")
    var utilityGray800: String?,
    @SerializedName("utility-gray-900")
    var utilityGray900: String?,
    @SerializedName("utility-info-100")
    var utilityInfo100: String?,
    @SerializedName("utility-info-200")
    var utilityInfo200: String?,
    @SerializedName("utility-info-300")
    var utilityInfo300: String?,
    @SerializedName("utility-info-400")
    var utilityInfo400: String?,
    @SerializedName("utility-hydration-300")
    var utilityHydration300: String?,
    @SerializedName("utility-info-50")
    var utilityInfo50: String?,
    @SerializedName("utility-hydration-50")
    var utilityHydration50: String?,
    @SerializedName("utility-info-500")
    var utilityInfo500: String?,
    @SerializedName("utility-hydration-500")
    var utilityHydration500: String?,
    @SerializedName("utility-info-600")
    var utilityInfo600: String?,
    @SerializedName("utility-info-700")
    var utilityInfo700: String?,
    @SerializedName("utility-success-100")
    var utilitySuccess100: String?,
    @SerializedName("utility-success-200")
    var utilitySuccess200: String?,
    @SerializedName("utility-success-300")
    var utilitySuccess300: String?,
    @SerializedName("utility-success-400")
    var utilitySuccess400: String?,
    @SerializedName("utility-success-50")
    var utilitySuccess50: String?,
    @SerializedName("utility-success-500")
    var utilitySuccess500: String?,
    @SerializedName("utility-success-600")
    var utilitySuccess600: String?,
    @SerializedName("utility-success-700")
    var utilitySuccess700: String?,
    @SerializedName("utility-warning-100")
    var utilityWarning100: String?,
    @SerializedName("utility-warning-200")
    var utilityWarning200: String?,
    @SerializedName("utility-warning-300")
    var utilityWarning300: String?,
    @SerializedName("utility-warning-400")
    var utilityWarning400: String?,
    @SerializedName("utility-warning-50")
    var utilityWarning50: String?,
    @SerializedName("utility-warning-500")
    var utilityWarning500: String?,
    @SerializedName("utility-warning-600")
    var utilityWarning600: String?,
    @SerializedName("utility-warning-700")
    var utilityWarning700: String?
)
