/*
 * Gson model wrapping a text unit's single "font" entry.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class CommonThemeTextUnit(
    @SerializedName("font") val font: Font
)
