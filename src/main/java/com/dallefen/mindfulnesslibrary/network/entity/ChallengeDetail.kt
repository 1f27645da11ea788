/*
 * Describes a challenge by type, code, localized entries and click action fields, each defaulting
 * to zero or empty.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ChallengeDetail(
    val type: Int = 0,
    val code: String = "",
    val locales: List<ChallengeLocales> = emptyList(),
    val clickType: String = "",
    val clickParam: String = "",
    val subsidiaryCategory: String = ""
)
