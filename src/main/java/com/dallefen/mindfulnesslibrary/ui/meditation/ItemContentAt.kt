/*
 * Turns an index into the content type of the list item at that index.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

internal class ItemContentAt(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
