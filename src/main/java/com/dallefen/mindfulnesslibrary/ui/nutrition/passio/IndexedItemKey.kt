/*
 * Turns an (index, item) key function and a list into a key lookup by index alone; an index
 * outside the list throws.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.passio

private class IndexedItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
