package com.dallefen.mindfulnesslibrary.ui.article

/**
 * No-op action for Preview
 */
private object ArticleListScreenPreviewNoOpAction : () -> Unit {
    /**
     * Ignores every call and returns Unit; one shared instance serves all callers.
     */
    override fun invoke(): Unit = Unit
}
