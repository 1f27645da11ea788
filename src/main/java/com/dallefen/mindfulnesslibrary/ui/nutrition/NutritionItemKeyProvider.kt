package com.dallefen.mindfulnesslibrary.ui.nutrition

/**
 * Reads the item at the given index and always returns null.
 */
private class ItemNullKey(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        when (items[index]) {
            null -> null
            else -> null
        }
}
