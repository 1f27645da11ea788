/*
 * Same field layout as TextX: six Gson-parsed type-scale entries, with the JSON key "2xs" mapped
 * to xs2 since identifiers cannot begin with a digit.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class TextXX(
    @SerializedName("lg")
    val lg: BaseTypeValue,
    @SerializedName("md")
    val md: BaseTypeValue,
    @SerializedName("sm")
    val sm: BaseTypeValue,
    @SerializedName("xl")
    val xl: Xl,
    @SerializedName("2xs")
    val xs2: BaseTypeValue,
    @SerializedName("xs")
    val xs: BaseTypeValue
)
