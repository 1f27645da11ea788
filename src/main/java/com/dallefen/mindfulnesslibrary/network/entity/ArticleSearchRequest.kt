/*
 * Immutable bundle of paging values (offset, limit) with category and keyword filters.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ArticleSearchRequest (
    val offset: Int,
    val limit: Int,
    val category: String,
    val keyword: String
        )
