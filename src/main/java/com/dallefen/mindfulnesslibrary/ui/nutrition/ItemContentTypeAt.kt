/*
 * Maps a list index to the content type computed for that item; an index outside the list throws.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal class ItemContentTypeAt(private val contentType: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
