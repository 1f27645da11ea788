/*
 * Maps the hyphenated "paragraph-max-width" key to a nullable string, which stays null if absent.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class Paragraph(
    @SerializedName("paragraph-max-width")
    var paragraphMaxWidth: String?
)
