/*
 * Maps a list index to a key by applying the key function to items[index], in the same way as
 * CityItemKey.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

public class CountryItemKey(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
