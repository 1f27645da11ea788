/*
 * Gson-mapped color set holding feedback and primary groups under matching JSON keys.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class Color(
    @SerializedName("feedback")
    val feedback: Feedback,
    @SerializedName("primary")
    val primary: Primary
)
