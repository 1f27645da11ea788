/*
 * Turns an index into a key by passing it and items[index] to key.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

class IndexedItemKeyFunction(private val key:(Int,Any)->Any,private val items:List<Any>):(Int)->Any{
    override fun invoke(index: Int): Any {
        // An out-of-range index throws here.
        val itemAtPosition = items[index]
        return key(index, itemAtPosition)
    }

}
