/*
 * Supplies the drawable resource id used for empty search results.
 */
package com.dallefen.mindfulnesslibrary.ui.game.traininggamelist

import com.dallefen.mindfulnesslibrary.R

internal object EmptySearchIcon: () -> Int {
    override fun invoke(): Int {
        return R.drawable.icon_search_empty
    }
}
