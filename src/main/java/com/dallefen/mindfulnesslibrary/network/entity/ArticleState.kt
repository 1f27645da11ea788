/*
 * Wraps a single list of ArticleLandBean items as one value.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ArticleState(
    val list: List<ArticleLandBean>
)
