/*
 * Turns an item-level key function into an index lookup over a list.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal class ItemKeyByIndex(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = key(items[index])
}
