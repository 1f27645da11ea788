/*
 * Provides a file-private callback that accepts ArticlesData and does nothing with it.
 */
package com.dallefen.mindfulnesslibrary.ui.article

import com.dallefen.mindfulnesslibrary.network.entity.ArticlesData

/**
 * Article handler for Preview
 */
private object ArticleListScreenPreviewArticleHandler : (ArticlesData) -> Unit {
    /**
     * Discards the given article data and returns Unit, so a call has no effect.
     */
    override fun invoke(it: ArticlesData): Unit = Unit
}
