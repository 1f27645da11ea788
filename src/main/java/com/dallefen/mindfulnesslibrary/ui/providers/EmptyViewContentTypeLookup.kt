/*
 * Maps a list index to its item's content type using the given function.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

private class EmptyViewContentTypeLookup(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
