/*
 * Gson model grouping the display and text size sets under matching JSON keys.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class Size(
    @SerializedName("display") val display: DisplayXX,
    @SerializedName("text") val text: TextXX
)
