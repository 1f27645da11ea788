/*
 * Immutable value holder for a response with text fields, an image URL and a validity date, plus
 * two nullable nested entries carrying font, size, colour, title and editable settings.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class DiscardResponse(
    val description: String,
    val imageUrl: String,
    val name: String,
    val nameVariable: NameVariable?,
    val title: String,
    val validDateVariable: ValidDateVariable?,
    val validityDate: String
) {
    /**
     * Same fields as ValidDateVariable, but a distinct type, so one cannot be passed where the
     * other is expected.
     */
    data class NameVariable(
        val editable: Boolean,
        val font: String,
        val fontSize: Int,
        val textColor: String,
        val title: String,
        val xdata: Int,
        val ydata: Int
    )

    data class ValidDateVariable(
        val editable: Boolean,
        val font: String,
        val fontSize: Int,
        val textColor: String,
        val title: String,
        val xdata: Int,
        val ydata: Int
    )
}
