/*
 * Turns an (index, item) key function into an index-only one by reading items at that index.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

@Suppress("LambdaName")
class SearchListRoute2IndexedKey(
    private val key: Function2<Int, Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? = key.invoke(i, items[i])
}
