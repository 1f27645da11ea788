/*
 * Returns the search-empty drawable resource id each time it is called.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import com.dallefen.mindfulnesslibrary.R

private val EmptyViewIcon: () -> Int =
    { R.drawable.icon_search_empty }
