/*
 * Holds one select option's text, label, description and a mutable selected flag.
 */
package com.dallefen.cvdesign.kydesign

data class KYSelectFieldOption(
    val text: String,
    var isSelected: Boolean = false,
    val label: String = "",
    val description: String = ""
)
