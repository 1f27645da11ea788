/*
 * Describes one article through string fields; only category and url may be null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Category alone may be omitted when constructing it.
 */
data class ArticlesData(
    val annotation: String,
    val category: String? ="",
    val code: String,
    val color: String,
    val createdAt: String,
    val iconUrl: String,
    val keyWord: String,
    val languageCode: String,
    val publishedAt: String,
    val subTitle: String,
    val title: String,
    val updatedAt: String,
    val url: String?
)
