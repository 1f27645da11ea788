/*
 * Wraps a non-null list of ArticleCategory records in one data field.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ArticleCategoryResult (
    val data : List<ArticleCategory>
      )
