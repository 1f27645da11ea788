/*
 * Turns an index into a key by passing it with items[index] to key; an out-of-range index throws
 * from the list lookup.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

private class ItemKeyProvider(
    private val items: List<Any?>,
    private val key: (index: Int, item: Any?) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
