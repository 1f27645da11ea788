/*
 * Holds a set of border colour values read from JSON through Gson, where each @SerializedName ties
 * a hyphenated JSON key such as "border-error-solid" to a camel-case Kotlin property. Every value
 * stays the raw string from the JSON and is not parsed or checked here, so turning it into a
 * usable colour is left to whatever reads these properties. The type only carries data between the
 * JSON and its readers, and calls need no set order.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class BorderColor(
    @SerializedName("border-brand")
    var borderBrand: String?,
    @SerializedName("border-brand-solid")
    var borderBrandSolid: String?,
    @SerializedName("border-brand-solid-alt")
    var borderBrandSolidAlt: String?,
    @SerializedName("border-challenge")
    var borderChallenge: String?,
    @SerializedName("border-disabled")
    var borderDisabled: String?,
    @SerializedName("border-disabled-subtle")
    var borderDisabledSubtle: String?,
    @SerializedName("border-error")
    var borderError: String?,
    @SerializedName("border-error-solid")
    var borderErrorSolid: String?,
    @SerializedName("border-info")
    var borderInfo: String?,
    @SerializedName("border-info-solid")
    var borderInfoSolid: String?,
    @SerializedName("border-lifestyle")
    var borderLifestyle: String?,
    @SerializedName("border-mindfulness")
    var borderMindfulness: String?,
    @SerializedName("border-primary")
    var borderPrimary: String?,
    @SerializedName("border-secondary")
    var borderSecondary: String?,
    @SerializedName("border-secondary-alt")
    var borderSecondaryAlt: String?,
    @SerializedName("border-success")
    var borderSuccess: String?,
    @SerializedName("border-success-solid")
    var borderSuccessSolid: String?,
    @SerializedName("border-tertiary")
    var borderTertiary: String?,
    @SerializedName("border-warning")
    var borderWarning: String?,
    @SerializedName("border-warning-solid")
    var borderWarningSolid: String?,
    @SerializedName("border-white")
    var borderWhite: String?,
    @SerializedName("border-white-alt")
    var borderWhiteAlt: String?,
    @SerializedName("banner-border-bottom")
    var bannerBorderBottom: String?,
    @SerializedName("banner-border-default")
    var bannerBorderDefault: String?,
    @SerializedName("banner-border-left")
    var bannerBorderLeft: String?,
    @SerializedName("banner-border-right")
    var bannerBorderRight: String?,
    @SerializedName("banner-border-top")
    var bannerBorderTop: String?,
    @SerializedName("border-brand-primary")
    var borderBrandPrimary: String?,
    @SerializedName("border-brand-primary-solid")
    var borderBrandPrimarySolid: String?,
    @SerializedName("border-brand-primary-solid-alt")
    var borderBrandPrimarySolidAlt: String?,
    @SerializedName("border-brand-secondary")
    var borderBrandSecondary: String?,
    @SerializedName("border-brand-secondary-solid")
    var borderBrandSecondarySolid: String?,
    @SerializedName("border-brand-secondary-solid-alt")
    var borderBrandSecondarySolidAlt: String?,
    @SerializedName("border-tertiary-alt")
    var borderTertiaryAlt: String?,
    @SerializedName("widget-border-bottom")
    var widgetBorderBottom: String?,
    @SerializedName("widget-border-default")
    var widgetBorderDefault: String?,
    @SerializedName("widget-border-left")
    var widgetBorderLeft: String?,
    @SerializedName("widget-border-right")
    var widgetBorderRight: String?,
    @SerializedName("widget-border-top")
    var widgetBorderTop: String?
)
