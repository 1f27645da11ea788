/*
 * Empty () -> Unit object; invoking it has no effect.
 */
package com.dallefen.mindfulnesslibrary.ui.article

internal object ArticleListScreenPreviewAction : () -> Unit {
    override fun invoke() {}
}
