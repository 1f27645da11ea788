/*
 * Groups line-height settings that Gson reads from the "display" and "text" JSON objects.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class LineHeight(
    @SerializedName("display")
    val display: Display,
    @SerializedName("text")
    val text: Text
)
