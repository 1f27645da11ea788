/*
 * Holds a theme's text colour tokens as strings that Gson reads from JSON, with one nullable
 * property for each hyphenated key.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class TextColor(
    @SerializedName("text-brand-primary") var textBrandPrimary: String?,
    @SerializedName("text-brand-secondary") var textBrandSecondary: String?,
    @SerializedName("text-brand-tertiary") var textBrandTertiary: String?,
    @SerializedName("text-challenge-primary") var textChallengePrimary: String?,
    @SerializedName("text-disabled") var textDisabled: String?,
    @SerializedName("text-error") var textError: String?,
    @SerializedName("text-error-alt") var textErrorAlt: String?,
    @SerializedName("text-info") var textInfo: String?,
    @SerializedName("text-info-alt") var textInfoAlt: String?,
    @SerializedName("text-lifestyle-primary") var textLifestylePrimary: String?,
    @SerializedName("text-mindfulness-primary") var textMindfulnessPrimary: String?,
    @SerializedName("text-placeholder") var textPlaceholder: String?,
    @SerializedName("text-placeholder-subtle") var textPlaceholderSubtle: String?,
    @SerializedName("text-primary") var textPrimary: String?,
    @SerializedName("text-inverted") var textPrimaryOnBrand: String?,
    @SerializedName("text-secondary") var textSecondary: String?,
    @SerializedName("text-secondary-hover") var textSecondaryHover: String?,
    @SerializedName("text-secondary-inverted") var textSecondaryOnBrand: String?,
    @SerializedName("text-success") var textSuccess: String?,
    @SerializedName("text-success-alt") var textSuccessAlt: String?,
    @SerializedName("text-tertiary") var textTertiary: String?,
    @SerializedName("text-tertiary-hover") var textTertiaryHover: String?,
    @SerializedName("text-tertiary-on-brand") var textTertiaryOnBrand: String?,
    @SerializedName("text-warning") var textWarning: String?,
    @SerializedName("text-warning-alt") var textWarningAlt: String?,
    @SerializedName("text-white") var textWhite: String?
)
