/*
 * Gson model of text sizes keyed lg through 2xs; xl alone uses a separate type.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class Text(
    @SerializedName("lg") val lg: BaseTypeValue,
    @SerializedName("md") val md: BaseTypeValue,
    @SerializedName("sm") val sm: BaseTypeValue,
    @SerializedName("xl") val xl: Xl,
    @SerializedName("2xs") val xs2: BaseTypeValue,
    @SerializedName("xs") val xs: BaseTypeValue
)
