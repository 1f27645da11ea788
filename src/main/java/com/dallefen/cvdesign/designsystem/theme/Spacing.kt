/*
 * Holds a theme's spacing scale, plus padding for sections and cards and borders for banners and
 * widgets, as raw strings; Gson fills it from JSON, with @SerializedName mapping each hyphenated
 * key to its camel-case property.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var with no default, so a JSON object that lacks a key leaves that
 * property null. Gson can create the instance without running this constructor, so the required
 * parameters do not force keys to be present. Values stay as text and are neither parsed nor
 * checked here, so callers must convert them and handle null. Each padding or border group pairs a
 * default key with top, left, right and bottom keys. Nothing in this class falls back from a
 * missing side to the default. As a data class, equals, hashCode and copy cover every field.
 */
data class Spacing(
    @SerializedName("spacing-10xl")
    var spacing10xl: String?,
    @SerializedName("spacing-11xl")
    var spacing11xl: String?,
    @SerializedName("spacing-2xl")
    var spacing2xl: String?,
    @SerializedName("spacing-3xl")
    var spacing3xl: String?,
    @SerializedName("spacing-4xl")
    var spacing4xl: String?,
    @SerializedName("spacing-5xl")
    var spacing5xl: String?,
    @SerializedName("spacing-6xl")
    var spacing6xl: String?,
    @SerializedName("spacing-7xl")
    var spacing7xl: String?,
    @SerializedName("spacing-8xl")
    var spacing8xl: String?,
    @SerializedName("spacing-9xl")
    var spacing9xl: String?,
    @SerializedName("spacing-lg")
    var spacingLg: String?,
    @SerializedName("spacing-md")
    var spacingMd: String?,
    @SerializedName("spacing-none")
    var spacingNone: String?,
    @SerializedName("spacing-sm")
    var spacingSm: String?,
    @SerializedName("spacing-xl")
    var spacingXl: String?,
    @SerializedName("spacing-xs")
    var spacingXs: String?,
    @SerializedName("spacing-xxs")
    var spacingXxs: String?,
    @SerializedName("section-padding-default")
    var sectionPaddingDefault: String?,
    @SerializedName("section-padding-top")
    var sectionPaddingTop: String?,
    @SerializedName("section-padding-left")
    var sectionPaddingLeft: String?,
    @SerializedName("section-padding-right")
    var sectionPaddingRight: String?,
    @SerializedName("section-padding-bottom")
    var sectionPaddingBottom: String?,
    @SerializedName("card-padding-default")
    var cardPaddingDefault: String?,
    @SerializedName("card-padding-top")
    var cardPaddingTop: String?,
    @SerializedName("card-padding-left")
    var cardPaddingLeft: String?,
    @SerializedName("card-padding-right")
    var cardPaddingRight: String?,
    @SerializedName("card-padding-bottom")
    var cardPaddingBottom: String?,
    @SerializedName("banner-border-default")
    var bannerBorderDefault: String?,
    @SerializedName("banner-border-top")
    var bannerBorderTop: String?,
    @SerializedName("banner-border-left")
    var bannerBorderLeft: String?,
    @SerializedName("banner-border-right")
    var bannerBorderRight: String?,
    @SerializedName("banner-border-bottom")
    var bannerBorderBottom: String?,
    @SerializedName("widget-border-default")
    var widgetBorderDefault: String?,
    @SerializedName("widget-border-top")
    var widgetBorderTop: String?,
    @SerializedName("widget-border-left")
    var widgetBorderLeft: String?,
    @SerializedName("widget-border-right")
    var widgetBorderRight: String?,
    @SerializedName("widget-border-bottom")
    var widgetBorderBottom: String?,
)
