/*
 * Turns an index into the key of the list item at that index.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

internal class ItemKeyAt(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
