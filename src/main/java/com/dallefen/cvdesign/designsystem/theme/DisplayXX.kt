/*
 * Same JSON shape as DisplayX, but the "2xl" key maps to a property named xl2, so no
 * backtick-quoted name is needed.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class DisplayXX(
    @SerializedName("lg")
    val lg: BaseTypeValue,
    @SerializedName("md")
    val md: BaseTypeValue,
    @SerializedName("sm")
    val sm: BaseTypeValue,
    @SerializedName("xl")
    val xl: Xl,
    @SerializedName("2xl")
    val xl2: Xl,
    @SerializedName("xs")
    val xs: BaseTypeValue
)
