/*
 * Gson model for a theme document whose JSON keys contain spaces, so each property names its key
 * through SerializedName; the ten non-null properties hold the color, container, paragraph, radius
 * and spacing groups.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class CommonThemeParser (
    @SerializedName("alpha color") var alphaColor : AlphaColor,
    @SerializedName("background color") var backgroundColor :  BackgroundColor,
    @SerializedName("border color") var borderColor:  BorderColor,
    @SerializedName("containers") var containers: Containers,
    @SerializedName("foreground color") var foregroundColor: ForegroundColor,
    @SerializedName("paragraph") var paragraph: Paragraph,
    @SerializedName("radius") var radius: Radius,
    @SerializedName("spacing") var spacing: Spacing,
    @SerializedName("text color") var textColor: TextColor,
    @SerializedName("utility color") var utilityColor: UltitityColor,
    @SerializedName("typography") var typography: SemanticTypography? = null
)
