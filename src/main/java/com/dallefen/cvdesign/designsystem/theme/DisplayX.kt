/*
 * Gson fills six display sizes: lg, md, sm and xs as BaseTypeValue, while xl and the
 * backtick-named 2xl use Xl.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class DisplayX(
    @SerializedName("lg")
    val lg: BaseTypeValue,
    @SerializedName("md")
    val md: BaseTypeValue,
    @SerializedName("sm")
    val sm: BaseTypeValue,
    @SerializedName("xl")
    val xl: Xl,
    @SerializedName("2xl")
    val `2xl`: Xl,
    @SerializedName("xs")
    val xs: BaseTypeValue
)
