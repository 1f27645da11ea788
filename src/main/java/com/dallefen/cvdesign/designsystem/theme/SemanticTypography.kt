/*
 * Holds widget title typography read by Gson from hyphenated JSON keys; every value is a nullable
 * string, so a missing key can leave it null.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class SemanticTypography(
    @SerializedName("widget-title-size") var widgetTitleSize: String?,
    @SerializedName("widget-title-letter-spacing") var widgetTitleLetterSpacing: String?,
    @SerializedName("widget-title-line-height") var widgetTitleLineHeight: String?,
    @SerializedName("widget-title-weight") var widgetTitleWeight: String?
)
