/*
 * Holds corner-radius design tokens that Gson reads from JSON, binding each property to a
 * hyphenated key through @SerializedName. The tokens cover a general size scale, an icon-specific
 * scale, and per-component defaults such as card, button and badge. Values stay as raw strings,
 * and nothing here parses them into numbers or units.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var, so a key missing from the JSON leaves that field null. Callers
 * must handle null before using a value. The JSON mapping depends only on the SerializedName key
 * strings, so a property can be renamed freely, but an edited key string leaves its field null
 * without any error.
 */
data class Radius(
    @SerializedName("radius-2xl") var radius2xl: String?,
    @SerializedName("radius-3xl") var radius3xl: String?,
    @SerializedName("radius-4xl") var radius4xl: String?,
    @SerializedName("radius-full") var radiusFull: String?,
    @SerializedName("radius-lg") var radiusLg: String?,
    @SerializedName("radius-md") var radiusMd: String?,
    @SerializedName("radius-none") var radiusNone: String?,
    @SerializedName("radius-sm") var radiusSm: String?,
    @SerializedName("radius-xs") var radiusXs: String?,
    @SerializedName("radius-xxs") var radiusXxs: String?,
    @SerializedName("icon-radius-xs") var iconRadiusXs: String?,
    @SerializedName("icon-radius-sm") var iconRadiusSm: String?,
    @SerializedName("icon-radius-md") var iconRadiusMd: String?,
    @SerializedName("icon-radius-lg") var iconRadiusLg: String?,
    @SerializedName("icon-radius-xl") var iconRadiusXl: String?,
    @SerializedName("icon-radius-2xl") var iconRadius2Xl: String?,
    @SerializedName("icon-radius-3xl") var iconRadius3Xl: String?,
    @SerializedName("icon-radius-default") var iconRadiusDefault: String?,
    @SerializedName("card-radius-default") var cardRadiusDefault: String?,
    @SerializedName("button-radius-default") var buttonRadiusDefault: String?,
    @SerializedName("section-radius-default") var sectionRadiusDefault: String?,
    @SerializedName("container-radius-default") var containerRadiusDefault: String?,
    @SerializedName("widget-radius-default") var widgetRadiusDefault: String?,
    @SerializedName("button-radius-round") var buttonRadiusRound: String?,
    @SerializedName("badge-radius-round") var badgeRadiusRound: String?,
    @SerializedName("badge-radius-default") var badgeRadiusDefault: String?
)
