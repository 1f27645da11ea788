/*
 * Pairs a list of article records with limit, offset and total count values.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ArticleSearchResult(
    val data: List<ArticlesData>,
    val limit: Int,
    val offset: Int,
    val total_count: Int
)
