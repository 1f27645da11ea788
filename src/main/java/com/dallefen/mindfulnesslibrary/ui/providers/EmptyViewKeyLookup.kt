/*
 * Maps a list index to its item's key by applying the given key function.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

private class EmptyViewKeyLookup(
    private val key: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
