/*
 * Builds coach-mark keys for widgets: a base key from six fields, a slot-prefixed head key, and
 * numbered keys that keep duplicates in a list distinct.
 */
package com.dallefen.mindfulnesslibrary.common

import com.dallefen.mindfulnesslibrary.network.entity.Widget

fun buildCoachMarkBaseKey(widget: Widget?): String {
    if (widget == null) return ""
    val parts = listOf<String>(
        widget.key.orEmpty(),
        widget.journeyViewCode.orEmpty(),
        widget.viewCode.orEmpty(),
        widget.code.orEmpty(),
        widget.id?.toString().orEmpty(),
        widget.order?.toString().orEmpty()
    )
    // Null fields become empty strings, so key "a" with order 3 and the rest null gives "a|||||3".
    return parts.joinToString(separator = "|")
}

fun buildCoachMarkHeadKey(slot: String, widget: Widget?): String {
    val base = buildCoachMarkBaseKey(widget)
    return if (base.isEmpty()) "" else "head:$slot|$base"
}

fun buildCoachMarkIndexedKeys(widgets: List<Widget>): List<String> {
    val keyCounts = mutableMapOf<String, Int>()
    return widgets.mapIndexed { index, widget ->
        val base = buildCoachMarkBaseKey(widget).ifEmpty { "unknown:$index" }
        // Two widgets sharing base b get "b#1" and "b#2".
        val count = (keyCounts[base] ?: 0) + 1
        keyCounts[base] = count
        "$base#$count"
    }
}
