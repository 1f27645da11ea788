/*
 * Turns an (index, item) key function into an index-only one by looking up items[index] before
 * calling it.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

private class NutritionExpandItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) :
    Function1<Int, Any> {
    @Suppress("NOTHING_TO_INLINE")
    override inline fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
