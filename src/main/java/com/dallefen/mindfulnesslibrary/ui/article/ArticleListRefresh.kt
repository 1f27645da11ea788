/*
 * Adapts a plain refresh callback to a suspend function of CoroutineScope; the scope is ignored
 * and onRefresh runs directly.
 */
package com.dallefen.mindfulnesslibrary.ui.article

import kotlinx.coroutines.CoroutineScope

internal class ArticleListRefresh(
    private val onRefresh: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onRefresh()
    }
}
