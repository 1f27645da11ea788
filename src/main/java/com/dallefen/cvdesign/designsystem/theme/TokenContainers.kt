/*
 * Gson model holding four size entries, each mapped from its JSON name.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class TokenContainers(
    @SerializedName("lg")
    val lg: Lg,
    @SerializedName("md")
    val md: Md,
    @SerializedName("sm")
    val sm: Sm,
    @SerializedName("xl")
    val xl: Xl
)
