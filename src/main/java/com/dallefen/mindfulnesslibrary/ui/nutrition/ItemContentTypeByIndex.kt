/*
 * Turns an item-level content-type function into an index lookup over a list; an index outside the
 * list throws.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal class ItemContentTypeByIndex(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
