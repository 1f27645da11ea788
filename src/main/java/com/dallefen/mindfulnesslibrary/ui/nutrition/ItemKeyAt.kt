/*
 * Maps a list index to the key computed for the item at that position.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal class ItemKeyAt(private val key: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
