/*
 * Holds one FAQ entry; each field is nullable but defaults to an empty string.
 */
package com.alvilin.eBenefit.model.faq

data class FaqModel(
    val id: String? = "",
    val title: String? = "",
    val title_en: String? = "",
    val description: String? = "",
    val description_en: String? = "",
    val status: String? = ""
)
