package com.dallefen.mindfulnesslibrary.ui.nutrition

/** Resolves the key of the item at the given index. */
private class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * i must be a valid index into items; otherwise the lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(i: Int): Any? = key(items[i])
}
