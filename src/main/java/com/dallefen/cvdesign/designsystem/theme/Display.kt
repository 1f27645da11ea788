/*
 * Gson fills six display type sizes; the JSON key "2xl" lands in xl2 and reuses the Xl type.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class Display(
    @SerializedName("lg")
    val lg: Lg,
    @SerializedName("md")
    val md: Md,
    @SerializedName("sm")
    val sm: Sm,
    @SerializedName("xl")
    val xl: Xl,
    @SerializedName("2xl")
    val xl2: Xl,
    @SerializedName("xs")
    val xs: Xs
)
