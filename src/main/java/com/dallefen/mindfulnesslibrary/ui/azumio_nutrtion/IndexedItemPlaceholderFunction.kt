/*
 * Maps any valid index of items to a null placeholder.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

class IndexedItemPlaceholderFunction(private val items:List<Any>):(Int)->Any?{
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws here, before null is returned.
        val itemAtPosition = items[index]
        return null
    }
}
