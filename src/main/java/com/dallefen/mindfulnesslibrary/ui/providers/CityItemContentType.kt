/*
 * Turns a per-item content-type function into an index-based one by looking up items[index] and
 * passing that entry to contentType.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

public class CityItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
