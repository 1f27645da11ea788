/*
 * Supplies a ModInfo's url as Any?, read when invoked rather than captured at construction.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import com.dallefen.mindfulnesslibrary.network.entity.ModInfo

private class SelectEmotionItemUrl(private val item: ModInfo) : () -> Any? {
    override fun invoke(): Any? {
        return item.url
    }
}
