/*
 * Gson model grouping a token's color, containers and spacing, each from its same-named key.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class CommonThemeToken (
    @SerializedName("color") val color: Color,
    @SerializedName("containers") val containers: TokenContainers,
    @SerializedName("spacing") val spacing: TokenSpacing
)
