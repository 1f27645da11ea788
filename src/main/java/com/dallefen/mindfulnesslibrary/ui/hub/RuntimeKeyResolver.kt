package com.dallefen.mindfulnesslibrary.ui.hub

import com.dallefen.mindfulnesslibrary.network.entity.Widget

/** Resolves a runtime key for a pillar widget based on its index in the hub list. */
internal class RuntimeKeyResolver(private val indexedRuntimeKeys: List<String>) : (Widget, Int) -> String {
    /**
     * Argument order differs from this callback's: keys and index precede the widget.
     */
    override fun invoke(widget: Widget, index: Int): String =
        resolvePillarRuntimeKey(indexedRuntimeKeys, index, widget)
}
