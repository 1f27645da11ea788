/*
 * Function object whose every call returns the drawable resource id icon_search_empty, typed as
 * Any.
 */
package com.dallefen.mindfulnesslibrary.ui.article

import com.dallefen.mindfulnesslibrary.R

internal object ArticleListEmptyIcon : () -> Any {
    override fun invoke(): Any {
        return R.drawable.icon_search_empty
    }
}
