package com.dallefen.mindfulnesslibrary.ui.article

/**
 * Second String handler for Preview
 */
private object ArticleListScreenPreviewSecondStringHandler : (String) -> Unit {
    /**
     * Discards the string; being a distinct object, it never equals the first handler.
     */
    override fun invoke(it: String): Unit = Unit
}
