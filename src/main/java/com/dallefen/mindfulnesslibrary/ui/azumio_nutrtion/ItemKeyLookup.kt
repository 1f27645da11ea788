package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

/** items() key lookup: maps an index to the key of the item at that index. */
class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * index must lie in 0 until items.size, or items[index] throws.
     */
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
