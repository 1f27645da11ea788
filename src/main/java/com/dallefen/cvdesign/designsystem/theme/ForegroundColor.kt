/*
 * Holds a set of foreground color tokens read from JSON through Gson. Each SerializedName
 * annotation binds a hyphenated key, such as "fg-error-primary", to its camel-case property.
 * Values stay as plain strings, and nothing here parses or checks them as colors, so any
 * conversion happens wherever the object is used.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var, so a token absent from the JSON is left null rather than
 * rejected, and callers must handle null. As a data class, its equality, hashing and copy cover
 * all properties. Two instances match only when every token string matches, and copy can override
 * single tokens while keeping the rest.
 */
data class ForegroundColor  (
    @SerializedName("fg-brand-primary")
    var fgBrandPrimary: String?,
    @SerializedName("fg-brand-primary-alt")
    var fgBrandPrimaryAlt: String?,
    @SerializedName("fg-brand-secondary")
    var fgBrandSecondary: String?,
    @SerializedName("fg-challenge-primary")
    var fgChallengePrimary: String?,
    @SerializedName("fg-brand-senary")
    var fgBrandSenary: String?,
    @SerializedName("fg-disabled")
    var fgDisabled: String?,
    @SerializedName("fg-disabled-subtle")
    var fgDisabledSubtle: String?,
    @SerializedName("fg-error-primary")
    var fgErrorPrimary: String?,
    @SerializedName("fg-error-secondary")
    var fgErrorSecondary: String?,
    @SerializedName("fg-info-primary")
    var fgInfoPrimary: String?,
    @SerializedName("fg-info-secondary")
    var fgInfoSecondary: String?,
    @SerializedName("fg-lifestyle-primary")
    var fgLifestylePrimary: String?,
    @SerializedName("fg-lifestyle-secondary")
    var fgLifestyleSecondary: String?,
    @SerializedName("fg-mindfulness-primary")
    var fgMindfulnessPrimary: String?,
    @SerializedName("fg-mindfulness-secondary")
    var fgMindfulnessSecondary: String?,
    @SerializedName("fg-primary")
    var fgPrimary: String?,
    @SerializedName("fg-quaternary")
    var fgQuaternary: String?,
    @SerializedName("fg-quaternary-hover")
    var fgQuaternaryHover: String?,
    @SerializedName("fg-quinary")
    var fgQuinary: String?,
    @SerializedName("fg-secondary")
    var fgSecondary: String?,
    @SerializedName("fg-secondary-hover")
    var fgSecondaryHover: String?,
    @SerializedName("fg-senary")
    var fgSenary: String?,
    @SerializedName("fg-success-primary")
    var fgSuccessPrimary: String?,
    @SerializedName("fg-success-secondary")
    var fgSuccessSecondary: String?,
    @SerializedName("fg-tertiary")
    var fgTertiary: String?,
    @SerializedName("fg-tertiary-hover")
    var fgTertiaryHover: String?,
    @SerializedName("fg-warning-primary")
    var fgWarningPrimary: String?,
    @SerializedName("fg-warning-secondary")
    var fgWarningSecondary: String?,
    @SerializedName("fg-white")
    var fgWhite: String?,
    @SerializedName("fg-white-alt")
    var fgWhiteAlt: String?
)
