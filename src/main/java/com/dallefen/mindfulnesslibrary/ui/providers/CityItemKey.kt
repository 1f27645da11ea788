/*
 * Turns a per-item key function into an index-based lookup by applying key to items[index].
 */
package com.dallefen.mindfulnesslibrary.ui.providers

public class CityItemKey(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
