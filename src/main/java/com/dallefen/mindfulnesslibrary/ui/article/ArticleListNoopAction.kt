/*
 * Object that does nothing when invoked, for any slot that needs a () -> Unit.
 */
package com.dallefen.mindfulnesslibrary.ui.article

internal object ArticleListNoopAction : () -> Unit {
    override fun invoke() {}
}
