/*
 * Paragraph spacing model: Gson fills "display" and "text" with DisplayX and TextX objects.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class ParagraphSpacing(
    @SerializedName("display")
    val display: DisplayX,
    @SerializedName("text")
    val text: TextX
)
