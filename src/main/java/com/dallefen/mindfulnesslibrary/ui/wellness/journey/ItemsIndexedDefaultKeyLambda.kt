/*
 * Returns null as the key after reading items[index], which throws when out of range.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

internal class ItemsIndexedDefaultKeyLambda(
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
