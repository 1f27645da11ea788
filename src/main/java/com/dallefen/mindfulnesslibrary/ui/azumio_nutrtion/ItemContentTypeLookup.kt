package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

/** items() contentType() lookup — same idea as ItemKeyLookup but for the per-index content type. */
class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * index must lie in 0 until items.size, or items[index] throws.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
