/*
 * Adapts a two-argument key function to index-only lookup by pairing each index with items[index];
 * an out-of-range index throws.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

class FaceScanHistoryKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any = key(index, items[index])
}
