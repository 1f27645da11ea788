/*
 * Carries article records plus a size value set independently of the list.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ArticleWidgetResult(
    val articles: List<ArticlesData>,
    val size: Int
)
