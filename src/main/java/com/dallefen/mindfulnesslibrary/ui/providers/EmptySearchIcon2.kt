/*
 * Returns the same drawable resource id as EmptySearchIcon on every invocation.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import com.dallefen.mindfulnesslibrary.R

object EmptySearchIcon2 : () -> Int {
    override fun invoke(): Int = R.drawable.icon_search_empty
}
