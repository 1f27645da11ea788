/*
 * A key function that returns null for every item it receives.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

object LazyItemsNullKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
