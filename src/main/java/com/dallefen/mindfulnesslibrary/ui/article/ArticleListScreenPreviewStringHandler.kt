package com.dallefen.mindfulnesslibrary.ui.article

/**
 * String handler for Preview
 */
private object ArticleListScreenPreviewStringHandler : (String) -> Unit {
    /**
     * Discards the given string, empty or not; nothing is stored or forwarded.
     */
    override fun invoke(it: String): Unit = Unit
}
