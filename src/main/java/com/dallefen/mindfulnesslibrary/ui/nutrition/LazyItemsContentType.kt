/*
 * Maps a list index to the content type that contentType gives for items[index].
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

class LazyItemsContentType(
    private val contentType: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = contentType(items[index])
}
